/*
 * Holds app-wide values in one singleton: request codes, bundle and intent keys, status and type
 * strings, a few mutable globals, and one helper that turns an offer ride into an ordered list of
 * map points. Most values are grouped into nested objects by purpose. The vars are shared state
 * that any code can read or write for the life of the process. Callers compare against these
 * strings, so a changed value changes every comparison that uses it.
 */
package com.pelsaria.customer.core

import com.pelsaria.customer.data.pojo.OfferRideList
import com.pelsaria.customer.data.pojo.OfferRidePoints
import com.pelsaria.customer.data.pojo.Stop
import com.google.android.gms.maps.model.LatLng

object Constant {
    /**
     * Integer codes used to tell apart the results of permission requests, activity results and
     * dialogs; a handler can only match a result if it checks the same value that was used when
     * the request was made.
     */
    const val MY_PERMISSIONS_REQUEST_OPEN_GALLERY = 103
    const val MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 104
    const val CAMERA_REQUEST = 106
    const val SCANNER_REQUEST = 108
    const val CANCELATION_CHARGE_DIALOG = 109
    const val CANCELATION_RIDE_DIALOG = 111
    const val GALLERY_REQUEST = 110
    const val NIGHT_PRICE_DIALOG = 115
    const val PAYMENT_TYPE_DIALOG = 114
    const val ONWARD_ID = "ONWARD_ID"

    /**
     * Process-wide location text that starts empty. An empty value means nothing has been written
     * yet, so readers should check for it before showing or sending it.
     */
    var currentAddress = ""
    var currentCity = ""
    var currentCountry = ""

    const val OLD_LOGIN_TYPE = "old_login_type"
    const val USER_ID = "user_id"
    const val REGISTER_DATA = "register_info"
    const val SAVED_ADDRESS = "saved_address"

    // Bus booking time
    var busBookTime: String? = ""

    // Default camera zoom level for maps
    const val MAP_ZOOM = 17f
    const val PASSWORD_MIN_LENGTH = 6
    const val RIDER_IMAGE = "rider/"
    const val RIDER_DOCUMENT = "rider/document/"
    const val TAG = "tag"
    const val ROUTE_ID = "route_id"
    const val BUS_ID = "bus_id"
    /**
     * Together with START_ADDRESS (1) and ADD_ADDRESS (3), this forms a small set of integer
     * codes, so each of the three must stay distinct.
     */
    const val END_ADDRESS = 2
    const val PHONE_MIN_LENGTH = 6
    const val FARE_ESTIMATE = "fare_estimate"
    const val SOURCE_LATLNG = "source_latlng"
    const val SOURCE_ADDRESS = "source_address"
    const val DESTINATION_LATLNG = "destination_latlng"
    const val DESTINATION_ADDRESS = "destination_address"
    const val RIDE_DETAIL = "ride_detail"
    /**
     * Has the same text as PaymentType.CASH, so comparing a value against either one gives the
     * same result.
     */
    const val CASH = "Cash"
    const val CURRENCY_LABEL = "currency"
    const val EMAIL = "email"
    const val NUMBER = "number"
    const val OTP = "otp"
    const val PROMOCODE = "promocode"
    const val SIGNUP_TYPE = "signup_type"
    const val SOCIAL_ID = "social_id"
    const val START_ADDRESS = 1
    const val CMS_PAGE_TITLE = "title"
    const val RC_SIGN_IN = 501
    const val YES = "Yes"
    const val NO = "No"
    const val RIDE_ID = "ride_id"
    const val LOCATION = "location"
    const val NAME = "name"
    const val IMAGE_URI = "image_uri"
    const val BASE_FARE = "base_fare"
    const val READ_ONLY_COUNTRY = "readOnlyCountry"
    const val PHONE_VERIFICATION = 114
    const val ADD_ADDRESS = 3
    const val MESSAGE = "message"
    const val RIDER = "Rider"
    const val IS_RIDE_FLOW = "isRideFlow"
    const val FROM_STATION  = "from"
    const val TO_STATION  = "to"
    const val DEPARTURE_DATE = "departure_date"
    const val RETURN_DATE = "return_date"
    const val IS_RETURN_BUS_SELECTION = "isReturnBusSelection"
    const val SEAT_LAYOUT = "seat_layout"
    const val IS_OFFER_RIDE = "isOfferRide"
    const val SERVER_DATE = "server_date"

    val POLYLINE_SIZE = 7f

    /**
     * Builds the route in driving order: the pickup first with pointType 1, then each stop in list
     * order with pointType 2, then the dropoff with pointType 3. For example, two stops give four
     * points typed 1, 2, 2, 3, and a null stop list gives two points typed 1, 3. Only the pickup
     * is marked as selected. Any null coordinate throws NullPointerException through the !!
     * operator, so no partial list is ever returned.
     */
    fun provideOfferPoints(offerRideList: OfferRideList): ArrayList<OfferRidePoints> {
        val offerRidePoints = ArrayList<OfferRidePoints>()

        offerRidePoints.add(OfferRidePoints().apply {
            pointType = 1
            pointAddress = offerRideList.pickupLocation
            isSelect = true
            latlng = LatLng(offerRideList.pickupLatitude!!.toDouble(), offerRideList.pickupLongitude!!.toDouble())
        })

        // The safe call skips this block when stops is null, so the pickup and dropoff are still
        // added.
        offerRideList.stops?.forEach { stop ->
            offerRidePoints.add(OfferRidePoints().apply {
                pointType = 2
                pointAddress = stop.stopLocation
                latlng = LatLng(stop.stopLatitude!!.toDouble(), stop.stopLongitude!!.toDouble())
            })
        }

        offerRidePoints.add(OfferRidePoints().apply {
            pointType = 3
            pointAddress = offerRideList.dropoffLocation
            latlng = LatLng(offerRideList.dropoffLatitude!!.toDouble(), offerRideList.dropoffLongitude!!.toDouble())
        })

        return offerRidePoints
    }

    object AreaType {
        /**
         * These match the address component type names used in Google geocoding results, so each
         * can be compared with a component's types list to pick out the city, state, country or
         * postal code.
         */
        val ADMINISTRATIVE_AREA_LEVEL_2 = "administrative_area_level_2"
        val ADMINISTRATIVE_AREA_LEVEL_1 = "administrative_area_level_1"
        val LOCALITY = "locality"
        val SUB_LOCALITY = "sublocality_level_1"
        val COUNTRY = "country"
        val POSTAL_CODE = "postal_code"
    }

    val EVENT_ID = "event_id"

    val BOOKING_ID = "booking_id"

    val PARAMETERS = "parameters"

    val PUSH_BROAD_CAST = "broadcast"

    val PUSH_TAG = "tag"

    val PUSH_MESSAGE = "pushMessage"

    val CALL_REQUEST = 101

    val PAYMENT_TYPE = 108

    val PAYMENT_TYPE_TAG = "payment_type"

    val CARD_ID = "card_id"

    object CMSPage {
        val TERMS_CONDITION = "http://www.portal.example/home/customer_terms_condition"
        val PRIVACY_POLICY = "https://www.portal.example/Home/customer_privacy_policy"
        val HELP = "http://www.portal.example/home/customer_faq"
    }

    object RegX {
        /**
         * Accepts 3 to 25 characters from ASCII letters, digits, underscore and hyphen, anchored
         * at both ends. "rider_01" passes; "ab" is too short; "a b c" fails on the spaces.
         */
        val USERNAME = "^[A-Za-z0-9_-]{3,25}$"
        /**
         * Accepts one or more Unicode letters, spaces, dots, apostrophes or hyphens. "Ana-María
         * O'Neil" passes, while any digit makes the whole string fail.
         */
        val FULL_NAME = "^[\\p{L} .'-]+$"
    }

    enum class ImageType {
        PHOTO_ID, PROFILE_IMAGE, BANK_DOCUMENT, DISH_IMAGE
    }

    object RequestCode {
        val REQUEST = 10
        val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
        val CARD_DIALOG_REQUEST = 1
        val REQUEST_CAMERA_PERMISSION = 1001
        val STORAGE_PERMISSION = 1002
    }

    object SignUpType {
        const val NORMAL = "Normal"
        const val FACEBOOK = "Facebook"
        const val GOOGLE = "Google"
    }

    object RideType {
        const val NOW = "Now"
        const val LATER = "Later"
    }

    /**
     * String markers for seat kinds and seat states. Code that draws or reads a seat layout
     * compares against these values as written.
     */
    object SeatType {
        const val SEATER_SEAT = "searter_seat"
        const val SLEEPER_SEAT = "sleeper_seat"
        const val SELECTED_SEAT = "selected_seat"
        const val BOOKED = "booked"
        const val DRIVER_SEAT = "driver_seat"
        const val SPACE_SEAT = "space_seat"
        const val SEAT = "seat"
    }

    /**
     * Ride states as plain strings. Comparisons are case-sensitive, so "pending" would not match
     * PENDING.
     */
    object RideStatus {
        val PENDING = "Pending"
        val ACCEPTED = "Accepted"
        val REJECTED = "Rejected"
        val ARRIVED = "Arrived"
        val STARTED = "Started"
        val CANCELED = "Canceled"
        val COMPLETED = "Completed"
        val CONFIRMED = "Confirmed"
        val NOT_ACCEPTED = "Not_accepted"
        val BOOKED = "Booked"
    }

    object NotificationListStatus {
        val ADD_FAMILY_MEMBER = "AddFamilyMember"
        val REMOVE_FAMILY_MEMBER = "RemoveFamilyMember"
    }

    object Gender {
        const val MALE = "Male"
        const val FEMALE = "Female"
    }

    object Mode {
        const val MODE_ON = "On"
        const val MODE_OFF = "Off"
    }

    object PaymentType {
        val WALLET = "Wallet"
        val CASH = "Cash"
        val Family = "Family"
        val Card = "Card"
    }

    /**
     * Flags that identify which kind of push notification arrived. A handler compares the incoming
     * flag against these values as written.
     */
    object PushFlag {
        const val RIDE_REQUEST = "RideRequest"
        const val RIDE_ARRIVED = "RideArrived"
        const val RIDE_STARTED = "RideStarted"
        const val RIDE_CANCLED = "RideCenceled"
        const val RIDE_COMPLETED = "RideCompleted"
        const val NO_DRIVER_FOUND = "NoDriverFound"
        const val REQUEST_ACCEPTED = "RequestAccepted"
        const val RideCancelOfferRide = "RideCancelOfferRide"
        const val RideStartOfferRide = "RideStartOfferRide"
        const val RideConfirmed = "RideConfirmed"
        const val AdminPush = "admin_send_customer_notification"
    }

    object NotificationType {
        val REQUEST = 0
        val INFORMATIVE = 1
    }

    /**
     * Keys for handing bus booking data between screens. The sender and the receiver must use the
     * same constant for a value to arrive.
     */
    object PassValue {
        const val BUS_ID = "bus_id"
        const val FROM_STATION = "from_station"
        const val DATE = "date"
        const val SELECTED_PROMO_CODE = "selected_promo_code"
        const val BASE_FARE = "base_fare"
        const val TAX = "tax"
        const val BOARDING_POINT = "boarding_point"
        const val BOARDING_TIME = "boarding_time"
        const val DROP_OFF_POINT = "dropoff_point"
        const val BOOKING_ID = "booking_id"
        const val BOARDERING_POINT = "bordering_point"
        const val BOARDERING_TIME = "bordering_time"
        const val DROP_OFF_TIME = "dropoff_time"
        const val IS_CANCELABLE = "isCancelable"
        const val ROUTE_ID = "route_id"
        /**
         * Has the same text as DROP_OFF_TIME, and DROPOFF_POINT likewise matches DROP_OFF_POINT.
         * Either name in each pair reads and writes the same bundle entry.
         */
        const val DROPOFF_TIME = "dropoff_time"
        const val DROPOFF_POINT = "dropoff_point"
        const val TOTAL_SEAT = "total_seat"
        const val SELECTED_SEAT = "selected_seat"
        const val PRICE_BOOKING_BUS = "price_booking_bus"
        const val SELECTED_BUS_SEAT = "selected_bus_seat"
        const val AMOUNT = "amount"
        const val DISCOUNT = "discount"
        const val FINAL_AMOUNT = "finalAmount"
        const val BUS_LIST = "bus_list"
        const val SELECTED_SEAT_NUMBER = "selectedSeatNumber"
        const val SELECTED_SEAT_NUMBER_NAME = "selectedSeatNumberName"
        const val SELECTED_SEAT_TYPE = "selectedSeatType"
        const val SELECTED_SEAT_PRICE = "selectedSeatPrice"
        const val BUS_BOOKING_DATA = "bus_booking_data"
        const val BUS_BOOKING_PASS_DATA = "bus_booking_pass_data"
        const val BUS_MAIN_DETAILS = "bus_main_details"
        const val SERVER_DATE = "server_date"
        const val TO_STATION = "to_station"
        const val TYPE = "type"
    }

    /**
     * Result codes for a location lookup. Only SUCCESS (1) means a location is available; the
     * other codes 2 to 5 each give a separate reason why none was obtained.
     */
    object LocationIssueCode {
        const val SUCCESS = 1
        const val PERMISSION_DENIED = 2
        const val PLAY_SERVICE = 3
        const val OTHER = 4
        const val LOCATION_OFF = 5
    }
}
