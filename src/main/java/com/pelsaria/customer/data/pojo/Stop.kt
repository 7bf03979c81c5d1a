/*
 * Holds one stop of an offer: its driver, place name, coordinates kept as strings, and insert
 * date. Gson fills it from the JSON keys named in the annotations, and it passes between Android
 * components as a Parcelable.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Stop(
    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("driver_id")
    @Expose
    var driverId: Int? = null,

    @SerializedName("offer_id")
    @Expose
    var offerId: Int? = null,

    @SerializedName("stop_location")
    @Expose
    var stopLocation: String? = null,

    @SerializedName("stop_latitude")
    @Expose
    var stopLatitude: String? = null,

    @SerializedName("stop_longitude")
    @Expose
    var stopLongitude: String? = null,

    @SerializedName("insert_date")
    @Expose
    var insertDate: String? = null

): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; readValue gives null for a
     * written null, and the safe cast also gives null for any value that is not an Int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags each Int so that a null id survives the round trip, which writeInt could
        // not do.
        parcel.writeValue(id)
        parcel.writeValue(driverId)
        parcel.writeValue(offerId)
        parcel.writeString(stopLocation)
        parcel.writeString(stopLatitude)
        parcel.writeString(stopLongitude)
        parcel.writeString(insertDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The CREATOR name lets Android find this factory when it unparcels the object.
     */
    companion object CREATOR : Parcelable.Creator<Stop> {
        override fun createFromParcel(parcel: Parcel): Stop {
            return Stop(parcel)
        }

        override fun newArray(size: Int): Array<Stop?> {
            return arrayOfNulls(size)
        }
    }
}
