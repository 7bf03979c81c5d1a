/*
 * Factory for a new APILiveData of User, usable wherever a zero-argument initializer is expected.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.User
import com.pelsaria.customer.ui.base.APILiveData

/**
 * CustomerResetPasswordLiveDataInitializer
 * To initializing User APILiveData Object
 */
internal object CustomerResetPasswordLiveDataInitializer :Function0<APILiveData<User>> {
    /**
     * No instance is cached, so two invoke calls give two independent holders.
     */
    override fun invoke(): APILiveData<User> {
        return APILiveData()
    }

}
