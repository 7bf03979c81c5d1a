/*
 * Zero-argument factory that returns a new APILiveData for an EventPdf value on each call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.EventPdf
import com.pelsaria.customer.ui.base.APILiveData

internal object DownloadTicketLiveDataInitializer :Function0<APILiveData<EventPdf>> {
    override fun invoke(): APILiveData<EventPdf> {
    return APILiveData()
    }
}
