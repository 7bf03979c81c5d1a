/*
 * Declares the app's user-side server calls in one interface: sign-up and login, saved places,
 * notifications, events, rides, cards and wallet, offer rides, bus bookings and support. Each call
 * returns an RxJava Single, which emits exactly one value or one error, and the value is always
 * wrapped in a DataWrapper. Most calls take a Parameter, two take their own request types, and
 * several take no argument at all. Calls typed DataWrapper<Any> carry no typed payload, so only
 * the wrapper itself is left to inspect.
 */
package com.pelsaria.customer.data.repository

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
import com.pelsaria.customer.data.pojo.DataWrapper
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

/**
 * Repository for the user API calls
 */
interface UserRepository {


    /**
     * Yields a User, as do login, editUserprofile, customerResetPassword and getUserDetails, so
     * all five return the same user shape.
     */
    fun signUp(parameter: Parameter): Single<DataWrapper<User>>

    fun verifyOTP(parameter: Parameter): Single<DataWrapper<Any>>

    fun login(parameter: Parameter): Single<DataWrapper<User>>

    fun forgotPassword(parameter: Parameter): Single<DataWrapper<Any>>

    /**
     * Takes no argument, so the caller passes in nothing that identifies the user or session.
     */
    fun logout(): Single<DataWrapper<Any>>

    fun addLocation(parameter: Parameter): Single<DataWrapper<Any>>

    fun deleteLocationList(parameter: Parameter): Single<DataWrapper<Any>>

    /**
     * Saved places come back as an ArrayList, which callers may change in place; the event lists
     * below are typed as read-only List.
     */
    fun getLocationList(parameter: Parameter): Single<DataWrapper<ArrayList<SavedLocation>>>

    fun getNotificationList(parameter: Parameter): Single<DataWrapper<ArrayList<Notification>>>

    fun getNotificationCount(parameter: Parameter): Single<DataWrapper<Int>>

    fun getNearByEvent(parameter: Parameter): Single<DataWrapper<List<Event>>>

    fun addFavouriteEvent(parameter: Parameter): Single<DataWrapper<Any>>

    fun getFavouriteEventList(parameter: Parameter): Single<DataWrapper<List<Event>>>

    fun getEventList(parameter: Parameter): Single<DataWrapper<List<Event>>>

    /**
     * Needs no input; categories come back as a read-only List.
     */
    fun getEventCategoryList(): Single<DataWrapper<List<Category>>>

    fun getMoreEvents(parameter: Parameter): Single<DataWrapper<List<Event>>>

    fun getEventDetails(parameter: Parameter): Single<DataWrapper<Event>>

    /**
     * Takes an EventRequest rather than a Parameter; placeRide is the only other call with its own
     * request type.
     */
    fun addEventBooking(parameter: EventRequest): Single<DataWrapper<EventBooked>>

    fun bookedEventList(parameter: Parameter): Single<DataWrapper<List<BookedEvent>>>

    fun viewEventETicket(parameter: Parameter): Single<DataWrapper<BookedEventDetails>>

    fun seeAllBookedUsers(parameter: Parameter): Single<DataWrapper<List<Result>>>

    fun seeAllGalleryImages(parameter: Parameter): Single<DataWrapper<List<Image>>>

    fun downloadTicket(parameter: Parameter): Single<DataWrapper<EventPdf>>

    fun addEventReview(parameter: Parameter): Single<DataWrapper<Any>>

    fun eventCheckCapacity(parameter: Parameter): Single<DataWrapper<Any>>

    fun getRideList(parameter: Parameter): Single<DataWrapper<ArrayList<RideList>>>

    /**
     * Sends a PlaceRide object and gets no typed payload back; ride data is typed only in
     * getRideDetails and checkRideStatus, which both return RideDetail.
     */
    fun placeRide(parameter: PlaceRide): Single<DataWrapper<Any>>

    fun getRideDetails(parameter: Parameter): Single<DataWrapper<RideDetail>>

    fun confirmRide(parameter: Parameter): Single<DataWrapper<Any>>

    fun ratedriver(parameter: Parameter): Single<DataWrapper<Any>>

    fun getFareEstimation(parameter: Parameter): Single<DataWrapper<FareEstimateResponse>>

    fun cancelRide(parameter: Parameter): Single<DataWrapper<Any>>

    fun editUserprofile(parameter: Parameter): Single<DataWrapper<User>>

    fun changePassword(parameter: Parameter): Single<DataWrapper<Any>>

    fun deleteAccount(): Single<DataWrapper<Any>>

    fun addCard(parameter: Parameter): Single<DataWrapper<Any>>

    fun getCardList(parameter: Parameter): Single<DataWrapper<ArrayList<Card>>>

    fun checkoutCash(parameter: Parameter): Single<DataWrapper<Any>>

    fun addWalletAmount(parameter: Parameter): Single<DataWrapper<Any>>

    /**
     * The WalletHistoryData it carries holds a balance and a history list, and either may be null
     * if its key is missing.
     */
    fun walletHistory(parameter: Parameter): Single<DataWrapper<WalletHistoryData>>

    /**
     * Each Vehicle has nullable fare, rate and capacity fields, so a missing JSON key reaches the
     * caller as null, not zero.
     */
    fun getVehicleList(parameter: Parameter): Single<DataWrapper<ArrayList<Vehicle>>>

    fun nearByDriver(parameter: Parameter): Single<DataWrapper<ArrayList<NearByDriver>>>

    /**
     * Shares the Promocode payload type with checkBusPromoCode.
     */
    fun checkPromocode(parameter: Parameter): Single<DataWrapper<Promocode>>

    fun driverDetails(parameter: Parameter): Single<DataWrapper<DriverProfile>>

    fun driverRateReview(parameter: Parameter): Single<DataWrapper<ArrayList<RateReview>>>

    fun bookOfferRide(parameter: Parameter): Single<DataWrapper<BookedOfferRide>>

    fun contactUs(parameter: Parameter): Single<DataWrapper<Any>>

    fun searchOfferRide(parameter: Parameter): Single<DataWrapper<ArrayList<OfferRideList>>>

    fun getOfferRideSeat(parameter: Parameter): Single<DataWrapper<TotalSeat>>

    fun getAvailabelStationList(parameter: Parameter): Single<DataWrapper<ArrayList<Station>>>

    fun getSearchBus(parameter: Parameter): Single<DataWrapper<ArrayList<BusInfo>>>

    fun getBusSeatList(parameter: Parameter): Single<DataWrapper<BusMainDetails>>

    fun addBusBooking(parameter: Parameter): Single<DataWrapper<BusBooking>>

    fun modifySeat(parameter: Parameter): Single<DataWrapper<Any>>

    /**
     * blockSeat and blockSeatReturn take the same input type and return no typed data.
     */
    fun blockSeat(parameter: Parameter): Single<DataWrapper<Any>>

    fun bannerList(parameter: Parameter): Single<DataWrapper<ArrayList<Banner>>>

    fun busBookingDetails(parameter: Parameter): Single<DataWrapper<BusBookingDetails>>

    fun blockSeatReturn(parameter: Parameter): Single<DataWrapper<Any>>

    fun returnBusBookingDetails(parameter: Parameter): Single<DataWrapper<ReturnBusBookingDetails>>

    fun checkBusPromoCode(parameter: Parameter): Single<DataWrapper<Promocode>>

    fun busPassengerDetails(parameter: Parameter): Single<DataWrapper<Any>>

    fun raiseTicket(parameter: Parameter): Single<DataWrapper<Any>>

    fun rateBus(parameter: Parameter): Single<DataWrapper<Any>>

    fun cancelBusBooking(parameter: Parameter): Single<DataWrapper<Any>>

    /**
     * Returns a parsed BankListResponse, whereas PaymentRepository.banklist hands back a raw
     * Retrofit Response of the body.
     */
    fun getBankList(parameter: Parameter): Single<DataWrapper<BankListResponse>>

    fun deleteBooking(parameter: Parameter): Single<DataWrapper<Any>>

    fun sendBankOTP(parameter: Parameter): Single<DataWrapper<TxnId>>

    fun customerResetPassword(parameter: Parameter): Single<DataWrapper<User>>

    /**
     * Its OTP type is imported from a package outside this app's pojo package, unlike the other
     * payload types here.
     */
    fun sendOTP(parameter: Parameter): Single<DataWrapper<OTP>>

    /**
     * This call and the ones below it take no argument, so the caller supplies none of their
     * input.
     */
    fun getUserDetails(): Single<DataWrapper<User>>

    fun getCancellationCharge(): Single<DataWrapper<Any>>

    fun checkRideStatus(): Single<DataWrapper<RideDetail>>

    fun getCustomerCredentials(): Single<DataWrapper<S3Keys>>

    fun getGoogleApiCount(): Single<DataWrapper<Any>>

    /**
     * The only call after the no-argument group; it takes a Parameter and returns a
     * PickUpDropOffList.
     */
    fun listPickUpDropOff(parameter: Parameter): Single<DataWrapper<PickUpDropOffList>>

}
