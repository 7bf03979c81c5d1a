/*
 * Carries one named, timed drop-off location through a Parcel so it can travel in an Intent or
 * Bundle. writeToParcel writes five values and CREATOR reads them back in that same order.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable

data class DropOffPoint(
    var name: String,
    var time: String,
    var latitude: String,
    var longitude: String,
    var route_id: Int
): Parcelable{
    /**
     * Each read must match the type and position of the write in writeToParcel; reordering one
     * side alone shifts every later field.
     */
    companion object CREATOR : Parcelable.Creator<DropOffPoint> {
        override fun createFromParcel(parcel: Parcel): DropOffPoint {
            // The !! calls throw if a string slot holds null; writeToParcel only writes non-null
            // properties, so this holds for parcels it produced.
            return DropOffPoint(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<DropOffPoint?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.time)
        parcel.writeString(this.latitude)
        parcel.writeString(this.longitude)
        parcel.writeInt(this.route_id)
    }
}
