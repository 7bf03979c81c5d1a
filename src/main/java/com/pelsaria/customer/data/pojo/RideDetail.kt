/*
 * Holds one ride's details, filled by Gson from JSON (each `@SerializedName` gives the key, and
 * `@Expose` marks the field for serialization) and passed between Android components as a
 * `Parcelable`. Each class's `writeToParcel` writes its fields in a fixed order. Its
 * `CREATOR.createFromParcel` reads them back in that same order and passes them by position to the
 * constructor, so the write order, the read order and the constructor parameter order must all
 * stay in step. Nested `VehicleDetails` and `DriverDetail` are written inline inside the parent's
 * parcel, behind a presence flag. Nullable numbers and nested objects carry a 0/1 flag, while
 * strings are written directly.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The 27 constructor parameters are filled by position in `createFromParcel`, so adding, removing
 * or reordering one means changing both parcel methods at the same point. Coordinates arrive as
 * strings, not numbers, and money values are `Double` except `nightFare`, which is `Float`.
 */
class RideDetail(
        @field:Expose
        @field:SerializedName("id")
         var id: Int?  = null,
        @field:Expose
        @field:SerializedName("ride_type")
         var rideType: String?  = null,
        @field:Expose
        @field:SerializedName("user_id")
         val userId: Int?  = null,
        @field:Expose
        @field:SerializedName("pickup_address")
         val pickupAddress: String?  = null,
        @field:Expose
        @field:SerializedName("dropoff_address")
         val dropoffAddress: String?  = null,
        @field:Expose
        @field:SerializedName("pickup_latitude")
         val pickupLatitude: String?  = null,
        @field:Expose
        @field:SerializedName("pickup_longitude")
         val pickupLongitude: String?  = null,
        @field:Expose
        @field:SerializedName("dropoff_latitude")
         val dropoffLatitude: String?  = null,
        @field:Expose
        @field:SerializedName("dropoff_longitude")
         val dropoffLongitude: String?  = null,
        @field:Expose
        @field:SerializedName("amount")
         val amount: Double?  = null,
        @field:Expose
        @field:SerializedName("final_amount")
         var finalAmount: Double?  = null,
        @field:Expose
        @field:SerializedName("state_tax")
         var stateTax: Double?  = null,
        @field:Expose
        @field:SerializedName("blackcar_fund_charge")
         var blackcarFundCharge: Double?  = null,
    @field:Expose
    @field:SerializedName("status")
     val status: String?  = null,
        @field:Expose
        @field:SerializedName("promocode")
         val promocode: String?  = null,
        @field:Expose
        @field:SerializedName("promocode_type")
         val promocodeType: String?  = null,
        @field:Expose
        @field:SerializedName("promocode_discount")
         val promocodeDiscount: String?  = null,
        @field:Expose
        @field:SerializedName("payment_type")
         var paymentType: String?  = null,
        @field:Expose
        @field:SerializedName("vehicle_details")
         val vehicleDetails: RideDetail.VehicleDetails? = null,
        @field:Expose
        @field:SerializedName("reason")
         val reason: String? = null,
        @field:Expose
        @field:SerializedName("booked_seats")
         val bookedSeats: String? = null,
        @field:Expose
        @field:SerializedName("cancel_charge")
         val cancelCharge: Double?  = null,
        @field:Expose
        @field:SerializedName("ride_datetime")
         val rideDatetime: String? = null,
        @field:Expose
        @field:SerializedName("end_datetime")
         val endDatetime: String? = null,
        @field:Expose
        @field:SerializedName("driver_detail")
         val driverDetail: DriverDetail? = null,
        @field:Expose
        @field:SerializedName("night_rate")
         val nightRate: Double?  = null,
        @field:Expose
        @field:SerializedName("night_fare")
         val nightFare: Float?  = null
):Parcelable{

    // Returns 0 because none of the written values is a file descriptor needing special
    // marshalling.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable number costs one int when null and an int plus the value otherwise; for
    // example `id = 42` writes 1 then 42, and `id = null` writes only 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(id== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // `id` is a `var` property, so Kotlin cannot smart-cast it after the null check, which
            // is why the non-null assertion is spelled out.
            dest.writeInt(id!!)
        }
        // `writeString` accepts null and `readString` returns it again, so strings need no
        // presence flag.
        dest.writeString(rideType)

        if(userId== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(userId!!)
        }
        dest.writeString(pickupAddress)
        dest.writeString(dropoffAddress)
        dest.writeString(pickupLatitude)
        dest.writeString(pickupLongitude)
        dest.writeString(dropoffLatitude)
        dest.writeString(dropoffLongitude)
        // The four money fields that follow each get their own flag, so any subset of them can be
        // null and still round-trip.
        if(amount== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(amount!!)
        }
        if(finalAmount== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(finalAmount!!)
        }
        if(stateTax== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(stateTax!!)
        }
        if(blackcarFundCharge== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(blackcarFundCharge!!)
        }
        dest.writeString(status)
        dest.writeString(promocode)
        dest.writeString(promocodeType)
        dest.writeString(promocodeDiscount)
        dest.writeString(paymentType)
        // When present, the vehicle's fields are written straight into this same parcel after the
        // 1, so the reader must call `VehicleDetails.createFromParcel` at exactly this position to
        // consume them.
        if(vehicleDetails== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            vehicleDetails.writeToParcel(dest,flags)
        }
        dest.writeString(reason)
        dest.writeString(bookedSeats)
        if(cancelCharge== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(cancelCharge!!)
        }
        dest.writeString(rideDatetime)
        dest.writeString(endDatetime)
        // Same inline scheme as the vehicle; `driverDetail` is a `val`, so the smart cast allows
        // the direct call without an assertion.
        if(driverDetail== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            driverDetail.writeToParcel(dest,flags)
        }
        if(nightRate== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(nightRate!!)
        }
        // Written with `writeFloat`, so it must be read with `readFloat`; reading a double here
        // would consume the wrong number of bytes from the parcel.
        if(nightFare== null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(nightFare!!)
        }
    }

    // Android finds the creator through a static field named `CREATOR`, which Kotlin generates on
    // the outer class from this companion's name.
    companion object CREATOR : Parcelable.Creator<RideDetail> {
        // Nullable values are preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): RideDetail {
            // Kotlin evaluates the arguments left to right, so the inline reads consume the parcel
            // in the same sequence `writeToParcel` produced. A parcel starting 1, 42, "sedan"
            // yields `id` 42 and `rideType` "sedan". One starting 0, "sedan" yields a null `id`
            // and the same `rideType`, because no value int follows a 0 flag.
            return RideDetail(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else VehicleDetails.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else DriverDetail.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readFloat()
            )
        }

        /**
         * Used by the framework when unparcelling typed arrays; the slots start null and are
         * filled afterwards.
         */
        override fun newArray(size: Int): Array<RideDetail?> {
            return arrayOfNulls(size)
        }
    }


    // Vehicle data nested under `vehicle_details` in the JSON; it has its own parcel layout, which
    // the parent embeds inline.
    class VehicleDetails(@field:Expose
                         @field:SerializedName("car_type")
                         var carType: String? = null,
                         @field:Expose
                         @field:SerializedName("car_make")
                         var carMake: String? = null,
                         @field:Expose
                         @field:SerializedName("car_model")
                         var carModel: String? = null,
                         @field:Expose
                         @field:SerializedName("capacity")
                         var capacity: Int? = null,
                         @field:Expose
                         @field:SerializedName("image")
                         var image: String? = null,
                         @field:Expose
                         @field:SerializedName("number_plate")
                         var numberPlate: String? = null) :Parcelable{

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes three strings, the flagged capacity, and then two more strings;
         * `createFromParcel` below mirrors this order exactly.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(carType)
            dest.writeString(carMake)
            dest.writeString(carModel)
            // `capacity` is the only number here, so it is the only field given a presence flag.
            if(capacity== null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(capacity!!)
            }
            dest.writeString(image)
            dest.writeString(numberPlate)
        }

        companion object CREATOR : Parcelable.Creator<VehicleDetails> {
            /**
             * Must read in the same order as `writeToParcel`. When the parent embeds this object,
             * it is called after the parent has already read the presence flag of 1.
             */
            override fun createFromParcel(parcel: Parcel): VehicleDetails {
                return VehicleDetails(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            /**
             * Supplies an empty typed array of the requested size for the framework to fill.
             */
            override fun newArray(size: Int): Array<VehicleDetails?> {
                return arrayOfNulls(size)
            }
        }

    }


    // Driver data nested under `driver_detail`; `id` and `rating` are the flagged numeric fields,
    // and the position comes as `latitude`/`longitude` strings.
    class DriverDetail(
            @field:Expose
            @field:SerializedName("id")
            var id: Int? = null,
            @field:Expose
            @field:SerializedName("name")
            var name: String? = null,
            @field:Expose
            @field:SerializedName("rating")
            var rating: Float? = null,
            @field:Expose
            @field:SerializedName("country_code")
            var countryCode: String? = null,
            @field:Expose
            @field:SerializedName("mobile")
            var mobile: String? = null,
            @field:Expose
            @field:SerializedName("profile_image")
            var profileImage: String? = null,
            @field:Expose
            @field:SerializedName("latitude")
            var latitude: String? = null,
            @field:Expose
            @field:SerializedName("longitude")
            var longitude: String? = null

    ):Parcelable{

        /**
         * Field order is id, name, rating, country code, mobile, image, latitude, longitude; the
         * reader below depends on this sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if(id== null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(id!!)
            }
            dest.writeString(name)
            // `rating` is a `Float` and goes through `writeFloat`, matching the `readFloat` in the
            // creator.
            if(rating== null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeFloat(rating!!)
            }
            dest.writeString(countryCode)
            dest.writeString(mobile)
            dest.writeString(profileImage)
            dest.writeString(latitude)
            dest.writeString(longitude)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DriverDetail> {
            /**
             * Reads two flagged numbers interleaved with six strings. A flag of 0 for `rating`
             * means the next value is `countryCode`, not a float.
             */
            override fun createFromParcel(parcel: Parcel): DriverDetail {
                return DriverDetail(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            /**
             * Same array factory as the other creators; every element is null until the framework
             * assigns it.
             */
            override fun newArray(size: Int): Array<DriverDetail?> {
                return arrayOfNulls(size)
            }
        }
    }


}
