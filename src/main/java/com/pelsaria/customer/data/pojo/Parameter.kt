/*
 * Holds the fields of many request and response bodies in one mutable object that Gson maps to and
 * from JSON, each property bound to the key named in its SerializedName. Callers set only the
 * properties a given call needs. Nullable ones start as null, and lateinit ones have no value
 * until assigned, so reading an unset lateinit property throws
 * UninitializedPropertyAccessException. With Gson's default settings null fields are left out of
 * the output, so unset properties of either kind do not appear in the JSON. The class can also be
 * passed between components as Serializable or as Parcelable, but those two paths carry different
 * data.
 */
package com.pelsaria.customer.data.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization writes every non-transient backing field, lateinit ones included, so a
 * Serializable round trip keeps the values that were set; the Parcelable methods at the end
 * produce an empty instance instead.
 */
class Parameter : Serializable, Parcelable {

    @SerializedName("password")
    lateinit var password: String

    @SerializedName("login_type")
    lateinit var loginType: String

    @SerializedName("last_name")
    @Expose
    var lastName: String? = null

    @SerializedName("total_ride_count")
    var totalRideCount: String? = null

    @SerializedName("otp")
    var otp: String? = null

    @SerializedName("old_password")
    lateinit var oldPassword: String

    @SerializedName("new_password")
    lateinit var newPassword: String

    @SerializedName("mobile")
    lateinit var mobile: String

    @SerializedName("device_id")
    lateinit var deviceId: String

    @SerializedName("email")
    lateinit var email: String

    @SerializedName("uuid")
    lateinit var uuid: String

    @SerializedName("browser_key")
    var browserKey: String? = null

    @SerializedName("signup_type")
    lateinit var signupType: String

    @SerializedName("country")
    lateinit var country: String

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("referral_code")
    lateinit var referralCode: String

    @SerializedName("profile_image")
    lateinit var profileImage: String

    /**
     * The server sees the JSON key, not the property name, so this property is sent and read as
     * device_type.
     */
    @SerializedName("device_type")
    lateinit var devieType: String

    @SerializedName("postal_code")
    lateinit var postalCode: String

    /**
     * Sent under the plain key type, which is separate from addressType below with its key
     * address_type; setting one does not fill the other.
     */
    @SerializedName("type")
    lateinit var typeAddress: String

    @SerializedName("location")
    lateinit var location: String

    @SerializedName("time")
    var time: String? = null

    @SerializedName("timezone")
    var timeZone: String? = null

    @SerializedName("date")
    var date: String? = null

    /**
     * Declared as Number, so Gson writes whatever numeric value is stored without quotes, e.g.
     * page = 2 gives "page": 2, while most numeric values here, such as latitude or amount, are
     * Strings and go out quoted. When reading into a Number, Gson with default settings yields its
     * own lazily parsed number rather than an Int.
     */
    @SerializedName("page")
    lateinit var page: Number

    @SerializedName("status")
    @Expose
    lateinit var status: String

    @SerializedName("charity_amount")
    var charityAmount: String? = null

    @SerializedName("device_token")
    lateinit var deviceToken: String

    @SerializedName("os_version")
    lateinit var osVersion: String

    @SerializedName("address_type")
    lateinit var addressType: String

    @SerializedName("id")
    var id: String? = null

    @SerializedName("message")
    lateinit var messsage: String

    @SerializedName("driving_licence_image")
    var drivingLicenceImage: String? = null

    @SerializedName("certificates")
    lateinit var certificates: String

    @SerializedName("vehicle_id")
    lateinit var vehicleId: String

    @SerializedName("account_number")
    @Expose
    lateinit var accountNumber: String

    @SerializedName("currency")
    lateinit var currency: String

    @SerializedName("dropoff_latitude")
    var dropoff_latitude: String? = null

    @SerializedName("dropoff_address")
    lateinit var dropoffAddress: String

    @SerializedName("dropoff_longitude")
    var dropoff_longitude: String? = null

    @SerializedName("pickup_address")
    lateinit var pikcupAddress: String

    @SerializedName("pickup_latitude")
    var pickup_latitude: String? = null

    @SerializedName("pickup_longitude")
    var pickup_longitude: String? = null

    @SerializedName("ride_category")
    lateinit var rideCategory: String

    @SerializedName("ride_type")
    lateinit var rideType: String

    @SerializedName("is_default")
    lateinit var isDefault: String

    @SerializedName("latitude")
    var latitude: String? = null

    @SerializedName("longitude")
    var longitude: String? = null

    /**
     * pickup_location is its own key, apart from pickup_address and
     * pickup_latitude/pickup_longitude above; each is filled separately, and nothing here derives
     * one from another.
     */
    @SerializedName("pickup_location")
    @Expose
    var pickupLocation: String? = null

    @SerializedName("dropoff_location")
    @Expose
    var dropoffLocation: String? = null

    @SerializedName("ratings")
    var ratings: String? = null

    @SerializedName("review")
    @Expose
    var review: String? = null

    @SerializedName("request_id")
    @Expose
    lateinit var requestId: String

    @SerializedName("description")
    lateinit var description: String

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("drink")
    lateinit var drink: String

    @SerializedName("amount")
    @Expose
    lateinit var amount: String

    @SerializedName("address")
    var address: String? = null

    @SerializedName("address_id")
    lateinit var addressId: String

    @SerializedName("payment_type")
    var paymentType: String? = null

    @SerializedName("social_id")
    lateinit var socialId: String

    @SerializedName("promocode")
    var promoCode: String? = null

    @SerializedName("tip_percent")
    @Expose
    var tipPercent: String? = null

    /**
     * friend_id and party_id are Numbers while receiverId and most other ids are Strings, so these
     * two are written unquoted, e.g. 7 rather than "7".
     */
    @SerializedName("friend_id")
    @Expose
    lateinit var friendId: Number

    @SerializedName("party_id")
    @Expose
    lateinit var partyId: Number

    @SerializedName("receiver_id")
    @Expose
    lateinit var receiverId: String

    @SerializedName("username")
    lateinit var userName: String

    @SerializedName("about_me")
    lateinit var aboutMe: String

    @SerializedName("about_business")
    lateinit var aboutBusiness: String

    @SerializedName("company_name")
    lateinit var companyName: String

    @SerializedName("discount")
    @Expose
    lateinit var discount: String

    @SerializedName("referral_user_id")
    lateinit var referralUserId: String

    /**
     * JSON keys are case sensitive, so Txn_id with its capital T is a different key from
     * transaction_id further down.
     */
    @SerializedName("Txn_id")
    var txnId: String? = null

    @SerializedName("walletcode")
    @Expose
    lateinit var walletcode: String

    @SerializedName("walletcode_amount")
    @Expose
    lateinit var walletCodeAmount: String

    @SerializedName("order_id")
    var orderId: String? = null

    @SerializedName("bank_code")
    var bankCode: String? = null

    @SerializedName("is_call_payment_status")
    var isCallPaymentStatus: String? = null

    @SerializedName("transaction_id")
    @Expose
    var transactionId: String? = null

    @SerializedName("currentTime")
    var currentTime: String? = null

    @SerializedName("subject")
    lateinit var subject: String

    @SerializedName("reason")
    @Expose
    lateinit var reason: String

    @SerializedName("waypoints")
    var waypoints: String? = null

    /**
     * The only collection-typed field here: Gson writes it as a JSON array of strings, e.g.
     * ["a.jpg","b.jpg"].
     */
    @SerializedName("image")
    lateinit var image: ArrayList<String>

    /**
     * Sent and read under the key photo_id.
     */
    @SerializedName("photo_id")
    var document: String? = null

    @SerializedName("ispection_report_image")
    var inspectionReportImage: String? = null

    @SerializedName("vehicle_registration_image")
    var vehicleRegistrationImage: String? = null
    @SerializedName("police_report_image")
    var policeReportImage: String? = null
    @SerializedName("ride_id")
    @Expose
    var rideId: String? = null

    @SerializedName("rate")
    @Expose
    var rate: String? = null

    /**
     * total_seat holds a String while total_seats below is an Int?, so a count of 3 goes out as
     * "3" through this property and as 3 through totalSeats.
     */
    @SerializedName("total_seat")
    @Expose
    var totalSeat: String? = null

    @SerializedName("ride_datetime")
    @Expose
    var rideDateTime: String? = null


    @SerializedName("start_date")
    @Expose
    var startDate: String? = null

    @SerializedName("end_date")
    @Expose
    var endDate: String? = null

    @SerializedName("from")
    @Expose
    var from: String? = null

    @SerializedName("to")
    @Expose
    var to: String? = null

    @SerializedName("route_id")
    @Expose
    var routeId: String? = null

    @SerializedName("boarding_time")
    @Expose
    var boardingTime: String? = null

    @SerializedName("boarding_point")
    @Expose
    var boardingPoint: String? = null

    @SerializedName("dropoff_time")
    @Expose
    var dropOffTime: String? = null

    @SerializedName("dropoff_point")
    @Expose
    var dropOffPoint: String? = null

    @SerializedName("booking_id")
    @Expose
    var bookingId: String? = null

    @SerializedName("event_booking_id")
    @Expose
    var eventBookingId: String? = null

    @SerializedName("device_name")
    lateinit var deviceName: String

    @SerializedName("model_name")
    lateinit var modelName: String

    @SerializedName("booked_seats")
    @Expose
    var bookedSeats: String? = null

    @SerializedName("comment")
    @Expose
    var comment: String? = null

    /**
     * Sent under the key tip, distinct from tip_percent above; the two are not linked in this
     * class.
     */
    @SerializedName("tip")
    @Expose
    var tipAmount: String? = null

    @SerializedName("bus_id")
    @Expose
    var busId: String? = null

    @SerializedName("passenger_info")
    @Expose
    var passengerInfo: String? = null

    @SerializedName("selected_seat")
    @Expose
    var selectedSeat: String? = null

    @SerializedName("total_seats")
    @Expose
    var totalSeats: Int? = null

    @SerializedName("bank_acc_holder_name")
    lateinit var bankAccHolderName: String

    @SerializedName("bank_acc_no")
    lateinit var bankAccNo: String

    @SerializedName("bank_name")
    lateinit var bankName: String

    @SerializedName("bank_routing_no")
    lateinit var bankRoutingNo: String

    @SerializedName("search_value")
    var searchValue: String? = null

    @SerializedName("min_value")
    var minValue: String? = null

    @SerializedName("max_value")
    var maxValue: String? = null

    @SerializedName("min_kilometers")
    var minKilometers: String? = null

    @SerializedName("max_kilometers")
    var maxKilometers: String? = null

    @SerializedName("account_type")
    lateinit var accountType: String

    @SerializedName("card_number")
    lateinit var cardNumber: String

    /**
     * Sent and read under the key card_holder.
     */
    @SerializedName("card_holder")
    lateinit var cardHolderName: String


    @SerializedName("cvv")
    lateinit var cvv: String

    @SerializedName("expiry_month")
    lateinit var expiryMonth: String

    @SerializedName("expiry_year")
    lateinit var expiryYear: String

    /**
     * Kept apart from expiryMonth and expiryYear; nothing here combines or checks them, so each
     * reaches the JSON only if set on its own.
     */
    @SerializedName("expiry_date")
    lateinit var expiryDate: String

    @SerializedName("offer_id")
    @Expose
    var offerId: String? = null

    @SerializedName("promocode_id")
    @Expose
    var promoCodeId: String? = null

    @SerializedName("promotion_discount")
    var promotionDiscount: String? = null


    @SerializedName("range")
    @Expose
    lateinit var range: Number

    @SerializedName("radius")
    @Expose
    var radius: String? = null

    @SerializedName("email_phone")
    lateinit var emailPhone: String

    @SerializedName("card_id")
    @Expose
    var cardId: String? = null

    @SerializedName("issue_type")
    @Expose
    var issueType: String? = null

    @SerializedName("media")
    @Expose
    var media: String? = null

    @SerializedName("media_thumb")
    @Expose
    var mediaThumb: String? = null


    @SerializedName("media_type")
    @Expose
    var mediaType: String? = null

    @Expose
    @SerializedName("base_fare")
    var baseFare: String? = null

    @Expose
    @SerializedName("tax")
    var tax: String? = null

    @Expose
    @SerializedName("promocode_type")
    var promoCodeType: String? = null

    @Expose
    @SerializedName("final_amount")
    var finalAmount: String? = null

    @Expose
    @SerializedName("user_type")
    var userType: String? = null

    @Expose
    @SerializedName("user_id")
    lateinit var userId: String

    @Expose
    @SerializedName("driver_id")
    var driverId: String? = null

    @Expose
    @SerializedName("is_type")
    var isType: String? = null

    @Expose
    @SerializedName("from_station_id")
    var fromStationId: String? = null

    @Expose
    @SerializedName("to_station_id")
    var toStationId: String? = null

    @Expose
    @SerializedName("onward_id")
    var onwardId: String? = null

    @SerializedName("is_charity")
    var isCharity: String? = null

    @SerializedName("charity_id")
    var charityId: String? = null

    @SerializedName("round_up_fare")
    var roundUpFare: String? = null

    @Expose
    @SerializedName("is_like")
    var isLike: String? = null

    @Expose
    @SerializedName("member_id")
    var memberId: String? = null

    @Expose
    @SerializedName("req_id")
    var reqId: String? = null

    /**
     * Int? rather than String, so Gson writes it as a JSON number once set and leaves it out while
     * null.
     */
    @Expose
    @SerializedName("review_id")
    var reviewId: Int? = null

    @Expose
    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("age")
    lateinit var age: String

    @SerializedName("age_range")
    lateinit var ageRange: String


    @SerializedName("female_driver_mode")
    lateinit var femaleDriverMode: String

    @SerializedName("car_type")
    lateinit var carType: String

    @SerializedName("gender")
    lateinit var gender: String

    @SerializedName("car_id")
    lateinit var carId: String

    @SerializedName("car_name")
    @Expose
    lateinit var carName: String

    @SerializedName("city")
    lateinit var city: String

    @SerializedName("joining_fees")
    lateinit var joiningFees: String

    @SerializedName("member_limit")
    lateinit var memberLimit: Number

    @SerializedName("personalized_message_id")
    lateinit var personalizedMessageId: String

    /**
     * children and person are Int? counts: omitted while null, and written as numbers once set,
     * e.g. person = 2 gives "person": 2.
     */
    @SerializedName("children")
    var children: Int? = null

    @SerializedName("person")
    var person: Int? = null

    @SerializedName("country_code")
    lateinit var countryCode: String

    @SerializedName("event_category_id")
    var eventCategoryId: String? = null

    @SerializedName("event_id")
    @Expose
    var eventId: String? = null

    @SerializedName("date_time")
    @Expose
    var dateTime: String? = null

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Only a marker int is parcelled; field values are not carried over.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This single write must stay in step with the single read in createFromParcel; a write
        // without a matching read would shift the position for whatever follows in the same
        // parcel.
        parcel.writeInt(1)
    }

    companion object {
        /**
         * JvmField exposes this as a static field named CREATOR, which is where the Android
         * framework looks up a Parcelable's creator when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Parameter> = object : Parcelable.Creator<Parameter> {
            override fun createFromParcel(parcel: Parcel): Parameter {
                // Consumes the marker so the read position moves past this object; the value read
                // is not checked.
                parcel.readInt()
                // A fresh instance has every nullable field null and every lateinit field unset,
                // so a Parameter received through a Parcel holds none of the sender's values.
                return Parameter()
            }


            override fun newArray(size: Int): Array<Parameter?> {
                // Used by the framework when unparcelling arrays of this type; slots start as null
                // and are filled through createFromParcel.
                return arrayOfNulls(size)
            }
        }
    }


}
