/*
 * Carries one ride entry that Gson builds from the JSON keys named in @SerializedName, and lets it
 * pass between Android components as a Parcelable. A Parcel stores no field names, so the Parcel
 * constructor and writeToParcel must handle the same fields in the same order. Strings go through
 * writeString/readString, which carry null directly. Nullable Floats and nested Parcelables get a
 * 0/1 presence int before their value. CREATOR is what Android calls to rebuild an instance from a
 * Parcel.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a missing JSON key leaves that field null instead of failing
 * the parse. Only the first four properties are var and can change after parsing. Amounts are
 * Float, while coordinates, distance and times are kept as strings.
 */
class RideList(

    @Expose
    @SerializedName("booking_type")
    var bookingType: String? = null,

    @Expose
    @SerializedName("is_rating")
    var isRating: String? = null,

    @Expose
    @SerializedName("booking_id")
    var bookingId: String? = null,

    @Expose
    @SerializedName("booking_date")
    var bookingDate: String? = null,

    @Expose
    @SerializedName("id")
    val id: String? = null,
    @Expose
    @SerializedName("user_id")
    val userId: String? = null,
    @Expose
    @SerializedName("ride_type")
    val rideType: String? = null,
    @Expose
    @SerializedName("pickup_address")
    val pickupAddress: String? = null,
    @Expose
    @SerializedName("pickup_latitude")
    val pickupLatitude: String? = null,
    @Expose
    @SerializedName("pickup_longitude")
    val pickupLongitude: String? = null,
    @Expose
    @SerializedName("dropoff_address")
    val dropoffAddress: String? = null,
    @Expose
    @SerializedName("dropoff_latitude")
    val dropoffLatitude: String? = null,
    @Expose
    @SerializedName("dropoff_longitude")
    val dropoffLongitude: String? = null,
    @Expose
    @SerializedName("distance")
    val distance: String? = null,
    @Expose
    @SerializedName("ride_time")
    val rideTime: String? = null,
    @Expose
    @SerializedName("payment_type")
    val paymentType: String? = null,
    @Expose
    @SerializedName("promocode")
    val promocode: String? = null,
    @Expose
    @SerializedName("final_amount")
    val finalAmount: Float? = null,
    @Expose
    @SerializedName("amount")
    val amount: Float? = null,
    @Expose
    @SerializedName("status")
    val status: String? = null,
    @Expose
    @SerializedName("cancel_tickets")
    val cancelTickets: String? = null,

    @Expose
    @SerializedName("ride_datetime")
    val rideDatetime: String? = null,

    @Expose
    @SerializedName("end_datetime")
    val endDateTime: String? = null,

    @Expose
    @SerializedName("vehicle_details")
    val vehicleDetails: RideDetail.VehicleDetails? = null,

    @Expose
    @SerializedName("customer_detail")
    val customerDetail: RideDetail.DriverDetail? = null,

    @Expose
    @SerializedName("booking_details")
    val bookingDetails: BookingDetails? = null,



) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null), matching writeToParcel
    constructor(parcel: Parcel) : this(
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
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RideDetail.VehicleDetails.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else RideDetail.DriverDetail.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) BookingDetails.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    // Write order is 17 strings (bookingType through promocode), then the two flagged amounts,
    // then four strings (status through endDateTime), then the three flagged nested objects. The
    // Parcel constructor reads in exactly this sequence, so adding or moving a field means
    // changing both places the same way.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingType)
        parcel.writeString(isRating)
        parcel.writeString(bookingId)
        parcel.writeString(bookingDate)
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(rideType)
        parcel.writeString(pickupAddress)
        parcel.writeString(pickupLatitude)
        parcel.writeString(pickupLongitude)
        parcel.writeString(dropoffAddress)
        parcel.writeString(dropoffLatitude)
        parcel.writeString(dropoffLongitude)
        parcel.writeString(distance)
        parcel.writeString(rideTime)
        parcel.writeString(paymentType)
        parcel.writeString(promocode)
        // writeFloat takes a non-null value, so the flag lets null survive the round trip. Null
        // writes only 0, while 12.5 writes 1 and then 12.5, and it reads back as 12.5.
        if (finalAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(finalAmount)
        }
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(amount)
        }
        parcel.writeString(status)
        parcel.writeString(cancelTickets)
        parcel.writeString(rideDatetime)
        parcel.writeString(endDateTime)
        // Nested objects are written inline through their own writeToParcel. The reading side must
        // call the matching CREATOR at the same position.
        if (vehicleDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicleDetails.writeToParcel(parcel, flags)
        }
        if (customerDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerDetail.writeToParcel(parcel, flags)
        }
        if (bookingDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bookingDetails.writeToParcel(parcel, flags)
        }
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives Android the static CREATOR field it looks up when
    // unparceling RideList.
    companion object CREATOR : Parcelable.Creator<RideList> {
        override fun createFromParcel(parcel: Parcel): RideList {
            return RideList(parcel)
        }

        /**
         * The array starts filled with null, and the Parcel fills its slots when reading a typed
         * array.
         */
        override fun newArray(size: Int): Array<RideList?> {
            return arrayOfNulls(size)
        }
    }
}
