package com.pelsaria.customer.data.pojo

import com.google.android.gms.maps.model.LatLng

/**
 * What LocationManager's subject emits. code follows Constant.LocationIssueCode: SUCCESS (1)
 * carries a fresh location in latLng; the other codes report a problem (permission denied, play
 * services, location turned off, other) and their latLng is not a real position.
 */
data class LocationUpdateClass(
    var code: Int,
    var latLng: LatLng
)
