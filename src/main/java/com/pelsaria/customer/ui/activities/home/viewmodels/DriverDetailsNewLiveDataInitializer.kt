/*
 * Factory for a new APILiveData of DriverProfile, usable as a lazy initializer.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.DriverProfile
import com.pelsaria.customer.ui.base.APILiveData

/**
 * DriverDetailsNewLiveDataInitializer
 * To initializing DriverProfile APILiveData Object
 */
internal object DriverDetailsNewLiveDataInitializer : Function0<APILiveData<DriverProfile>> {
    /**
     * Each call builds its own holder, and none is reused between callers.
     */
    override fun invoke(): APILiveData<DriverProfile> {
        return APILiveData()
    }

}
