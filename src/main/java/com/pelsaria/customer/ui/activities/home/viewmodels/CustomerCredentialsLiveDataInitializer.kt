/*
 * Zero-argument factory that returns a new APILiveData for an S3Keys value on each call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.S3Keys
import com.pelsaria.customer.ui.base.APILiveData

internal object CustomerCredentialsLiveDataInitializer : Function0<APILiveData<S3Keys>> {
    override fun invoke(): APILiveData<S3Keys> {
        return APILiveData()
    }
}
