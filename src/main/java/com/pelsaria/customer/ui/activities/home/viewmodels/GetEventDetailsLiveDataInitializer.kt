/*
 * Zero-argument factory that creates a new APILiveData for a single Event on each call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.ui.base.APILiveData

internal object GetEventDetailsLiveDataInitializer :Function0<APILiveData<Event>> {
    override fun invoke(): APILiveData<Event> {
    return APILiveData()
    }
}
