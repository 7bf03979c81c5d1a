/*
 * Zero-argument factory that returns a new APILiveData for EventBooked values on each invoke call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.EventBooked
import com.pelsaria.customer.ui.base.APILiveData

internal object AddEventBookingLiveDataInitializer :Function0<APILiveData<EventBooked>> {
    override fun invoke(): APILiveData<EventBooked> {
    return APILiveData()
    }
}
