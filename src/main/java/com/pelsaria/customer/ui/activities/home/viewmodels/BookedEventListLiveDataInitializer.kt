/*
 * Factory that returns a new APILiveData whose value is a read-only List of BookedEvent.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.BookedEvent
import com.pelsaria.customer.ui.base.APILiveData

internal object BookedEventListLiveDataInitializer :Function0<APILiveData<List<BookedEvent>>> {
    override fun invoke(): APILiveData<List<BookedEvent>> {
    return APILiveData()
    }
}
