/*
 * Factory object whose every invoke call returns a separate APILiveData typed to Any.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.ui.base.APILiveData

internal object BlockSeatReturnLiveOnwardDataInitializer :Function0<APILiveData<Any>> {
    override fun invoke(): APILiveData<Any> {
    return APILiveData()
    }
}
