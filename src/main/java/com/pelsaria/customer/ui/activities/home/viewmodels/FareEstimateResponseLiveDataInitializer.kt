/*
 * Factory for a new APILiveData of FareEstimateResponse, usable as a lazy initializer.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.FareEstimateResponse
import com.pelsaria.customer.ui.base.APILiveData

/**
 * FareEstimateResponseLiveDataInitializer
 * To initializing FareEstimateResponse APILiveData Object
 */
internal object FareEstimateResponseLiveDataInitializer : Function0<APILiveData<FareEstimateResponse>> {
    /**
     * Every invoke constructs a separate holder, so separate callers never share state through it.
     */
    override fun invoke(): APILiveData<FareEstimateResponse> {
        return APILiveData()
    }

}
