package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The "booking_details" of a RideList entry. A bus booking fills the bus fields (name, boarding
 * and drop-off points, booking date and start time); a taxi ride fills the pickup and drop-off
 * coordinates and addresses, the ride and end times (an end time of all zeros means the ride has
 * not ended) and the extra charges. id is the booking or ride id the detail screens load. It is
 * written inline into RideList's parcel, so the read order below must match writeToParcel.
 */
class BookingDetails(

    @Expose
    @SerializedName("id")
    val id: Int? = null,

    @Expose
    @SerializedName("name")
    val name: String? = null,

    @Expose
    @SerializedName("status")
    val status: String? = null,

    @Expose
    @SerializedName("booking_date")
    val bookingDate: String? = null,

    @Expose
    @SerializedName("start_time")
    val startTime: String? = null,

    @Expose
    @SerializedName("boarding_point")
    val boardingPoint: String? = null,

    @Expose
    @SerializedName("dropoff_point")
    val dropOffPoint: String? = null,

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
    @SerializedName("pickup_country")
    val pickUpCountry: String? = null,

    @Expose
    @SerializedName("ride_datetime")
    val rideDatetime: String? = null,

    @Expose
    @SerializedName("end_datetime")
    val endDatetime: String? = null,

    @Expose
    @SerializedName("final_amount")
    val finalAmount: Double? = null,

    @Expose
    @SerializedName("blackcar_fund_charge")
    val blackcarFundCharge: Double? = null,

    @Expose
    @SerializedName("state_tax")
    val stateTax: Double? = null

) : Parcelable {
    // Nullable numbers are preceded by a presence flag (0 = null), matching writeToParcel
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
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
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(status)
        parcel.writeString(bookingDate)
        parcel.writeString(startTime)
        parcel.writeString(boardingPoint)
        parcel.writeString(dropOffPoint)
        parcel.writeString(pickupAddress)
        parcel.writeString(pickupLatitude)
        parcel.writeString(pickupLongitude)
        parcel.writeString(dropoffAddress)
        parcel.writeString(dropoffLatitude)
        parcel.writeString(dropoffLongitude)
        parcel.writeString(pickUpCountry)
        parcel.writeString(rideDatetime)
        parcel.writeString(endDatetime)
        writeNullableDouble(parcel, finalAmount)
        writeNullableDouble(parcel, blackcarFundCharge)
        writeNullableDouble(parcel, stateTax)
    }

    private fun writeNullableDouble(parcel: Parcel, value: Double?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingDetails> {
        override fun createFromParcel(parcel: Parcel): BookingDetails {
            return BookingDetails(parcel)
        }

        override fun newArray(size: Int): Array<BookingDetails?> {
            return arrayOfNulls(size)
        }
    }
}
