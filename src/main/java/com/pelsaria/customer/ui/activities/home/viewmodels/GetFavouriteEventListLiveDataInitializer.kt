/*
 * Zero-argument factory that builds a new APILiveData holding a List of Event on each call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.ui.base.APILiveData

internal object GetFavouriteEventListLiveDataInitializer :Function0<APILiveData<List<Event>>> {
    override fun invoke(): APILiveData<List<Event>> {
    return APILiveData()
    }
}
