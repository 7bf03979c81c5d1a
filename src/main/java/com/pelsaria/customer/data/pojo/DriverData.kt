/*
 * Holds a driver record that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. Each nullable property maps to the JSON key named in its
 * @SerializedName. For parceling, writeToParcel writes all 28 properties in declaration order, and
 * the secondary constructor reads them back in that same order. Any property that is added,
 * removed or reordered must therefore change in both places together.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON leaves its property null.
 * Latitude, longitude and flags such as isFree are kept as strings, so callers must parse them
 * themselves.
 */
data class DriverData(
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("car_id")
    var carId: Int? = null,
    @Expose
    @SerializedName("first_name")
    var firstName: String? = null,
    @Expose
    @SerializedName("last_name")
    var lastName: String? = null,
    @Expose
    @SerializedName("email")
    var email: String? = null,
    @Expose
    @SerializedName("country_code")
    var countryCode: String? = null,
    @Expose
    @SerializedName("mobile")
    var mobile: String? = null,
    @Expose
    @SerializedName("password")
    var password: String? = null,
    @Expose
    @SerializedName("gender")
    var gender: String? = null,
    @Expose
    @SerializedName("profile_image")
    var profileImage: String? = null,
    @Expose
    @SerializedName("address")
    var address: String? = null,
    @Expose
    @SerializedName("latitude")
    var latitude: String? = null,
    @Expose
    @SerializedName("longitude")
    var longitude: String? = null,
    @Expose
    @SerializedName("rating")
    var rating: Float? = null,
    @Expose
    @SerializedName("number_plate")
    var numberPlate: String? = null,
    @Expose
    @SerializedName("login")
    var login: String? = null,
    @Expose
    @SerializedName("is_service")
    var isService: String? = null,
    @Expose
    @SerializedName("is_free")
    var isFree: String? = null,
    @Expose
    @SerializedName("doc_verified")
    var docVerified: String? = null,
    @Expose
    @SerializedName("wallet")
    var wallet: Double? = null,
    @Expose
    @SerializedName("status")
    var status: String? = null,
    @Expose
    @SerializedName("last_login")
    var lastLogin: String? = null,
    @Expose
    @SerializedName("forgotpwd_token")
    var forgotpwdToken: String? = null,
    @Expose
    @SerializedName("forgotpwd_date")
    var forgotpwdDate: String? = null,
    @Expose
    @SerializedName("changepw_date")
    var changepwDate: String? = null,
    @Expose
    @SerializedName("notifying_on")
    var notifyingOn: String? = null,
    @Expose
    @SerializedName("insertdate")
    var insertdate: String? = null,
    @Expose
    @SerializedName("updatetime")
    var updatetime: String? = null
) :
    Parcelable {
    // The Int, Float and Double properties use readValue because writeValue stores a type tag and
    // can carry null. The "as? Int" style casts turn a null or mismatched value into null instead
    // of throwing. The read order must match writeToParcel exactly: for example, the 14th value
    // read is rating and the 20th is wallet, so a shift corrupts every later field.
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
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
        parcel.readString(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // The flags argument is not used. Nullable numbers go through writeValue so null survives the
    // round trip, while strings go through writeString, which also accepts null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(carId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(countryCode)
        parcel.writeString(mobile)
        parcel.writeString(password)
        parcel.writeString(gender)
        parcel.writeString(profileImage)
        parcel.writeString(address)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeValue(rating)
        parcel.writeString(numberPlate)
        parcel.writeString(login)
        parcel.writeString(isService)
        parcel.writeString(isFree)
        parcel.writeString(docVerified)
        parcel.writeValue(wallet)
        parcel.writeString(status)
        parcel.writeString(lastLogin)
        parcel.writeString(forgotpwdToken)
        parcel.writeString(forgotpwdDate)
        parcel.writeString(changepwDate)
        parcel.writeString(notifyingOn)
        parcel.writeString(insertdate)
        parcel.writeString(updatetime)
    }

    // Returns 0 because no property holds a file descriptor or other special object.
    override fun describeContents(): Int {
        return 0
    }

    // The Android framework looks up this companion, named CREATOR, to rebuild instances.
    // createFromParcel hands the parcel to the secondary constructor.
    companion object CREATOR : Parcelable.Creator<DriverData> {
        override fun createFromParcel(parcel: Parcel): DriverData {
            return DriverData(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<DriverData?> {
            return arrayOfNulls(size)
        }
    }
}
