/*
 * Zero-argument factory that returns a new APILiveData for BusBooking values on each invoke call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.BusBooking
import com.pelsaria.customer.ui.base.APILiveData

internal object AddBusBookingLiveDataInitializer :Function0<APILiveData<BusBooking>> {
    override fun invoke(): APILiveData<BusBooking> {
    return APILiveData()
    }
}
