/*
 * Holds one bus booking's details as nullable strings so they can be filled from or written to
 * JSON by Gson and passed between Android components as a Parcelable. Gson uses each field's
 * SerializedName key, while the Parcel path writes every field in declaration order and rebuilds
 * the object by passing the strings back positionally to the constructor. That positional match is
 * the rule to keep: adding, removing or reordering a field means changing the constructor,
 * writeToParcel and createFromParcel together.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Amounts, seat counts, dates and ids are all kept as text, so any arithmetic or date handling is
 * left to callers. selectedSeatWithName has no Expose or SerializedName, so a Gson built to
 * require Expose skips it, while the Parcel still carries it.
 */
data class BusBookingPassData(
    @Expose
    @SerializedName("type")
    var type: String? = null,
    @Expose
    @SerializedName("booking_id")
    var bookingId: String? = null,
    @Expose
    @SerializedName("bus_id")
    var busId: String? = null,
    @Expose
    @SerializedName("route_id")
    var routeId: String? = null,
    @Expose
    @SerializedName("date")
    var date: String? = null,
    @Expose
    @SerializedName("time")
    var time: String? = null,
    @Expose
    @SerializedName("total_seat")
    var totalSeat: String? = null,
    @Expose
    @SerializedName("passenger_details")
    var passengerDetails: String? = null,
    @Expose
    @SerializedName("selected_seat")
    var selectedSeat: String? = null,
    @Expose
    @SerializedName("base_fare")
    var baseFare: String? = null,
    @Expose
    @SerializedName("amount")
    var amount: String? = null,
    @Expose
    @SerializedName("final_amount")
    var finalAmount: String? = null,
    @Expose
    @SerializedName("cancel_charge")
    var cancelCharge: String? = null,
    @Expose
    @SerializedName("payment_type")
    var paymentType: String? = null,
    @Expose
    @SerializedName("boarding_point")
    var boardingPoint: String? = null,
    @Expose
    @SerializedName("dropoff_point")
    var dropOffPoint: String? = null,
    @Expose
    @SerializedName("boarding_time")
    var boardingTime: String? = null,
    @Expose
    @SerializedName("dropoff_time")
    var dropOffTime: String? = null,
    @Expose
    @SerializedName("card_id")
    var cardId: String? = null,
    @Expose
    @SerializedName("transaction_id")
    var transactionId: String? = null,
    @Expose
    @SerializedName("promocode")
    var promoCode: String? = null,
    @Expose
    @SerializedName("tax")
    var tax: String? = null,
    @Expose
    @SerializedName("promocode_id")
    var promoCodeId: String? = null,
    @Expose
    @SerializedName("promocode_type")
    var promoCodeType: String? = null,
    @Expose
    @SerializedName("discount")
    var discount: String? = null,
    @Expose
    @SerializedName("promocode_discount")
    var promocodeDiscount: String? = null,
    var selectedSeatWithName: String? = null
) : Parcelable {

    // Writes 27 strings, one per constructor parameter, in the same order createFromParcel reads
    // them; a null field is written as a null string and read back as null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The first write must stay type, because the first readString in createFromParcel fills
        // the first constructor parameter.
        parcel.writeString(type)
        parcel.writeString(bookingId)
        parcel.writeString(busId)
        parcel.writeString(routeId)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(totalSeat)
        parcel.writeString(passengerDetails)
        parcel.writeString(selectedSeat)
        parcel.writeString(baseFare)
        parcel.writeString(amount)
        parcel.writeString(finalAmount)
        parcel.writeString(cancelCharge)
        parcel.writeString(paymentType)
        parcel.writeString(boardingPoint)
        parcel.writeString(dropOffPoint)
        parcel.writeString(boardingTime)
        parcel.writeString(dropOffTime)
        parcel.writeString(cardId)
        parcel.writeString(transactionId)
        parcel.writeString(promoCode)
        parcel.writeString(tax)
        parcel.writeString(promoCodeId)
        parcel.writeString(promoCodeType)
        parcel.writeString(discount)
        parcel.writeString(promocodeDiscount)
        // selectedSeatWithName is written last, matching its last place in the constructor and the
        // 27th read.
        parcel.writeString(selectedSeatWithName)
    }

    // Zero, because only strings are written and there are no file descriptors to flag.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR produces the static CREATOR field that Android looks up when it
    // unparcels this type.
    companion object CREATOR : Parcelable.Creator<BusBookingPassData> {
        /**
         * Calls readString 27 times and passes the results by position, so the Nth read becomes
         * the Nth constructor argument.
         */
        override fun createFromParcel(parcel: Parcel): BusBookingPassData {
            return BusBookingPassData(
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
        }

        /**
         * Returns an array of the requested size with every slot null, for Android to fill when it
         * unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<BusBookingPassData?> {
            return arrayOfNulls(size)
        }
    }

}
