/*
 * Factory object whose every invoke returns a separate APILiveData for a List of Event.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.ui.base.APILiveData

internal object GetMoreEventsLiveDataInitializer :Function0<APILiveData<List<Event>>> {
    override fun invoke(): APILiveData<List<Event>> {
    return APILiveData()
    }
}
