/*
 * Defines the Retrofit endpoints of the customer backend, grouped into account, ride, wallet, bus
 * and event calls. Each method maps one relative path to an HTTP request and returns an RxJava
 * Single that emits one decoded ResponseBody envelope or an error. No request goes out until that
 * Single is subscribed. Most calls post a caller-filled Parameter body, and the type argument
 * chosen for each method fixes how the payload inside the envelope is decoded.
 */
package com.pelsaria.customer.data.service

import com.priteza.driver.data.pojo.OTP
import com.pelsaria.customer.data.EventRequest
import com.pelsaria.customer.data.pojo.BankListResponse
import com.pelsaria.customer.data.pojo.Banner
import com.pelsaria.customer.data.pojo.BookedEvent
import com.pelsaria.customer.data.pojo.BookedEventDetails
import com.pelsaria.customer.data.pojo.BookedOfferRide
import com.pelsaria.customer.data.pojo.BusBooking
import com.pelsaria.customer.data.pojo.BusBookingDetails
import com.pelsaria.customer.data.pojo.BusInfo
import com.pelsaria.customer.data.pojo.BusMainDetails
import com.pelsaria.customer.data.pojo.Card
import com.pelsaria.customer.data.pojo.Category
import com.pelsaria.customer.data.pojo.DriverProfile
import com.pelsaria.customer.data.pojo.Event
import com.pelsaria.customer.data.pojo.EventBooked
import com.pelsaria.customer.data.pojo.EventPdf
import com.pelsaria.customer.data.pojo.FareEstimateResponse
import com.pelsaria.customer.data.pojo.Image
import com.pelsaria.customer.data.pojo.NearByDriver
import com.pelsaria.customer.data.pojo.Notification
import com.pelsaria.customer.data.pojo.OfferRideList
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.PickUpDropOffList
import com.pelsaria.customer.data.pojo.PlaceRide
import com.pelsaria.customer.data.pojo.Promocode
import com.pelsaria.customer.data.pojo.RateReview
import com.pelsaria.customer.data.pojo.ResponseBody
import com.pelsaria.customer.data.pojo.Result
import com.pelsaria.customer.data.pojo.ReturnBusBookingDetails
import com.pelsaria.customer.data.pojo.RideDetail
import com.pelsaria.customer.data.pojo.RideList
import com.pelsaria.customer.data.pojo.S3Keys
import com.pelsaria.customer.data.pojo.Station
import com.pelsaria.customer.data.pojo.TotalSeat
import com.pelsaria.customer.data.pojo.TxnId
import com.pelsaria.customer.data.pojo.User
import com.pelsaria.customer.data.pojo.Vehicle
import com.pelsaria.customer.data.pojo.WalletHistoryData
import com.pelsaria.customer.data.pojo.address.SavedLocation

import io.reactivex.Single

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime from these annotations. Paths have no leading
 * slash, so each one is appended to the base URL's path rather than to the host root. The server
 * matches path strings literally, so renaming one here needs a matching server route.
 */
interface AuthenticationService {

    //User Region

    @POST("customer/login")
    fun login(@Body parameter: Parameter): Single<ResponseBody<User>>

    /**
     * This call has no parameters. Retrofit still sends a POST, with an empty request body, and
     * decodes an S3Keys payload.
     */
    @POST("customer/credentials")
    fun getCustomerCredentials(): Single<ResponseBody<S3Keys>>

    @POST("customer/card_list")
    fun getCardList(@Body parameter: Parameter): Single<ResponseBody<ArrayList<Card>>>

    @POST("customer/add_card")
    fun addCard(@Body parameter: Parameter): Single<ResponseBody<Any>>

    /**
     * This is a GET, unlike most neighbouring calls, so it sends nothing beyond the URL.
     */
    @GET("customer/logout")
    fun logout(): Single<ResponseBody<Any>>

    /**
     * signUp, login, customerResetPassword, getUserDetails and editUserprofile all decode into
     * User, so that one model has to fit every one of those responses.
     */
    @POST("customer/signup")
    fun signUp(@Body parameter: Parameter): Single<ResponseBody<User>>

    /**
     * With Any as the type argument, the payload becomes whatever generic value the converter
     * produces, so callers get no typed fields from it.
     */
    @POST("customer/forgot_password")
    fun forgotPassword(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("customer/reset_password")
    fun customerResetPassword(@Body parameter: Parameter): Single<ResponseBody<User>>

    @POST("customer/change_password")
    fun changePassword(@Body parameter: Parameter): Single<ResponseBody<Any>>

    /**
     * This takes no body, unlike editUserprofile, and returns the same User type.
     */
    @POST("customer/details")
    fun getUserDetails(): Single<ResponseBody<User>>

    @POST("customer/edit_profile")
    fun editUserprofile(@Body parameter: Parameter): Single<ResponseBody<User>>

    @POST("customer/banner_list")
    fun bannerList(@Body parameter: Parameter): Single<ResponseBody<ArrayList<Banner>>>

    @POST("customer_ride/vehicle_list")
    fun getVehicleList(@Body parameter: Parameter): Single<ResponseBody<ArrayList<Vehicle>>>

    @POST("customer_ride/raise_ticket")
    fun raiseTicket(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("customer_ride/fare_estimation")
    fun getFareEstimation(@Body parameter: Parameter): Single<ResponseBody<FareEstimateResponse>>

    @POST("customer_ride/cancel_ride")
    fun cancelRide(@Body parameter: Parameter): Single<ResponseBody<Any>>

    /**
     * This is a bodiless POST with an untyped payload, so the charge value is not available as a
     * typed field.
     */
    @POST("customer_ride/get_cancelation_charge")
    fun getCancellationCharge(): Single<ResponseBody<Any>>

    /**
     * Ride promocodes use customer_ride/check_promocode, and bus promocodes use checkBusPromoCode
     * on bus/check_promocode. Both decode into the same Promocode model.
     */
    @POST("customer_ride/check_promocode")
    fun checkPromocode(@Body parameter: Parameter): Single<ResponseBody<Promocode>>

    /**
     * OTP is imported from the com.priteza.driver.data.pojo package, not from this app's pojo
     * package.
     */
    @POST("customer/send_otp")
    fun sendOTP(@Body parameter: Parameter): Single<ResponseBody<OTP>>

    @POST("customer_ride/nearby_driver_list")
    fun nearByDriver(@Body parameter: Parameter): Single<ResponseBody<ArrayList<NearByDriver>>>

    @POST("customer_ride/offer_ride_driver_details")
    fun driverDetails(@Body parameter: Parameter): Single<ResponseBody<DriverProfile>>

    @POST("customer_ride/ride_list")
    fun getRideList(@Body parameter: Parameter): Single<ResponseBody<ArrayList<RideList>>>

    @POST("customer_ride/ride_details")
    fun getRideDetails(@Body parameter: Parameter): Single<ResponseBody<RideDetail>>

    @POST("customer/notification_list")
    fun getNotificationList(@Body parameter: Parameter): Single<ResponseBody<ArrayList<Notification>>>

    /**
     * This has no request body, yet it decodes the same RideDetail type as getRideDetails, which
     * posts a Parameter.
     */
    @POST("customer_ride/check_ride_status")
    fun checkRideStatus(): Single<ResponseBody<RideDetail>>

    @POST("customer_ride/rate_driver")
    fun ratedriver(@Body parameter: Parameter): Single<ResponseBody<Any>>

    /**
     * ratedriver only submits a rating with an untyped reply. This call returns a list of
     * RateReview entries.
     */
    @POST("customer_ride/rate_and_review")
    fun driverRateReview(@Body parameter: Parameter): Single<ResponseBody<ArrayList<RateReview>>>

    /**
     * The body is a PlaceRide object serialized directly, not a Parameter, so every field the
     * server needs must exist on PlaceRide.
     */
    @POST("customer_ride/place_ride")
    fun placeRide(@Body parameter: PlaceRide): Single<ResponseBody<Any>>

    /**
     * The path is get_total_seats, and the payload decodes into TotalSeat.
     */
    @POST("customer_ride/get_total_seats")
    fun getOfferRideSets(@Body parameter: Parameter): Single<ResponseBody<TotalSeat>>

    @POST("customer_ride/offer_ride_detail_by_search")
    fun searchOfferRide(@Body parameter: Parameter): Single<ResponseBody<ArrayList<OfferRideList>>>

    @POST("customer_ride/book_offer_ride")
    fun bookOfferRide(@Body parameter: Parameter): Single<ResponseBody<BookedOfferRide>>

    @POST("customer_ride/confirm_ride")
    fun confirmRide(@Body parameter: Parameter): Single<ResponseBody<Any>>

    /**
     * The payload is a bare Int rather than an object, so the server must send a plain number in
     * the data position.
     */
    @POST("customer/notification_counts")
    fun getNotificationCount(@Body parameter: Parameter): Single<ResponseBody<Int>>

    /**
     * This is a GET with no body, like logout.
     */
    @GET("customer/delete_account")
    fun deleteAccount(): Single<ResponseBody<Any>>

    @POST("customer/location_list")
    fun getLocationList(@Body parameter: Parameter): Single<ResponseBody<ArrayList<SavedLocation>>>

    @POST("customer/add_location")
    fun addLocation(@Body parameter: Parameter): Single<ResponseBody<Any>>

    /**
     * This returns a single WalletHistoryData object, not a list.
     */
    @POST("customer/wallethistory")
    fun walletHistory(@Body parameter: Parameter): Single<ResponseBody<WalletHistoryData>>

    @POST("customer/cashout_request")
    fun checkOutCash(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("customer/creditwallet")
    fun addWalletAmount(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("customer/delete_location")
    fun deleteLocationList(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("customer/contact_us")
    fun contactUs(@Body parameter: Parameter): Single<ResponseBody<Any>>

    /**
     * This is a bodiless POST with an untyped reply.
     */
    @POST("customer/google_api_count")
    fun getGoogleApiCount(): Single<ResponseBody<Any>>


    @POST("bus/search_bus")
    fun getSearchBus(@Body parameter: Parameter): Single<ResponseBody<ArrayList<BusInfo>>>

    @POST("bus/station_list")
    fun getAvailabelStationList(@Body parameter: Parameter): Single<ResponseBody<ArrayList<Station>>>

    @POST("bus/add_boooking")
    fun addBusBooking(@Body parameter: Parameter): Single<ResponseBody<BusBooking>>

    @POST("bus/pickup_dropoff_points")
    fun listPickUpDropOff(@Body parameter: Parameter): Single<ResponseBody<PickUpDropOffList>>

    /**
     * Seat blocking has separate routes: block_seat here, and block_seat_return in blockSeatReturn
     * below.
     */
    @POST("bus/block_seat")
    fun blockSeat(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("bus/block_seat_return")
    fun blockSeatReturn(@Body parameter: Parameter): Single<ResponseBody<Any>>
    /**
     * busBookingDetails and returnBusBookingDetails post to the same bus/booking_details path. The
     * only difference is the model that the reply is decoded into, chosen by which method the
     * caller invokes.
     */
    @POST("bus/booking_details")
    fun busBookingDetails(@Body parameter: Parameter): Single<ResponseBody<BusBookingDetails>>

    /**
     * This uses the same route as busBookingDetails but decodes into ReturnBusBookingDetails.
     */
    @POST("bus/booking_details")
    fun returnBusBookingDetails(@Body parameter: Parameter): Single<ResponseBody<ReturnBusBookingDetails>>

    @POST("bus/modify_seat")
    fun modifySeat(@Body parameter: Parameter): Single<ResponseBody<Any>>

    /**
     * This posts to bus/select_bank and decodes a TxnId payload.
     */
    @POST("bus/select_bank")
    fun sendBankOTP(@Body parameter: Parameter): Single<ResponseBody<TxnId>>

    @POST("bus/verify_otp")
    fun verifyOTP(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("bus/delete_booking")
    fun deleteBooking(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("bus/cancel_booking")
    fun cancelBusBooking(@Body parameter: Parameter): Single<ResponseBody<Any>>

    /**
     * This posts to bus/pay and decodes the reply as BankListResponse.
     */
    @POST("bus/pay")
    fun getBankList(@Body parameter: Parameter): Single<ResponseBody<BankListResponse>>

    @POST("bus/passenger_details")
    fun busPassengerDetails(@Body parameter: Parameter): Single<ResponseBody<Any>>


    @POST("bus/check_promocode")
    fun checkBusPromoCode(@Body parameter: Parameter): Single<ResponseBody<Promocode>>

    @POST("bus/seat_list")
    fun getBusSeatList(@Body parameter: Parameter): Single<ResponseBody<BusMainDetails>>

    @POST("bus/rate_bus")
    fun rateBus(@Body parameter: Parameter): Single<ResponseBody<Any>>


    /**
     * This is a bodiless POST whose payload is a List of Category.
     */
    @POST("event/event_category_list")
    fun getEventCategoryList(): Single<ResponseBody<List<Category>>>

    /**
     * getNearByEvent, getMoreEvents, getEventList and getFavouriteEventList all decode into List
     * of Event, and getEventDetails decodes a single Event. Changes to the Event model therefore
     * affect all five calls.
     */
    @POST("event/get_nearby_event")
    fun getNearByEvent(@Body parameter: Parameter): Single<ResponseBody<List<Event>>>

    @POST("event/more_events")
    fun getMoreEvents(@Body parameter: Parameter): Single<ResponseBody<List<Event>>>

    @POST("event/get_event_details")
    fun getEventDetails(@Body parameter: Parameter): Single<ResponseBody<Event>>

    /**
     * The body is an EventRequest, not a Parameter, and the reply decodes into EventBooked.
     */
    @POST("event/add_event_booking")
    fun addEventBooking(@Body parameter: EventRequest): Single<ResponseBody<EventBooked>>

    @POST("event/booked_event_list")
    fun bookedEventList(@Body parameter: Parameter): Single<ResponseBody<List<BookedEvent>>>

    @POST("event/see_all_booked_users")
    fun seeAllBookedUsers(@Body parameter: Parameter): Single<ResponseBody<List<Result>>>

    @POST("event/see_all_gallery_images")
    fun seeAllGalleryImages(@Body parameter: Parameter): Single<ResponseBody<List<Image>>>

    @POST("event/add_event_review")
    fun addEventReview(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("event/get_event_list")
    fun getEventList(@Body parameter: Parameter): Single<ResponseBody<List<Event>>>

    /**
     * The payload decodes into EventPdf.
     */
    @POST("event/download_ticket")
    fun downloadTicket(@Body parameter: Parameter): Single<ResponseBody<EventPdf>>

    @POST("event/view_event_e_ticket")
    fun viewEventETicket(@Body parameter: Parameter): Single<ResponseBody<BookedEventDetails>>

    @POST("event/add_favourite_event")
    fun addFavouriteEvent(@Body parameter: Parameter): Single<ResponseBody<Any>>

    @POST("event/get_favourite_event_list")
    fun getFavouriteEventList(@Body parameter: Parameter): Single<ResponseBody<List<Event>>>

    @POST("event/check_capacity")
    fun eventCheckCapacity(@Body parameter: Parameter): Single<ResponseBody<Any>>

}
