/*
 * Factory for a new APILiveData of OTP, where the OTP type is imported from a different package
 * than the holder.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.priteza.driver.data.pojo.OTP
import com.pelsaria.customer.ui.base.APILiveData

/**
 * OTPLiveDataInitializer
 * To initializing OTP APILiveData Object
 */
internal object OTPLiveDataInitializer : Function0<APILiveData<OTP>> {
    override fun invoke(): APILiveData<OTP> {
        return APILiveData()
    }

}
