/*
 * Builds a new APILiveData of Any each time invoke runs, acting as a plain factory.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.ui.base.APILiveData

internal object AddFavouriteEventLiveDataInitializer :Function0<APILiveData<Any>> {
    override fun invoke(): APILiveData<Any> {
    return APILiveData()
    }
}
