/*
 * Gson model of a promo code with its id, code text, value, type and per-user limit. The fields
 * are vals with null defaults, so only Gson's reflection fills them. Parceling writes a single int
 * and reads exactly that int back, then returns a new instance from the no-arg constructor, whose
 * fields hold those null defaults.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Promocode : Parcelable {
    @Expose
    @SerializedName("id")
    val id: Int? = null

    @Expose
    @SerializedName("promocode")
    val promocode: String? = null

    @Expose
    @SerializedName("value")
    val value: Float? = null

    @Expose
    @SerializedName("type")
    val type: String? = null

    @Expose
    @SerializedName("limit_per_user")
    val limitPerUser: Int? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This one int is the entire parcel payload, and createFromParcel consumes exactly one int
        // to stay in step.
        dest.writeInt(1);

    }

    companion object CREATOR : Parcelable.Creator<Promocode> {
        override fun createFromParcel(parcel: Parcel): Promocode {
            parcel.readInt();
            return Promocode()
        }

        override fun newArray(size: Int): Array<Promocode?> {
            return arrayOfNulls(size)
        }
    }

}
