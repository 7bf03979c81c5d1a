/*
 * Zero-argument factory that creates a new APILiveData for a Promocode value on each call.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import com.pelsaria.customer.data.pojo.Promocode
import com.pelsaria.customer.ui.base.APILiveData

internal object CheckBusPromoCodeLiveDataInitializer :Function0<APILiveData<Promocode>> {
    override fun invoke(): APILiveData<Promocode> {
    return APILiveData()
    }
}
