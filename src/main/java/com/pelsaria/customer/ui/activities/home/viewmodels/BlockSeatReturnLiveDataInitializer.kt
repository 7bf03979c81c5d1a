/*
 * Produces a new APILiveData of Any on each invoke, so no instance is shared between callers.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.ui.base.APILiveData

internal object BlockSeatReturnLiveDataInitializer :Function0<APILiveData<Any>> {
    override fun invoke(): APILiveData<Any> {
    return APILiveData()
    }
}
