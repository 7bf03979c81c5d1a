/*
 * Carries one named stop with its time, coordinates as strings and route id, and lets it travel
 * between Android components through a Parcel. writeToParcel flattens the fields, and the CREATOR
 * companion rebuilds an instance from them, so the two must always agree on field order and types.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable

data class PickUpPoint(
    var name: String,
    var time: String,
    var latitude: String,
    var longitude: String,
    var route_id: Int
) : Parcelable {

    override fun describeContents(): Int {

        return 0

    }

    /**
     * The order here (name, time, latitude, longitude, then route_id) is the exact order
     * createFromParcel reads back; reordering either side would shift every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(name)
        parcel.writeString(time)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeInt(route_id)
    }

    companion object CREATOR : Parcelable.Creator<PickUpPoint> {
        override fun createFromParcel(parcel: Parcel): PickUpPoint {
            // Each string read uses !!, so a parcel holding a null string where a field is
            // expected throws NullPointerException instead of building a point.
            return PickUpPoint(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PickUpPoint?> {
            return arrayOfNulls(size)
        }
    }
}
