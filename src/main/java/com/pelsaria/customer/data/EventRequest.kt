package com.pelsaria.customer.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Event booking request. It is filled step by step (event detail, seat count, booker details,
 * payment) and handed between those screens as a Parcelable, then posted as the body of
 * event/add_event_booking. Amounts stay strings, as the event carries them, so callers parse them
 * before doing arithmetic. Unset fields stay null and Gson leaves them out of the body.
 */
data class EventRequest(
    @SerializedName("event_id")
    var eventId: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("tax")
    var tax: String? = null,
    @SerializedName("commission")
    var commission: String? = null,
    @SerializedName("commission_from")
    var commissionFrom: String? = null,
    @SerializedName("total_seats")
    var totalSeats: String? = null,
    @SerializedName("final_amount")
    var finalAmount: String? = null,
    @SerializedName("total_commission")
    var totalCommission: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("country_code")
    var countryCode: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("payment_type")
    var paymentType: String? = null,
    @SerializedName("transaction_id")
    var transactionId: String? = null
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly: fourteen strings.
     */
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
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeString(amount)
        parcel.writeString(tax)
        parcel.writeString(commission)
        parcel.writeString(commissionFrom)
        parcel.writeString(totalSeats)
        parcel.writeString(finalAmount)
        parcel.writeString(totalCommission)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(countryCode)
        parcel.writeString(phoneNumber)
        parcel.writeString(paymentType)
        parcel.writeString(transactionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventRequest> {
        override fun createFromParcel(parcel: Parcel): EventRequest {
            return EventRequest(parcel)
        }

        override fun newArray(size: Int): Array<EventRequest?> {
            return arrayOfNulls(size)
        }
    }
}
