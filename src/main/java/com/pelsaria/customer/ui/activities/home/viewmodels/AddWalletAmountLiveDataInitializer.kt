/*
 * Factory object whose every invoke constructs a separate APILiveData of Any, with nothing cached.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.ui.base.APILiveData

internal object AddWalletAmountLiveDataInitializer :Function0<APILiveData<Any>> {
    override fun invoke(): APILiveData<Any> {
    return APILiveData()
    }
}
