/*
 * As a Function0, this object can be passed to lazy to build an APILiveData of Any.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.ui.base.APILiveData

/**
 * AnyLiveDataInitializer
 * To initializing Any APILiveData Object
 */
internal object AnyLiveDataInitializer : Function0<APILiveData<Any>> {
    override fun invoke(): APILiveData<Any> {
        return APILiveData()
    }
}
