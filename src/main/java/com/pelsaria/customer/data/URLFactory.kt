/*
 * Builds the HTTP addresses the customer app talks to and holds the names that go into them.
 * provideHttpUrl and provideHttpUrlPayment assemble base URLs from JVM system properties with
 * built-in defaults. paymentPage rewrites a full payment page address using another set of
 * properties. The nested objects hold relative endpoint paths for the API base, integer response
 * codes, Google Maps query parameter names and URL parts. No state is kept between calls: system
 * properties are read afresh each time, so setting one takes effect on the next build.
 */
package com.pelsaria.customer.data

import okhttp3.HttpUrl

object URLFactory {
    /**
     * A getter rather than a stored value, so the property is read at every access and can change
     * at runtime; scheme() in provideHttpUrl throws IllegalArgumentException for anything other
     * than http or https.
     */
    private val SCHEME get() = System.getProperty("pelsaria.api.scheme", "https")
    /**
     * Also read at each access; a value the builder cannot parse as a host makes host() throw
     * IllegalArgumentException.
     */
    private val HOST get() = System.getProperty("pelsaria.api.host", "203.0.113.10")
    /**
     * The trailing slash makes addPathSegments add an empty last segment, so the base ends in
     * /api/v7/ and a relative Method path such as customer/login resolves under it instead of
     * replacing v7.
     */
    private val API_PATH = "api/v7/"

    /**
     * Compile-time constants are inlined into callers, so changing any of these flags or URLs
     * needs the callers recompiled as well.
     */
    const val IS_LOCAL = false
    /**
     * Bus and taxi each have a local and a live payment base, all ending in a slash so a relative
     * path resolved against them stays under the Bus or Taxi folder.
     */
    const val PAYMENT_BUS_URL_LOCAL =
        "http://203.0.113.20/transitco/Passengerpayment4/pay/Bus/" //local Bus Payment Url
    const val PAYMENT_BUS_URL_LIVE =
        "https://www.transitco.example/Passengerpaymentv4/pay/Bus/" //live Bus Payment Url

    const val IS_EVENT_LOCAL=true

    const val PAYMENT_TAXI_URL_LOCAL =
        "http://203.0.113.20/transitco/Passengerpayment4/pay/Taxi/"//local Taxi Payment Url
    const val PAYMENT_TAXI_URL_LIVE =
        "https://www.transitco.example/Passengerpaymentv4/pay/Taxi/" //live Taxi Payment Url

    const val PAYMENT_LOCAL = false

    /**
     * Builds the API base URL, defaulting the port to 8788. A non-numeric pelsaria.api.port makes
     * toInt throw NumberFormatException, and a number outside 1 to 65535 makes port() throw
     * IllegalArgumentException. With no properties set the result is https, the default host, port
     * 8788 and path /api/v7/.
     */
    fun provideHttpUrl(): HttpUrl {
        return HttpUrl.Builder()
            .scheme(SCHEME)
            .host(HOST)
            .port(System.getProperty("pelsaria.api.port", "8788").toInt())
            .addPathSegments(API_PATH)
            .build()
    }

    /**
     * Endpoint paths with no leading slash, grouped by server area (customer, customer_ride, bus,
     * event), meant to be resolved against the /api/v7/ base so they keep its prefix.
     */
    object Method {
        const val CUSTOMER_CREDENTIALS = "customer/credentials"
        const val SIGNUP = "customer/signup"
        const val LOGIN = "customer/login"
        const val CUSTOMER_RESET_PASSWORD = "customer/reset_password"
        const val SEND_OTP = "customer/send_otp"
        const val FORGOT_PASSWORD = "customer/forgot_password"
        const val CUSTOMER_GOOGLE_API_COUNT = "customer/google_api_count"
        const val CHANGE_PASSWORD = "customer/change_password"
        const val EDIT_PROFILE = "customer/edit_profile"
        const val USER_DETAILS = "customer/details"
        const val ADD_CARD = "customer/add_card"
        const val LOGOUT = "customer/logout"
        const val CONTACT_US = "customer/contact_us"
        const val DELETE_ACCOUNT = "customer/delete_account"
        const val ADD_LOCATION = "customer/add_location"
        const val LOCATION_LIST = "customer/location_list"
        const val DELETE_LOCATION = "customer/delete_location"
        const val GET_VEHICLE_LIST = "customer_ride/vehicle_list"
        const val DRIVER_DETAILS = "customer_ride/offer_ride_driver_details"
        const val GET_FARE_ESTIMATION = "customer_ride/fare_estimation"
        const val CHECK_PROMOCODE = "customer_ride/check_promocode"
        const val CONFIRM_RIDE = "customer_ride/confirm_ride"
        const val CHECK_RIDE_STATUS = "customer_ride/check_ride_status"
        const val DRIVER_RATE_REVIEW = "customer_ride/rate_and_review"
        const val PLACE_RIDE = "customer_ride/place_ride"
        const val CANCEL_RIDE = "customer_ride/cancel_ride"
        const val GET_RIDE_LIST = "customer_ride/ride_list"
        const val RAISE_TICKER = "customer_ride/raise_ticket"
        const val CARD_LIST = "customer/card_list"
        const val ADD_WALLET_AMOUNT = "customer/creditwallet"
        const val WALLET_HISTORY = "customer/wallethistory"
        const val NEAR_BY_DRIVER = "customer_ride/nearby_driver_list"
        const val CHECK_OUT_CASH = "customer/cashout_request"
        const val RATE_DRIVER = "customer_ride/rate_driver"
        const val CANCELLATION_CHARGE = "customer_ride/get_cancelation_charge"
        const val GET_RIDE_DETAILS = "customer_ride/ride_details"
        const val STATION_LIST = "bus/station_list"
        const val LIST_PICKUP_DROP_OFF = "bus/pickup_dropoff_points"
        const val SEARCH_BUS = "bus/search_bus"
        const val BUS_SEAT_LIST = "bus/seat_list"
        const val BLOCK_SEAT_LIST = "bus/block_seat"
        const val MODIFY_SEAT = "bus/modify_seat"
        const val BANNER_LIST = "customer/banner_list"
        const val BUS_PAY = "bus/pay"
        const val BUS_SELECT_BANK = "bus/select_bank"
        const val BUS_VERIFY_OTP = "bus/verify_otp"
        const val ADD_BUSS_BOOK = "bus/add_boooking"
        const val BUS_BOOK_LIST = "bus/booking_list"
        const val NOTIFICATION_COUNTS = "customer/notification_counts"
        const val NOTIFICATION_LIST = "customer/notification_list"
        const val BUS_BOOK_DETAILS = "bus/booking_details"
        const val BUS_PASSENGER_DETAILS = "bus/passenger_details"
        const val CANCEL_BUS_BOOKING = "bus/cancel_booking"
        const val BUS_DELETE_BOOKING = "bus/delete_booking"
        const val CHECK_BUS_PROMOCODE = "bus/check_promocode"
        const val RATE_BUS = "bus/rate_bus"
        const val GET_OFFER_RIDE_SETS = "customer_ride/get_total_seats"
        const val SEARCH_OFFER_RIDE = "customer_ride/offer_ride_detail_by_search"
        const val BOOK_OFFER_RIDE = "customer_ride/book_offer_ride"
        const val BLOCK_SEAT_RETURN = "bus/block_seat_return"
        const val GET_EVENT_LIST = "event/get_event_list"
        const val EVENT_CATEGORY_LIST = "event/event_category_list"
        const val GET_EVENT_DETAILS = "event/get_event_details"
        const val EVENT_MORE_EVENTS = "event/more_events"
        const val ADD_EVENT_BOOKING = "event/add_event_booking"
        const val BOOKED_EVENT_LIST = "event/booked_event_list"
        const val DOWNLOAD_TICKET = "event/download_ticket"
        const val SEE_ALL_GALLERY_IMAGES = "event/see_all_gallery_images"
        const val SEE_ALL_BOOKED_USERS = "event/see_all_booked_users"
        const val ADD_FAVOURITE_EVENT = "event/add_favourite_event"
        const val GET_FAVOURITE_EVENT_LIST = "event/get_favourite_event_list"
        const val GET_NEAR_BY_EVENT = "event/get_nearby_event"
        const val EVENT_CHECK_CAPACITY = "event/check_capacity"
        const val ADD_EVENT_REVIEW = "event/add_event_review"
        const val VIEW_EVENT_E_TICKET = "event/view_event_e_ticket"
    }

    /**
     * Integer status codes whose values are distinct but not consecutive or in numeric order, so
     * compare against each constant by name rather than by range.
     */
    object ResponseCode {
        const val SUCCESS = 1
        const val EMPTY = 2
        const val SOCIAL_ID_NOT_REGISTER = 11
        const val NEW_USER = 15
        const val DOCUMENT_MISSING = 13
        const val BANK_DOCUMENT_MISSING = 16
        const val EXSISTING_USER = 14
    }

    object PaymentParameters {
        /**
         * A plain val, not const, so it is read through a getter rather than inlined into callers.
         */
        val bfs_benfId="YOUR_BFS_BENEFICIARY_ID"
    }


    /**
     * Query parameter names for Google Maps web service requests; declared as plain vals, so
     * unlike the const values nearby they are not inlined at compile time.
     */
    object GoogleParameter {
        val GOOGLE_PARAMETER_LOCATION: String = "location"
        val GOOGLE_PARAMETER_RADIUS: String = "radius"
        val GOOGLE_PARAMETER_INPUT: String = "input"
        val GOOGLE_PARAMETER_KEY: String = "key"
        val GOOGLE_PARAMETER_PLACE_ID: String = "placeid"
        val GOOGLE_PARAMETER_SENSOR: String = "sensor"
        val GOOGLE_PARAMETER_ADDRESS: String = "address"
        val GOOGLE_PARAMETER_LANGUAGE: String = "language"
        val GOOGLE_PARAMETER_LATLNG: String = "latlng"
        val GOOGLE_PARAMETER_ORIGIN: String = "origin"
        val GOOGLE_PARAMETER_DESTINATION: String = "destination"
        val GOOGLE_PARAMERTER_WAYPOINT: String = "waypoints"
        val GOOGLE_PARAMETER_TYPE: String = "type"
    }

    /**
     * Parts for a Google Maps request URL: scheme and host, then GOOGLE_PATH, whose trailing slash
     * lets one of the endpoint suffixes below follow it, as maps/api/ plus geocode/json.
     */
    object GoogleApi {
        const val GOOGLE_SCHEME = "https"
        const val GOOGLE_HOST = "maps.googleapis.com"
        const val GOOGLE_PATH = "maps/api/"
        const val GOOGLE_ADDRESS_GEOCODING = "place/autocomplete/json"
        const val GOOGLE_ADDRESS_PLACE_DETAILS = "place/details/json"
        const val GOOGLE_ADDRESS_REVERSE_GEOCODE = "geocode/json"
        const val GOOGLE_DIRECTIONS = "directions/json"
    }

    /**
     * Builds the payment gateway base URL with no path segments, so it ends at the root slash. The
     * port is set only when pelsaria.payment.port is present; otherwise the scheme's default
     * applies, 443 for https.
     */
    fun provideHttpUrlPayment(): HttpUrl {
        return HttpUrl.Builder()
            .scheme(System.getProperty("pelsaria.payment.scheme", "https"))
            .host(System.getProperty("pelsaria.payment.host", "bfssecure.rma.org.bt"))
            .apply { System.getProperty("pelsaria.payment.port")?.let { port(it.toInt()) } }
            .build()
    }

    /**
     * A card payment page address with the scheme, host and port of the pelsaria.paypage.* settings; unchanged
     * when they are not set.
     */
    fun paymentPage(url: String): String {
        // HttpUrl.get throws IllegalArgumentException when url is not a valid http or https
        // address, so a bad input raises an exception rather than coming back unchanged.
        val builder = HttpUrl.get(url).newBuilder()
        System.getProperty("pelsaria.paypage.scheme")?.let { builder.scheme(it) }
        System.getProperty("pelsaria.paypage.host")?.let { builder.host(it) }
        // A non-numeric port value throws NumberFormatException here, and an out-of-range number
        // makes port() throw IllegalArgumentException.
        System.getProperty("pelsaria.paypage.port")?.let { builder.port(it.toInt()) }
        return builder.build().toString()
    }
}
