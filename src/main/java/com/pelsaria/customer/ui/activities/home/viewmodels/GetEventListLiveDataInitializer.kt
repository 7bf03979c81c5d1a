/*
 * Factory that returns a new APILiveData carrying a List of Event on every invoke.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.ui.base.APILiveData

internal object GetEventListLiveDataInitializer :Function0<APILiveData<List<Event>>> {
    override fun invoke(): APILiveData<List<Event>> {
    return APILiveData()
    }
}
