/*
 * Adapts AuthenticationService to the UserRepository interface. Each override hands its argument
 * to the matching service call and returns that Single after passing it through execute, which is
 * inherited from BaseDataSource. The class is an injected Singleton, so one instance and its
 * session are shared by every consumer in its component. Nothing is cached here. The only state
 * read is session, and only login and signUp use it, to write device details onto the outgoing
 * Parameter before forwarding.
 */
package com.pelsaria.customer.data.datasource

import android.os.Build

import com.priteza.driver.data.pojo.OTP
import com.pelsaria.customer.core.Session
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
import com.pelsaria.customer.data.repository.UserRepository
import com.pelsaria.customer.data.service.AuthenticationService

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope matters because session is a public var. Reassigning it on the shared instance
 * changes which device id later login and signUp calls send.
 */
@Singleton
class UserLiveDataSource @Inject constructor(
    private val authenticationService: AuthenticationService,
    var session: Session
) : BaseDataSource(), UserRepository {


    /**
     * The bus promo check returns a Promocode payload through its own service method.
     * checkPromocode further down uses a different service method with the same argument and
     * result types.
     */
    override fun checkBusPromoCode(parameter: Parameter): Single<DataWrapper<Promocode>> {
        return execute(authenticationService.checkBusPromoCode(parameter));
    }

    /**
     * The payload is typed Any, so callers get no typed data object from blocking a seat, and
     * neither blockSeat nor blockSeatReturn hands back a seat model.
     */
    override fun blockSeat(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.blockSeat(parameter));
    }

    /**
     * The return leg uses a separate service method, blockSeatReturn, rather than a flag on
     * blockSeat, so the two calls can change independently.
     */
    override fun blockSeatReturn(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.blockSeatReturn(parameter));
    }

    override fun listPickUpDropOff(parameter: Parameter): Single<DataWrapper<PickUpDropOffList>> {
        return execute(authenticationService.listPickUpDropOff(parameter));
    }


    /**
     * Outbound details come back as BusBookingDetails. Return-leg details use
     * returnBusBookingDetails and the distinct ReturnBusBookingDetails type.
     */
    override fun busBookingDetails(parameter: Parameter): Single<DataWrapper<BusBookingDetails>> {
        return execute(authenticationService.busBookingDetails(parameter));
    }

    override fun returnBusBookingDetails(parameter: Parameter): Single<DataWrapper<ReturnBusBookingDetails>> {
        return execute(authenticationService.returnBusBookingDetails(parameter));
    }

    override fun addBusBooking(parameter: Parameter): Single<DataWrapper<BusBooking>> {
        return execute(authenticationService.addBusBooking(parameter));
    }


    /**
     * modifySeat, cancelBusBooking and addWalletAmount all yield an untyped Any payload, so any
     * result data must be read from the DataWrapper by its caller.
     */
    override fun modifySeat(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.modifySeat(parameter));
    }

    override fun cancelBusBooking(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.cancelBusBooking(parameter));
    }

    override fun addWalletAmount(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.addWalletAmount(parameter));
    }

    override fun walletHistory(parameter: Parameter): Single<DataWrapper<WalletHistoryData>> {
        return execute(authenticationService.walletHistory(parameter));
    }

    /**
     * The result is an ArrayList inside the wrapper, so an empty search arrives as a wrapper
     * around an empty list unless the service or execute decides otherwise.
     */
    override fun searchOfferRide(parameter: Parameter): Single<DataWrapper<ArrayList<OfferRideList>>> {
        return execute(authenticationService.searchOfferRide(parameter));
    }

    override fun bookOfferRide(parameter: Parameter): Single<DataWrapper<BookedOfferRide>> {
        return execute(authenticationService.bookOfferRide(parameter));
    }

    override fun driverDetails(parameter: Parameter): Single<DataWrapper<DriverProfile>> {
        return execute(authenticationService.driverDetails(parameter));
    }

    override fun driverRateReview(parameter: Parameter): Single<DataWrapper<ArrayList<RateReview>>> {
        return execute(authenticationService.driverRateReview(parameter));
    }

    override fun getBusSeatList(parameter: Parameter): Single<DataWrapper<BusMainDetails>> {
        return execute(authenticationService.getBusSeatList(parameter));
    }

    /**
     * Takes no argument. The S3Keys payload is requested again on each call, because this class
     * keeps no copy of it.
     */
    override fun getCustomerCredentials(): Single<DataWrapper<S3Keys>> {
        return execute(authenticationService.getCustomerCredentials());
    }

    override fun customerResetPassword(parameter: Parameter): Single<DataWrapper<User>> {
        return execute(authenticationService.customerResetPassword(parameter));
    }

    override fun getSearchBus(parameter: Parameter): Single<DataWrapper<ArrayList<BusInfo>>> {
        return execute(authenticationService.getSearchBus(parameter));
    }

    override fun getBankList(parameter: Parameter): Single<DataWrapper<BankListResponse>> {
        return execute(authenticationService.getBankList(parameter));
    }


    /**
     * sendBankOTP returns a TxnId payload, while sendOTP below returns the OTP type from another
     * package.
     */
    override fun sendBankOTP(parameter: Parameter): Single<DataWrapper<TxnId>> {
        return execute(authenticationService.sendBankOTP(parameter));
    }

    override fun verifyOTP(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.verifyOTP(parameter));
    }

    override fun getCancellationCharge(): Single<DataWrapper<Any>> {
        return execute(authenticationService.getCancellationCharge());
    }

    /**
     * nearByDriver and bannerList each return an ArrayList payload, like the ride list below.
     */
    override fun nearByDriver(parameter: Parameter): Single<DataWrapper<ArrayList<NearByDriver>>> {
        return execute(authenticationService.nearByDriver(parameter))
    }

    override fun bannerList(parameter: Parameter): Single<DataWrapper<ArrayList<Banner>>> {
        return execute(authenticationService.bannerList(parameter))
    }

    override fun deleteBooking(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.deleteBooking(parameter))
    }

    override fun raiseTicket(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.raiseTicket(parameter));
    }

    override fun getRideList(parameter: Parameter): Single<DataWrapper<ArrayList<RideList>>> {
        return execute(authenticationService.getRideList(parameter))
    }

    override fun confirmRide(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.confirmRide(parameter))
    }

    override fun ratedriver(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.ratedriver(parameter))
    }

    override fun rateBus(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.rateBus(parameter))
    }

    override fun busPassengerDetails(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.busPassengerDetails(parameter));
    }

    override fun cancelRide(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.cancelRide(parameter))
    }

    /**
     * getRideDetails and checkRideStatus both yield RideDetail, but checkRideStatus takes no
     * input.
     */
    override fun getRideDetails(parameter: Parameter): Single<DataWrapper<RideDetail>> {
        return execute(authenticationService.getRideDetails(parameter));
    }

    /**
     * Unlike its neighbours, placeRide takes a PlaceRide object rather than Parameter, and passes
     * it on unchanged.
     */
    override fun placeRide(parameter: PlaceRide): Single<DataWrapper<Any>> {
        return execute(authenticationService.placeRide(parameter));
    }

    override fun getFareEstimation(parameter: Parameter): Single<DataWrapper<FareEstimateResponse>> {
        return execute(authenticationService.getFareEstimation(parameter))
    }

    override fun getVehicleList(parameter: Parameter): Single<DataWrapper<ArrayList<Vehicle>>> {
        return execute(authenticationService.getVehicleList(parameter));
    }

    override fun checkPromocode(parameter: Parameter): Single<DataWrapper<Promocode>> {
        return execute(authenticationService.checkPromocode(parameter));
    }

    override fun checkRideStatus(): Single<DataWrapper<RideDetail>> {
        return execute(authenticationService.checkRideStatus());
    }

    /**
     * The result is spelled java.util.ArrayList, which is the same class that Kotlin's ArrayList
     * aliases on the JVM, so callers can treat it like the other lists here.
     */
    override fun getAvailabelStationList(parameter: Parameter): Single<DataWrapper<java.util.ArrayList<Station>>> {
        return execute(authenticationService.getAvailabelStationList(parameter));
    }

    /**
     * logout and deleteAccount send no arguments, and nothing in this class clears or replaces
     * session after either call.
     */
    override fun logout(): Single<DataWrapper<Any>> {
        return execute(authenticationService.logout())
    }

    override fun deleteAccount(): Single<DataWrapper<Any>> {
        return execute(authenticationService.deleteAccount())
    }


    /**
     * Mutates the caller's Parameter in place before forwarding, overwriting any device fields the
     * caller set. Because the same object is passed on, the caller still sees these values after
     * the call.
     */
    override fun login(parameter: Parameter): Single<DataWrapper<User>> {
        // Fixed device type code, set to the same value in signUp.
        parameter.devieType = "A"
        // deviceId and deviceToken are both taken from session.deviceId, so the request carries
        // identical values in the two fields. Whatever session.deviceId holds, including null,
        // goes into both.
        parameter.deviceId = session.deviceId
        // SDK_INT is the platform API level as an integer. On an API 33 device this field becomes
        // the string "33".
        parameter.osVersion = Build.VERSION.SDK_INT.toString()
        // Build.MANUFACTURER is the maker name reported by the device build, not the model name.
        parameter.deviceName = Build.MANUFACTURER
        parameter.deviceToken = session.deviceId
        // uuid is a fixed literal rather than a per-device value, and signUp writes the same
        // literal.
        parameter.uuid = "uuid"
        return execute(authenticationService.login(parameter));
    }

    /**
     * Returns the OTP type imported from com.priteza.driver.data.pojo, not a type from this app's
     * own pojo package.
     */
    override fun sendOTP(parameter: Parameter): Single<DataWrapper<OTP>> {
        return execute(authenticationService.sendOTP(parameter))
    }

    /**
     * Writes the same six device fields as login, in the same order. Keeping the two blocks
     * identical keeps both requests carrying the same device data.
     */
    override fun signUp(parameter: Parameter): Single<DataWrapper<User>> {
        parameter.devieType = "A"
        parameter.deviceId = session.deviceId
        parameter.osVersion = Build.VERSION.SDK_INT.toString()
        parameter.deviceName = Build.MANUFACTURER
        parameter.deviceToken = session.deviceId
        parameter.uuid = "uuid"
        return execute(authenticationService.signUp(parameter));
    }

    override fun forgotPassword(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.forgotPassword(parameter));
    }

    override fun changePassword(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.changePassword(parameter));
    }

    /**
     * Returns the same User type as login, signUp, customerResetPassword and editUserprofile, so
     * all of them yield one shape of user payload.
     */
    override fun getUserDetails(): Single<DataWrapper<User>> {
        return execute(authenticationService.getUserDetails());
    }

    override fun editUserprofile(parameter: Parameter): Single<DataWrapper<User>> {
        return execute(authenticationService.editUserprofile(parameter));
    }

    override fun contactUs(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.contactUs(parameter));
    }

    override fun getNotificationList(parameter: Parameter): Single<DataWrapper<ArrayList<Notification>>> {
        return execute(authenticationService.getNotificationList(parameter));
    }

    /**
     * The count arrives as DataWrapper<Int> rather than as a list.
     */
    override fun getNotificationCount(parameter: Parameter): Single<DataWrapper<Int>> {
        return execute(authenticationService.getNotificationCount(parameter));
    }

    override fun addLocation(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.addLocation(parameter));
    }

    /**
     * Saved locations use the SavedLocation type from the address sub-package, unlike the other
     * pojos here.
     */
    override fun getLocationList(parameter: Parameter): Single<DataWrapper<ArrayList<SavedLocation>>> {
        return execute(authenticationService.getLocationList(parameter));
    }

    override fun deleteLocationList(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.deleteLocationList(parameter));
    }

    override fun addCard(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.addCard(parameter));
    }


    override fun getCardList(parameter: Parameter): Single<DataWrapper<ArrayList<Card>>> {
        return execute(authenticationService.getCardList(parameter));
    }

    /**
     * The repository name checkoutCash maps to the service method checkOutCash. The casing
     * differs, so a text search for one name will not find the other.
     */
    override fun checkoutCash(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.checkOutCash(parameter));
    }

    /**
     * getOfferRideSeat forwards to getOfferRideSets, a differently named service method, and
     * yields a TotalSeat payload.
     */
    override fun getOfferRideSeat(parameter: Parameter): Single<DataWrapper<TotalSeat>> {
        return execute(authenticationService.getOfferRideSets(parameter))
    }

    /**
     * The event calls return kotlin List payloads rather than ArrayList, unlike the ride, bus and
     * notification calls above.
     */
    override fun getNearByEvent(parameter: Parameter): Single<DataWrapper<List<Event>>> {
        return execute(authenticationService.getNearByEvent(parameter))
    }

    override fun getEventDetails(parameter: Parameter): Single<DataWrapper<Event>> {
        return execute(authenticationService.getEventDetails(parameter))
    }

    override fun getMoreEvents(parameter: Parameter): Single<DataWrapper<List<Event>>> {
        return execute(authenticationService.getMoreEvents(parameter))
    }

    /**
     * Takes no argument and returns the full category list as a List of Category.
     */
    override fun getEventCategoryList(): Single<DataWrapper<List<Category>>> {
        return execute(authenticationService.getEventCategoryList())
    }

    override fun addFavouriteEvent(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.addFavouriteEvent(parameter))
    }

    override fun getEventList(parameter: Parameter): Single<DataWrapper<List<Event>>> {
        return execute(authenticationService.getEventList(parameter))
    }

    override fun getFavouriteEventList(parameter: Parameter): Single<DataWrapper<List<Event>>> {
        return execute(authenticationService.getFavouriteEventList(parameter))
    }

    override fun seeAllGalleryImages(parameter: Parameter): Single<DataWrapper<List<Image>>> {
        return execute(authenticationService.seeAllGalleryImages(parameter))
    }

    /**
     * addEventBooking is the only event call that takes an EventRequest instead of Parameter. It
     * returns an EventBooked payload.
     */
    override fun addEventBooking(parameter: EventRequest): Single<DataWrapper<EventBooked>> {
        return execute(authenticationService.addEventBooking(parameter))
    }

    /**
     * viewEventETicket returns BookedEventDetails, while bookedEventList returns summaries as a
     * List of BookedEvent.
     */
    override fun viewEventETicket(parameter: Parameter): Single<DataWrapper<BookedEventDetails>> {
        return execute(authenticationService.viewEventETicket(parameter))
    }

    override fun bookedEventList(parameter: Parameter): Single<DataWrapper<List<BookedEvent>>> {
        return execute(authenticationService.bookedEventList(parameter))
    }

    override fun addEventReview(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.addEventReview(parameter))
    }

    /**
     * The ticket arrives as an EventPdf payload. This class writes nothing to storage and only
     * forwards the request.
     */
    override fun downloadTicket(parameter: Parameter): Single<DataWrapper<EventPdf>> {
        return execute(authenticationService.downloadTicket(parameter))
    }

    override fun eventCheckCapacity(parameter: Parameter): Single<DataWrapper<Any>> {
        return execute(authenticationService.eventCheckCapacity(parameter))
    }

    /**
     * Takes no input, and the payload is typed Any.
     */
    override fun getGoogleApiCount(): Single<DataWrapper<Any>> {
        return execute(authenticationService.getGoogleApiCount())
    }

    /**
     * Result here is the pojo imported from this app's package. An explicit import takes
     * precedence over kotlin.Result, so in this file the name always means the app's own type.
     */
    override fun seeAllBookedUsers(parameter: Parameter): Single<DataWrapper<List<Result>>> {
        return execute(authenticationService.seeAllBookedUsers(parameter))
    }

}
