/*
 * Carries one bus search result that Gson parses from JSON and that can move between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel work positionally and
 * must stay in lockstep. Both follow constructor order: five strings, the optional rating, eight
 * more strings, then the two nested point objects. Adding or reordering a field means changing the
 * constructor, the writer and the reader together, or later values land in the wrong slots.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BusInfo(
    @SerializedName("bus_id")
    @Expose
    val busId: String? = null,

    @SerializedName("name")
    @Expose
    val name: String? = null,

    @SerializedName("type")
    @Expose
    val type: String? = null,

    @SerializedName("total_seat")
    @Expose
    val totalSeat: String? = null,

    @SerializedName("seat_layout")
    @Expose
    val seatLayout: String? = null,

    @SerializedName("rating")
    @Expose
    val rating: Float? = null,

    @SerializedName("base_fare")
    @Expose
    val baseFare: String? = null,

    @SerializedName("base_fare_lower_sleeper")
    @Expose
    val baseFareLowerSleeper: String?= null,


    @SerializedName("base_fare_upper_sleeper")
    @Expose
    val   baseFareUpperSleeper: String?=null,


    @SerializedName("duration")
    @Expose
    val duration: String? = null,

    @SerializedName("start_time")
    @Expose
    val startTime: String? = null,

    @SerializedName("end_time")
    @Expose
    val endTime: String? = null,

    @SerializedName("route_id")
    @Expose
    val routeId: String? = null,

    @SerializedName("available_seat")
    @Expose
    val availableSeat: String? = null,

    @SerializedName("pickup_point")
    @Expose
    val pickupPoint: PickUpPoint? = null,

    @SerializedName("dropoff_point")
    @Expose
    val dropOffPoint: DropOffPoint? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BusInfo> {
        override fun createFromParcel(parcel: Parcel): BusInfo {
            // Arguments are positional and mirror writeToParcel's order, and each readString
            // consumes the next written string. A null written by writeString comes back as null.
            return BusInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // a leading int flags whether the rating is present
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readTypedObject(PickUpPoint.CREATOR),
                parcel.readTypedObject(DropOffPoint.CREATOR)
            )
        }

        /**
         * The framework uses this when unparcelling arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<BusInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: with rating 4.5 the stream holds five strings, int 1, float 4.5, eight strings and
     * two typed objects. With rating null it holds int 0 and no float, and the reader skips the
     * float in the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(busId)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(totalSeat)
        parcel.writeString(seatLayout)
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(rating)
        }
        parcel.writeString(baseFare)
        parcel.writeString(baseFareLowerSleeper)
        parcel.writeString(baseFareUpperSleeper)
        parcel.writeString(duration)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(routeId)
        parcel.writeString(availableSeat)
        // Typed writes record whether each point is null, so readTypedObject can return null for a
        // missing pickup or drop-off point. PickUpPoint and DropOffPoint must each provide a
        // CREATOR that matches what they write.
        parcel.writeTypedObject(pickupPoint, flags)
        parcel.writeTypedObject(dropOffPoint, flags)
    }
}
