/*
 * Wraps a bus details response that carries a tax string, the list of blocked seats and the nested
 * BusDetails with seat maps. All three fields are nullable and default to null when their keys are
 * absent.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable

import com.pelsaria.customer.data.adapter.BlockSeatAdapter
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class BusMainDetails : Parcelable {

    @SerializedName("tax")
    @Expose
    val tax: String? = null

    /**
     * Gson decodes this through BlockSeatAdapter instead of its default list handling, so the
     * accepted JSON shape of block_seat is whatever that adapter reads.
     */
    @SerializedName("block_seat")
    @JsonAdapter(BlockSeatAdapter::class)
    @Expose
    val blockSeat: ArrayList<String>? = null

    @SerializedName("bus_details")
    @Expose
    val busDetails: BusDetails? = null

    companion object CREATOR : Parcelable.Creator<BusMainDetails> {
        override fun createFromParcel(parcel: Parcel): BusMainDetails {
            parcel.readInt()
            return BusMainDetails()
        }

        override fun newArray(size: Int): Array<BusMainDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

}
