/*
 * Factory that returns a new APILiveData whose value is an ArrayList of RateReview on each call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.RateReview
import com.pelsaria.customer.ui.base.APILiveData

internal object DriverRateReviewLiveDataInitializer :Function0<APILiveData<ArrayList<RateReview>>> {
    override fun invoke(): APILiveData<ArrayList<RateReview>> {
    return APILiveData()
    }
}
