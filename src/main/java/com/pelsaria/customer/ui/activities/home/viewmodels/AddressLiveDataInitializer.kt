/*
 * Factory that returns a new MutableLiveData for ReverseGeocodedAddress.Results on each call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import androidx.lifecycle.MutableLiveData
import com.pelsaria.customer.data.pojo.address.ReverseGeocodedAddress

/**
 * AddressLiveDataInitializer
 * To initializing ReverseGeocodedAddress.Results MutableLiveData Object
 */
internal object AddressLiveDataInitializer : Function0<MutableLiveData<ReverseGeocodedAddress.Results>> {
    /**
     * A new MutableLiveData holds no value until one is set, so observers receive nothing at
     * first.
     */
    override fun invoke(): MutableLiveData<ReverseGeocodedAddress.Results> {
        return MutableLiveData()
    }
}
