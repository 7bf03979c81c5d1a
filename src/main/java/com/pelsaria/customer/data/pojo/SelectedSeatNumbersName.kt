/*
 * Carries a seat's display name and type between Android components as a Parcelable, writing and
 * reading both strings in one fixed order.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable

data class SelectedSeatNumbersName(
    var seatNumberName: String? = null,
    var seatType: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match createFromParcel, which reads seatNumberName first; a null
        // string is written and read back as null.
        parcel.writeString(seatNumberName)
        parcel.writeString(seatType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedSeatNumbersName> {
        override fun createFromParcel(parcel: Parcel): SelectedSeatNumbersName {
            return SelectedSeatNumbersName(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SelectedSeatNumbersName?> {
            return arrayOfNulls(size)
        }
    }
}
