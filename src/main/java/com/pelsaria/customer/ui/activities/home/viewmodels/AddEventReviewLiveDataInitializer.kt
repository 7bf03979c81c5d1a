/*
 * Zero-argument factory that returns a new, loosely typed APILiveData of Any on every call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.ui.base.APILiveData

internal object AddEventReviewLiveDataInitializer :Function0<APILiveData<Any>> {
    override fun invoke(): APILiveData<Any> {
    return APILiveData()
    }
}
