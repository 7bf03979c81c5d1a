/*
 * Zero-argument factory that produces a new APILiveData for a BookedOfferRide result, so each
 * caller gets its own instance.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.BookedOfferRide
import com.pelsaria.customer.ui.base.APILiveData

internal object BookOfferRideLiveDataInitializer : Function0<APILiveData<BookedOfferRide>> {
    override fun invoke(): APILiveData<BookedOfferRide> {
        return APILiveData()
    }
}
