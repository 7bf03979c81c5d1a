/*
 * Holds a map LatLng, its address, a selection flag and an integer point type, all of them
 * mutable.
 */
package com.pelsaria.customer.data.pojo

import com.google.android.gms.maps.model.LatLng

class OfferRidePoints {

    var isSelect: Boolean = false
    var latlng: LatLng? = null
    var pointAddress:String?=null
    var pointType:Int?=null
}
