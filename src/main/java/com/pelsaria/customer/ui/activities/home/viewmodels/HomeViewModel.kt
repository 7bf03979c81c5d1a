/*
 * Connects three injected repositories to the UI. Each public method starts one request and sends
 * its single result into a LiveData field that screens observe. Most methods pass the repository's
 * reactive single to withLiveData() on their target APILiveData, so that field's observer decides
 * what is posted for success and failure. The payment, geocoding, route, autocomplete and address
 * lookups use hand-written SingleObservers instead; these post raw responses, first results or
 * null into MutableLiveData. Several methods share one target field, so observers get whichever
 * response of those methods arrives last.
 */
package com.pelsaria.customer.ui.activities.home.viewmodels

import android.util.Log

import androidx.lifecycle.MutableLiveData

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
import com.pelsaria.customer.data.pojo.address.AutoCompleteResModel
import com.pelsaria.customer.data.pojo.address.Directions
import com.pelsaria.customer.data.pojo.address.LatLngByAddressResModel
import com.pelsaria.customer.data.pojo.address.ReverseGeocodedAddress
import com.pelsaria.customer.data.pojo.address.SavedLocation
import com.pelsaria.customer.data.repository.GoogleRepository
import com.pelsaria.customer.data.repository.PaymentRepository
import com.pelsaria.customer.data.repository.UserRepository
import com.pelsaria.customer.ui.base.APILiveData
import com.pelsaria.customer.ui.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * The repositories arrive through the injected constructor and are public vars. Every method reads
 * them at call time, so replacing one redirects all later requests. Apart from the LiveData
 * fields, the class keeps no request state, and calls can be made in any order.
 */
class HomeViewModel @Inject constructor(
    var userRepository: UserRepository,
    var googleRepository: GoogleRepository,
    var paymentRepository: PaymentRepository
) : BaseViewModel() {
    /**
     * This is a var, unlike most fields. Assigning a new MutableLiveData would leave existing
     * observers on the old instance, while getRouteFromAPI would post only to the new one.
     */
    var getRouteResponse = MutableLiveData<MutableList<Directions.Routes>>()
    /**
     * Lazy: the instance is built on first access, either from an observer or from
     * getAddressByLatLng, and the same one is returned afterwards. Observing before the first
     * request therefore attaches to the instance that later receives results.
     */
    val addressLiveData: MutableLiveData<ReverseGeocodedAddress.Results> by lazy { MutableLiveData<ReverseGeocodedAddress.Results>() }
    /**
     * The element type allows null, but getSuggestion posts only successful lists; a failed
     * autocomplete posts nothing and the old suggestions stay.
     */
    var suggestionListLiveData  = MutableLiveData<List<AutoCompleteResModel.Predictions>?>()
    var latlngFromAddressLiveData = MutableLiveData<LatLngByAddressResModel.ResultsBean>()
    /**
     * Holds the whole Retrofit Response with an unparsed OkHttp ResponseBody. Observers check the
     * status code and read the body themselves, and a ResponseBody can be consumed only once.
     */
    var getBankListLiveData = MutableLiveData<Response<ResponseBody>>()
    val OTPLiveData: APILiveData<OTP> by lazy { APILiveData<OTP>() }
    /**
     * Only placeShcduleRide writes here, so scheduled-ride results stay apart from placeRide
     * results on anyLiveData, although both send the same repository request.
     */
    val schduleRide: APILiveData<Any> by lazy { APILiveData<Any>() }
    /**
     * Shared by many unrelated calls: password reset and change, logout, contact, location, ride
     * placement, cancellation, rating, passenger details and card adding. A later result
     * overwrites an earlier one, so observers must know which of these calls they issued last.
     */
    val anyLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val bannerListLiveData: APILiveData<ArrayList<Banner>> by lazy { APILiveData<ArrayList<Banner>>() }
    val cancellationChargeLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val nearDriverLiveData: APILiveData<ArrayList<NearByDriver>> by lazy { APILiveData<ArrayList<NearByDriver>>() }
    /**
     * Both this field and searchBusLiveDataPass receive the same getSearchBus request. Two fields
     * let two searches from one screen be observed without overwriting each other.
     */
    val searchBusLiveData: APILiveData<ArrayList<BusInfo>> by lazy { APILiveData<ArrayList<BusInfo>>() }
    val searchBusLiveDataPass: APILiveData<ArrayList<BusInfo>> by lazy { APILiveData<ArrayList<BusInfo>>() }
    val searchBusSeatListLiveData: APILiveData<BusMainDetails> by lazy { APILiveData<BusMainDetails>() }
    val cardListLiveData: APILiveData<ArrayList<Card>> by lazy { APILiveData<ArrayList<Card>>() }
    val saveLocationListLiveData: APILiveData<ArrayList<SavedLocation>> by lazy { APILiveData<ArrayList<SavedLocation>>() }
    val rideDetailLiveData: APILiveData<RideDetail> by lazy { APILiveData<RideDetail>() }
    val fareEstimateResponseLiveData: APILiveData<FareEstimateResponse> by lazy { APILiveData<FareEstimateResponse>() }
    val vehicleListResponseLiveData: APILiveData<ArrayList<Vehicle>> by lazy { APILiveData<ArrayList<Vehicle>>() }
    val promocodeLiveData: APILiveData<Promocode> by lazy { APILiveData<Promocode>() }
    val stationListLiveData: APILiveData<ArrayList<Station>> by lazy { APILiveData<ArrayList<Station>>() }
    /**
     * Login, sign-up, profile editing and getUserDetails all post here, so one observer handles
     * every user-returning call.
     */
    val userLiveData: APILiveData<User> by lazy { APILiveData<User>() }
    val rideListLiveData: APILiveData<ArrayList<RideList>> by lazy { APILiveData<ArrayList<RideList>>() }
    /**
     * Created eagerly, like blockSeatLiveData and the pick-up and booking-details fields below.
     * Holds the raw Response, or null after a failed request.
     */
    val setPaymentLiveData: MutableLiveData<Response<ResponseBody>> = MutableLiveData<Response<ResponseBody>>()
    val verifyPaymentOTPLiveData: MutableLiveData<Response<ResponseBody>> = MutableLiveData<Response<ResponseBody>>()
    val blockSeatLiveData: APILiveData<Any> = APILiveData()
    /**
     * This field and blockSeatReturnLiveOnwardData are both filled by
     * userRepository.blockSeatReturn; the method called decides which one updates.
     */
    val blockSeatReturnLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val blockSeatReturnLiveOnwardData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val listPickUpDropOffLiveData: APILiveData<PickUpDropOffList> = APILiveData()
    val busBookingDetailsLiveData: APILiveData<BusBookingDetails> = APILiveData()
    val returnBusBookingDetailsLiveData: APILiveData<ReturnBusBookingDetails> by lazy { APILiveData<ReturnBusBookingDetails>() }
    val addBusBookingLiveData: APILiveData<BusBooking> by lazy { APILiveData<BusBooking>() }
    val modifySeatLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val rmaBankListLiveData: APILiveData<BankListResponse> by lazy { APILiveData<BankListResponse>() }
    val sendBankOtpLiveData: APILiveData<TxnId> by lazy { APILiveData<TxnId>() }
    val verifyOtpLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val deleteBookingLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    var busBookingDetails: BusBookingDetails? = null
    val deleteAccountLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val notificationListLiveData: APILiveData<ArrayList<Notification>> by lazy { APILiveData<ArrayList<Notification>>() }
    /**
     * Kept apart from promocodeLiveData so a bus promo check and a ride promo check do not replace
     * each other's result.
     */
    val checkBusPromoCodeLiveData: APILiveData<Promocode> by lazy { APILiveData<Promocode>() }
    val customerCredentialsLiveData: APILiveData<S3Keys> by lazy { APILiveData<S3Keys>() }
    val customerResetPasswordLiveData: APILiveData<User> by lazy { APILiveData<User>() }
    val addWalletAmountLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val walletHistoryLiveData: APILiveData<WalletHistoryData> by lazy { APILiveData<WalletHistoryData>() }
    val searchOfferRideLiveData: APILiveData<ArrayList<OfferRideList>> by lazy { APILiveData<ArrayList<OfferRideList>>() }
    val bookOfferRideLiveData: APILiveData<BookedOfferRide> by lazy { APILiveData<BookedOfferRide>() }
    val driverDetailsNewLiveData: APILiveData<DriverProfile> by lazy { APILiveData<DriverProfile>() }
    val driverRateReviewLiveData: APILiveData<ArrayList<RateReview>> by lazy { APILiveData<ArrayList<RateReview>>() }
    val checkoutCashLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val offerRideSeatLiveData: APILiveData<TotalSeat> by lazy { APILiveData<TotalSeat>() }

    val getNearByEventLiveData: APILiveData<MutableList<Event>> by lazy { APILiveData<MutableList<Event>>() }
    val getEventDetailsLiveData: APILiveData<Event> by lazy { APILiveData<Event>() }
    val getMoreEventsLiveData: APILiveData<MutableList<Event>> by lazy { APILiveData<MutableList<Event>>() }
    val getEventCategoryLiveData: APILiveData<MutableList<Category>> by lazy { APILiveData<MutableList<Category>>() }
    val addFavouriteEventLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val getEventListLiveData: APILiveData<MutableList<Event>> by lazy { APILiveData<MutableList<Event>>() }
    val getFavouriteEventListLiveData: APILiveData<MutableList<Event>> by lazy { APILiveData<MutableList<Event>>() }
    val seeAllGalleryImagesListLiveData: APILiveData<MutableList<Image>> by lazy { APILiveData<MutableList<Image>>() }
    val addEventBookingLiveData: APILiveData<EventBooked> by lazy { APILiveData<EventBooked>() }
    val viewEventETicketLiveData: APILiveData<BookedEventDetails> by lazy { APILiveData<BookedEventDetails>() }
    val bookedEventListLiveData: APILiveData<MutableList<BookedEvent>> by lazy { APILiveData<MutableList<BookedEvent>>() }
    val addEventReviewLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val downloadTicketLiveData: APILiveData<EventPdf> by lazy { APILiveData<EventPdf>() }
    val checkCapacityLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val googleApiCountLiveData: APILiveData<Any> by lazy { APILiveData<Any>() }
    val seeAllBookedUsersLiveData : APILiveData<MutableList<Result>> by lazy { APILiveData<MutableList<Result>>() }
    /**
     * Receives a bare Int count from getNotificationCount rather than a list.
     */
    val notificationCountLiveData : APILiveData<Int> by lazy { APILiveData<Int>() }


    /**
     * Like every one-line method below, this passes its argument unchanged to the repository and
     * subscribes at once. The field's withLiveData() observer receives the outcome, so nothing is
     * posted here directly.
     */
    fun checkBusPromoCode(parameter: Parameter) {
        userRepository.checkBusPromoCode(parameter).subscribe(checkBusPromoCodeLiveData.withLiveData())
    }

    /**
     * Each of these four bank and booking calls has its own field, so their results never mix with
     * anyLiveData.
     */
    fun deleteBooking(parameter: Parameter) {userRepository.deleteBooking(parameter).subscribe(deleteBookingLiveData.withLiveData())}
    fun rmaBankList(parameter: Parameter) {userRepository.getBankList(parameter).subscribe(rmaBankListLiveData.withLiveData())}
    fun sendBankOtp(parameter: Parameter) {userRepository.sendBankOTP(parameter).subscribe(sendBankOtpLiveData.withLiveData())}
    fun verifyOtp(parameter: Parameter) {userRepository.verifyOTP(parameter).subscribe(verifyOtpLiveData.withLiveData())}

    /**
     * If the repository returns null, nothing is subscribed and nothing is posted. Errors post
     * null, so observers of verifyPaymentOTPLiveData must handle null as a failed request.
     */
    fun verifyPaymentOTP(parameters: HashMap<String, String>) {
        // The safe call ?. means a null source from the repository leaves the request unsent. The
        // Disposable given to onSubscribe is not stored, so this class cannot cancel the request.
        paymentRepository.verifyPaymentOTP(parameters)?.subscribe(object :SingleObserver<Response<ResponseBody>>{
            override fun onSuccess(t: Response<ResponseBody>) {
                // postValue lets this callback run on any thread and delivers on the main thread.
                // If two values are posted before that delivery, observers see only the last.
                verifyPaymentOTPLiveData.postValue(t)
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                verifyPaymentOTPLiveData.postValue(null)
            }
        })
    }

    /**
     * Same contract as verifyPaymentOTP: no post on a null source, null on error, and the raw
     * Response goes to setPaymentLiveData.
     */
    fun setPayment(parameters: HashMap<String, String>) {
        // Follows the same path as verifyPaymentOTP but writes to setPaymentLiveData, and success
        // also writes a log line first.
        paymentRepository.setPayment(parameters)?.subscribe(object :SingleObserver<Response<ResponseBody>>{
            override fun onSuccess(t: Response<ResponseBody>) {
                Log.e("OnSuccess","============")
                setPaymentLiveData.postValue(t)
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                setPaymentLiveData.postValue(null)
            }
        })
    }

    /**
     * Like the payment calls above, but a failure leaves getBankListLiveData with its
     * previous value.
     */
    fun getBankList(parameters: Map<String, String>) {
        // Accepts any Map rather than a HashMap, unlike the two payment calls above, and sends it
        // to paymentRepository.banklist.
        paymentRepository.banklist(parameters)?.subscribe(object :SingleObserver<Response<ResponseBody>>{
            override fun onSuccess(t: Response<ResponseBody>) {
                getBankListLiveData.postValue(t)
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }
        })
    }


    /**
     * getSearchBusList and getSearchBusListPass send the identical request and differ only in the
     * field they fill.
     */
    fun getSearchBusList(parameter: Parameter) {
        userRepository.getSearchBus(parameter).subscribe(searchBusLiveData.withLiveData())
    }
    fun getSearchBusListPass(parameter: Parameter) {
        userRepository.getSearchBus(parameter).subscribe(searchBusLiveDataPass.withLiveData())
    }
    // Posts the first geocoding result, or null when there is none or the request fails
    fun getAddressByLatLng(latitude: String, longitude: String, key: String) {
        // filter turns the single into a Maybe that completes empty when results is empty.
        // toSingle then fails with NoSuchElementException, and a null results list throws inside
        // filter; both reach onError. For example, results [a, b] posts a, and results [] posts
        // null.
        googleRepository.findAddress(latitude, longitude, key).filter { t -> t.results!!.isNotEmpty() }
            .map { t -> t.results!![0] }.toSingle().subscribe(object : SingleObserver<ReverseGeocodedAddress.Results> {
            override fun onSuccess(t: ReverseGeocodedAddress.Results) {
                addressLiveData.postValue(t)
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                addressLiveData.postValue(null)
            }
        })
    }


    /**
     * mLatLng is the pickup point and mLatLng1 the drop-off point. The key is passed to the
     * repository next to the Parameter, not stored in it.
     */
    fun getRouteFromAPI(mLatLng: LatLng, mLatLng1: LatLng, key: String) {
        val parameter = Parameter()
        // Coordinates become strings via Double.toString, so 10.5 becomes "10.5". Magnitudes under
        // 0.001 use E notation, so 0.0005 becomes "5.0E-4".
        parameter.pickup_latitude = ( mLatLng.latitude.toString())
        parameter.pickup_longitude = ( mLatLng.longitude.toString())
        parameter.dropoff_latitude = ( mLatLng1.latitude.toString())
        parameter.dropoff_longitude = ( mLatLng1.longitude.toString())
        // toMutableList copies the route list into a new mutable list to match the field's type. A
        // failed request posts nothing, so getRouteResponse keeps its previous routes.
        googleRepository.getDirections(parameter, key).map {
            it.toMutableList()
        }.subscribe(object : SingleObserver<MutableList<Directions.Routes>> {
            override fun onSuccess(t: MutableList<Directions.Routes>) {
                getRouteResponse.postValue( t)
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * The parameter named apply is forwarded untouched, and the OTP result lands in OTPLiveData.
     */
    fun sendOTP(apply: Parameter) {
        userRepository.sendOTP(apply).subscribe(OTPLiveData.withLiveData())
    }

    /**
     * loging, registerUser, editProfile and getUserDetails all target userLiveData.
     * forgotPassoword, logout, changePassword and contactUs share anyLiveData.
     */
    fun logingUser(parameter: Parameter) { userRepository.login(parameter).subscribe(userLiveData.withLiveData()) }
    fun forgotPassoword(parameter: Parameter) { userRepository.forgotPassword(parameter).subscribe(anyLiveData.withLiveData()) }
    fun registerUser(parameter: Parameter) { userRepository.signUp(parameter).subscribe(userLiveData.withLiveData()) }
    fun logout() { userRepository.logout().subscribe(anyLiveData.withLiveData()) }
    /**
     * Uses its own field rather than anyLiveData, so a delete result cannot be confused with a
     * logout.
     */
    fun deleteAccount() { userRepository.deleteAccount().subscribe(deleteAccountLiveData.withLiveData()) }
    fun changePassword(parameter: Parameter) { userRepository.changePassword(parameter).subscribe(anyLiveData.withLiveData()) }
    fun contactUs(parameter: Parameter) { userRepository.contactUs(parameter).subscribe(anyLiveData.withLiveData()) }
    fun editProfile(parameter: Parameter) {userRepository.editUserprofile(parameter).subscribe(userLiveData.withLiveData())}
    fun getSearchStationList(parameter: Parameter) {userRepository.getAvailabelStationList(parameter).subscribe(stationListLiveData.withLiveData())}
    fun addLocation(parameter: Parameter) {userRepository.addLocation(parameter).subscribe(anyLiveData.withLiveData())}
    fun getUserDetails() {userRepository.getUserDetails().subscribe(userLiveData.withLiveData())}
    /**
     * checkRideStatus and getRideDetails both feed rideDetailLiveData; the newest of the two wins.
     */
    fun checkRideStatus() {userRepository.checkRideStatus().subscribe(rideDetailLiveData.withLiveData())}
    fun checkPromocode(parameter: Parameter) {userRepository.checkPromocode(parameter).subscribe(promocodeLiveData.withLiveData())}
    fun getVechileList(parameter: Parameter) {userRepository.getVehicleList(parameter).subscribe(vehicleListResponseLiveData.withLiveData())}
    fun getFareEstimation(parameter: Parameter) {userRepository.getFareEstimation(parameter).subscribe(fareEstimateResponseLiveData.withLiveData())}
    /**
     * Sends the same repository request as placeShcduleRide but reports on anyLiveData instead of
     * schduleRide.
     */
    fun placeRide(placeRide: PlaceRide) {userRepository.placeRide(placeRide).subscribe(anyLiveData.withLiveData())}
    fun getRideDetails(parameter: Parameter) {userRepository.getRideDetails(parameter).subscribe(rideDetailLiveData.withLiveData())}
    fun cancelRide(parameter: Parameter) {userRepository.cancelRide(parameter).subscribe(anyLiveData.withLiveData())}
    fun cancelBusBooking(parameter: Parameter) {userRepository.cancelBusBooking(parameter).subscribe(anyLiveData.withLiveData())}
    fun rateDriver(parameter: Parameter) {userRepository.ratedriver(parameter).subscribe(anyLiveData.withLiveData())}
    fun rateBus(parameter: Parameter) {userRepository.rateBus(parameter).subscribe(anyLiveData.withLiveData())}
    fun busPassengerDetails(parameter: Parameter) {userRepository.busPassengerDetails(parameter).subscribe(anyLiveData.withLiveData())}
    fun confirmRide(parameter: Parameter) {userRepository.confirmRide(parameter).subscribe(anyLiveData.withLiveData())}
    /**
     * Reading saved locations fills saveLocationListLiveData, while adding and deleting them
     * report through anyLiveData.
     */
    fun getSaveLocationList(parameter: Parameter) {userRepository.getLocationList(parameter).subscribe(saveLocationListLiveData.withLiveData())}
    fun deleteSaveLocation(parameter: Parameter) {userRepository.deleteLocationList(parameter).subscribe(anyLiveData.withLiveData())}
    fun getRideList(parameter: Parameter) {userRepository.getRideList(parameter).subscribe(rideListLiveData.withLiveData())}
    fun placeShcduleRide(placeRide: PlaceRide) {userRepository.placeRide(placeRide).subscribe(schduleRide.withLiveData())}
    fun getNotificationList(parameter: Parameter) {userRepository.getNotificationList(parameter).subscribe(notificationListLiveData.withLiveData())}
    fun addCard(parameter: Parameter) {userRepository.addCard(parameter).subscribe(anyLiveData.withLiveData())}
    fun getCardList(parameter: Parameter) {userRepository.getCardList(parameter).subscribe(cardListLiveData.withLiveData())}
    /**
     * The repository receives currentLatLng before key, unlike this method's own parameter order.
     * The sessionToken is forwarded unchanged, and an error posts nothing.
     */
    fun getSuggestion(sessionToken: String, code: String, key: String,currentLatLng: LatLng) { googleRepository.getSuggestions(sessionToken, code,currentLatLng, key).subscribe(object :SingleObserver<List<AutoCompleteResModel.Predictions>>{
        override fun onSuccess(t: List<AutoCompleteResModel.Predictions>) {
            suggestionListLiveData.postValue(t)
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onError(e: Throwable) {
        }

    })}

    /**
     * description must not be null: the !! throws NullPointerException here, before any request
     * starts, despite the nullable parameter type. Errors post nothing, so
     * latlngFromAddressLiveData keeps its last result.
     */
    fun getLatLngFromAddress(sessionToken: String, description: String?, key: String) {
        googleRepository.getLatLngByAddress(sessionToken, description!!, key).subscribe(object :SingleObserver<LatLngByAddressResModel.ResultsBean>{
            override fun onSuccess(t: LatLngByAddressResModel.ResultsBean) {
                latlngFromAddressLiveData.postValue(t)
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

        })
    }

    fun bannerList(parameter: Parameter) {userRepository.bannerList(parameter).subscribe(bannerListLiveData.withLiveData())}
    fun raiseTicket(parameter: Parameter) {userRepository.raiseTicket(parameter).subscribe(anyLiveData.withLiveData())}
    fun getNearByDriver(parameter: Parameter) {userRepository.nearByDriver(parameter).subscribe(nearDriverLiveData.withLiveData())}
    fun getCancellationCharge() {userRepository.getCancellationCharge().subscribe(cancellationChargeLiveData.withLiveData())}
    fun getCustomerCredentials() {userRepository.getCustomerCredentials().subscribe(customerCredentialsLiveData.withLiveData())}
    fun customerResetPassword(parameter: Parameter) {userRepository.customerResetPassword(parameter).subscribe(customerResetPasswordLiveData.withLiveData())}
    /**
     * Seat layouts go to searchBusSeatListLiveData, separate from the two bus search lists.
     */
    fun getBusSeatList(parameter: Parameter) {userRepository.getBusSeatList(parameter).subscribe(searchBusSeatListLiveData.withLiveData())}
    /**
     * This method shares its name with the busBookingDetails property but only posts to
     * busBookingDetailsLiveData; it never assigns that property.
     */
    fun busBookingDetails(parameter: Parameter) {userRepository.busBookingDetails(parameter).subscribe(busBookingDetailsLiveData.withLiveData())}
    fun returnBusBookingDetails(parameter: Parameter) {userRepository.returnBusBookingDetails(parameter).subscribe(returnBusBookingDetailsLiveData.withLiveData())}
    fun blockSeat(parameter: Parameter) {userRepository.blockSeat(parameter).subscribe(blockSeatLiveData.withLiveData())}
    fun blockSeatReturn(parameter: Parameter) {userRepository.blockSeatReturn(parameter).subscribe(blockSeatReturnLiveData.withLiveData())}
    /**
     * Calls the same blockSeatReturn request as blockSeatReturn(). Only the target field differs,
     * so onward and return seat blocks can be told apart.
     */
    fun blockSeatReturnOnward(parameter: Parameter) {userRepository.blockSeatReturn(parameter).subscribe(blockSeatReturnLiveOnwardData.withLiveData())}
    fun listPickUpDropOff(parameter: Parameter) {userRepository.listPickUpDropOff(parameter).subscribe(listPickUpDropOffLiveData.withLiveData())}
    fun addBusBooking(parameter: Parameter) {userRepository.addBusBooking(parameter).subscribe(addBusBookingLiveData.withLiveData())}
    fun modifySeat(parameter: Parameter) {userRepository.modifySeat(parameter).subscribe(modifySeatLiveData.withLiveData())}
    fun addWalletAmount(parameter: Parameter) {userRepository.addWalletAmount(parameter).subscribe(addWalletAmountLiveData.withLiveData())}
    fun walletHistory(parameter: Parameter) {userRepository.walletHistory(parameter).subscribe(walletHistoryLiveData.withLiveData())}
    fun searchOfferRide(parameter: Parameter) {userRepository.searchOfferRide(parameter).subscribe(searchOfferRideLiveData.withLiveData())}
    fun bookOfferRide(parameter: Parameter) {userRepository.bookOfferRide(parameter).subscribe(bookOfferRideLiveData.withLiveData())}
    fun driverDetails(parameter: Parameter) {userRepository.driverDetails(parameter).subscribe(driverDetailsNewLiveData.withLiveData())}
    fun driverRateReview(parameter: Parameter) {userRepository.driverRateReview(parameter).subscribe(driverRateReviewLiveData.withLiveData())}
    fun checkoutCash(parameter: Parameter) {userRepository.checkoutCash(parameter).subscribe(checkoutCashLiveData.withLiveData())}
    /**
     * Calls getOfferRideSeat despite this method's name, and posts a TotalSeat.
     */
    fun getOfferRideSets(parameter: Parameter) {userRepository.getOfferRideSeat(parameter).subscribe(offerRideSeatLiveData.withLiveData())}

    /**
     * Event calls follow the same one-line delegation. Nearby, more, listed and favourite events
     * each have their own MutableList<Event> field, so one list never replaces another.
     */
    fun getNearByEvent(parameter: Parameter) {userRepository.getNearByEvent(parameter).subscribe(getNearByEventLiveData.withLiveData())}
    fun getEventDetails(parameter: Parameter) {userRepository.getEventDetails(parameter).subscribe(getEventDetailsLiveData.withLiveData())}
    fun getMoreEvents(parameter: Parameter) {userRepository.getMoreEvents(parameter).subscribe(getMoreEventsLiveData.withLiveData())}
    fun getEventCategoryList() {userRepository.getEventCategoryList().subscribe(getEventCategoryLiveData.withLiveData())}
    fun addFavouriteEvent(parameter: Parameter) {userRepository.addFavouriteEvent(parameter).subscribe(addFavouriteEventLiveData.withLiveData())}
    fun getEventList(parameter: Parameter) {userRepository.getEventList(parameter).subscribe(getEventListLiveData.withLiveData())}
    fun getFavouriteEventList(parameter: Parameter) {userRepository.getFavouriteEventList(parameter).subscribe(getFavouriteEventListLiveData.withLiveData())}
    fun seeAllGalleryImages(parameter: Parameter) {userRepository.seeAllGalleryImages(parameter).subscribe(seeAllGalleryImagesListLiveData.withLiveData())}
    /**
     * The only event call that takes an EventRequest instead of a Parameter. The booked result
     * goes to addEventBookingLiveData.
     */
    fun addEventBooking(parameter: EventRequest) {userRepository.addEventBooking(parameter).subscribe(addEventBookingLiveData.withLiveData())}
    fun viewEventETicket(parameter: Parameter) {userRepository.viewEventETicket(parameter).subscribe(viewEventETicketLiveData.withLiveData())}
    fun bookedEventList(parameter: Parameter) {userRepository.bookedEventList(parameter).subscribe(bookedEventListLiveData.withLiveData())}
    fun addEventReview(parameter: Parameter) {userRepository.addEventReview(parameter).subscribe(addEventReviewLiveData.withLiveData())}
    fun downloadTicket(parameter: Parameter) {userRepository.downloadTicket(parameter).subscribe(downloadTicketLiveData.withLiveData())}
    fun eventCheckCapacity(parameter: Parameter) {userRepository.eventCheckCapacity(parameter).subscribe(checkCapacityLiveData.withLiveData())}
    /**
     * Takes no arguments and posts to googleApiCountLiveData.
     */
    fun getGoogleApiCount() {userRepository.getGoogleApiCount().subscribe(googleApiCountLiveData.withLiveData())}
    fun seeAllBookedUsers(parameter: Parameter) {userRepository.seeAllBookedUsers(parameter).subscribe(seeAllBookedUsersLiveData.withLiveData())}
    /**
     * Posts the repository's Int count into notificationCountLiveData, separate from
     * notificationListLiveData.
     */
    fun getNotificationCount(parameter: Parameter) {userRepository.getNotificationCount(parameter).subscribe(notificationCountLiveData.withLiveData())}
}
