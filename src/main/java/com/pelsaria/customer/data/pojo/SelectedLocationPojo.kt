/*
 * Mutable location holder with no JSON mapping. addressType defaults to "1", and the other
 * properties default to null.
 */
package com.pelsaria.customer.data.pojo

import com.google.android.gms.maps.model.LatLng

class SelectedLocationPojo {
    var country: String? = null
    var mLatLng: LatLng? = null
    var addressType: String = "1"
    var address: String? = null
}
