package com.pelsaria.customer.data.pojo.address

import com.google.android.gms.maps.model.LatLng

/**
 * An address on one line with its id and location
 */
class SingleLineAddress {

    var id: String? = null
    var address: String? = null
    var location: LatLng? = null

    /**
     * Leaves all three fields null. The other constructor sets all three to non-null values.
     */
    constructor()

    constructor(id: String, address: String, location: LatLng) {
        this.id = id
        this.address = address
        this.location = location
    }

}
