/*
 * Maps one offered ride from JSON and carries it between Android components as a Parcelable. Gson
 * fills the constructor properties by their serialized names, and any field missing from the JSON
 * stays null. The Parcel constructor and writeToParcel must handle the same 29 fields in the same
 * order, because a Parcel holds no field names, only a sequence of values. The nested Stop list
 * and DriverData object are written and read by their own Parcelable code.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so Gson and callers can build partial objects.
 * Coordinates arrive as strings, while distances and price arrive as doubles.
 */
data class OfferRideList(
    @Expose
    @SerializedName("id")
    var id: Int? = null,

    @Expose
    @SerializedName("ride_type")
    var rideType: String? = null,

    @Expose
    @SerializedName("driver_id")
    var driverId: Int? = null,

    @Expose
    @SerializedName("seat_offered")
    var seatOffered: Int? = null,

    @Expose
    @SerializedName("available_seats")
    var availableSeats: Int? = null,

    @Expose
    @SerializedName("price_per_passenger")
    var pricePerPassenger: Double? = null,

    @Expose
    @SerializedName("pickup_date_time")
    var pickupDateTime: String? = null,

    @Expose
    @SerializedName("pickup_location")
    var pickupLocation: String? = null,

    @Expose
    @SerializedName("pickup_latitude")
    var pickupLatitude: String? = null,

    @Expose
    @SerializedName("pickup_longitude")
    var pickupLongitude: String? = null,

    @Expose
    @SerializedName("dropoff_location")
    var dropoffLocation: String? = null,

    @Expose
    @SerializedName("dropoff_latitude")
    var dropoffLatitude: String? = null,

    @Expose
    @SerializedName("dropoff_longitude")
    var dropoffLongitude: String? = null,

    @Expose
    @SerializedName("total_distance")
    var totalDistance: Double? = null,

    @Expose
    @SerializedName("total_time")
    var totalTime: Int? = null,

    @Expose
    @SerializedName("end_datetime")
    var endDatetime: String? = null,

    @Expose
    @SerializedName("note")
    var note: String? = null,

    @Expose
    @SerializedName("status")
    var status: String? = null,

    @Expose
    @SerializedName("is_track_ride")
    var isTrackRide: String? = null,

    @Expose
    @SerializedName("cancel_reason")
    var cancelReason: String? = null,

    @Expose
    @SerializedName("cancelled_at")
    var cancelledAt: String? = null,

    @Expose
    @SerializedName("started_at")
    var startedAt: String? = null,

    @Expose
    @SerializedName("completed_at")
    var completedAt: String? = null,

    @Expose
    @SerializedName("insert_date")
    var insertDate: String? = null,

    @Expose
    @SerializedName("update_time")
    var updateTime: String? = null,

    @Expose
    @SerializedName("distance")
    var distance: Double? = null,

    @Expose
    @SerializedName("distance1")
    var distance1: Double? = null,

    @Expose
    @SerializedName("stops")
    var stops: List<Stop>? = null,

    @Expose
    @SerializedName("driver_data")
    var driverData: DriverData? = null
): Parcelable {
    // Reads values back in exactly the order writeToParcel wrote them. Shifting, adding or
    // removing one read misaligns every later field. Because of the `as? Int` and `as? Double`
    // casts, a misread value becomes null instead of throwing.
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.createTypedArrayList(Stop),
        parcel.readParcelable(DriverData::class.java.classLoader)
    ) {
    }

    // Boxed numbers go through writeValue, which records a type tag and so keeps null. A null
    // seatOffered, for example, comes back as null, not 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order is the wire format the Parcel constructor depends on, so change both methods
        // together.
        parcel.writeValue(id)
        parcel.writeString(rideType)
        parcel.writeValue(driverId)
        parcel.writeValue(seatOffered)
        parcel.writeValue(availableSeats)
        parcel.writeValue(pricePerPassenger)
        parcel.writeString(pickupDateTime)
        parcel.writeString(pickupLocation)
        parcel.writeString(pickupLatitude)
        parcel.writeString(pickupLongitude)
        parcel.writeString(dropoffLocation)
        parcel.writeString(dropoffLatitude)
        parcel.writeString(dropoffLongitude)
        parcel.writeValue(totalDistance)
        parcel.writeValue(totalTime)
        parcel.writeString(endDatetime)
        parcel.writeString(note)
        parcel.writeString(status)
        parcel.writeString(isTrackRide)
        parcel.writeString(cancelReason)
        parcel.writeString(cancelledAt)
        parcel.writeString(startedAt)
        parcel.writeString(completedAt)
        parcel.writeString(insertDate)
        parcel.writeString(updateTime)
        parcel.writeValue(distance)
        parcel.writeValue(distance1)
        // A null stops list is written as a marker that createTypedArrayList turns back into null.
        // Stop must supply a Parcelable CREATOR, because the constructor passes it by name.
        parcel.writeTypedList(stops)
        // DriverData is written with its own writeToParcel and the same flags. The reader passes
        // DriverData's class loader so the nested type can be resolved.
        parcel.writeParcelable(driverData, flags)
    }

    // Returns 0 because none of the fields carry file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
    // Android's Parcel code looks up on a Parcelable class.
    companion object CREATOR : Parcelable.Creator<OfferRideList> {
        override fun createFromParcel(parcel: Parcel): OfferRideList {
            return OfferRideList(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then fills
         * with unparcelled items.
         */
        override fun newArray(size: Int): Array<OfferRideList?> {
            return arrayOfNulls(size)
        }
    }
}
