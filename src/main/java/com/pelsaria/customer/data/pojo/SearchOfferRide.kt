/*
 * Bundles two addresses, their LatLng points, a seat count and a date-time string so they can be
 * passed through a Parcel. Because this is a data class, equality, hashCode and copy cover all six
 * properties.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class SearchOfferRide(
    var sourceAddress : String? = null,
    var destinationAddress : String? = null,
    var sourceLatLng : LatLng? = null,
    var destinationLatLng: LatLng? = null,
    var totalSeats: Int? = null,
    var offerRideDateTime: String? = null
): Parcelable {
    /**
     * Reads in the same order that writeToParcel writes. LatLng is itself Parcelable, and
     * readParcelable handles a null LatLng.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(LatLng::class.java.classLoader),
        parcel.readParcelable(LatLng::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sourceAddress)
        parcel.writeString(destinationAddress)
        parcel.writeParcelable(sourceLatLng, flags)
        parcel.writeParcelable(destinationLatLng, flags)
        // writeValue tags the value's type, so a null totalSeats survives the round trip. On
        // reading, the as? Int cast gives back either null or the seat count.
        parcel.writeValue(totalSeats)
        parcel.writeString(offerRideDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchOfferRide> {
        override fun createFromParcel(parcel: Parcel): SearchOfferRide {
            return SearchOfferRide(parcel)
        }

        override fun newArray(size: Int): Array<SearchOfferRide?> {
            return arrayOfNulls(size)
        }
    }
}
