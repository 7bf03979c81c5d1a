/*
 * Declares the Dagger subcomponent that does field injection into fragments, with FragmentModule
 * as its only module. Each instance is built around one fragment, because FragmentModule takes
 * that fragment in its constructor, and any @PerFragment binding is created once for that
 * instance. A fragment calls the inject overload for its own concrete class, and Dagger then fills
 * the @Inject members of that class and of its superclasses. Every binding those members need must
 * come from FragmentModule or a parent component, or the build fails when Dagger checks the graph.
 */
package com.pelsaria.customer.di.component

import com.pelsaria.customer.di.PerFragment
import com.pelsaria.customer.di.module.FragmentModule
import com.pelsaria.customer.ui.activities.authentication.fragment.CreateAccountFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.ForgotPasswordFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.PasswordFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.ResetPasswordFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.SplashFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.VerificationFragment
import com.pelsaria.customer.ui.activities.event.fragment.BookEventFragment
import com.pelsaria.customer.ui.activities.event.fragment.CompletedEventListFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventBookingDetailFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventDetailFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventFavFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventFullImageFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventGalleryFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventHomeFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventListFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventSearchFragment
import com.pelsaria.customer.ui.activities.event.fragment.EventUserFragment
import com.pelsaria.customer.ui.activities.event.fragment.SelectSeatFragment
import com.pelsaria.customer.ui.activities.event.fragment.UpcomingEventListFragment
import com.pelsaria.customer.ui.activities.home.fragment.AddNewCardFragment
import com.pelsaria.customer.ui.activities.home.fragment.AddNewLocationFragment
import com.pelsaria.customer.ui.activities.home.fragment.BankListFragment
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.fragment.ChangePasswordFragment
import com.pelsaria.customer.ui.activities.home.fragment.ContactUsFragment
import com.pelsaria.customer.ui.activities.home.fragment.DriverProfileFragment
import com.pelsaria.customer.ui.activities.home.fragment.DriverRateReviewFragment
import com.pelsaria.customer.ui.activities.home.fragment.EditProfileFragment
import com.pelsaria.customer.ui.activities.home.fragment.MyFurtureRideListFragment
import com.pelsaria.customer.ui.activities.home.fragment.MyPastRideListFragment
import com.pelsaria.customer.ui.activities.home.fragment.MyRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.NotificationFragment
import com.pelsaria.customer.ui.activities.home.fragment.OfferListFragment
import com.pelsaria.customer.ui.activities.home.fragment.OfferRideListFragment
import com.pelsaria.customer.ui.activities.home.fragment.OfferRideSummary
import com.pelsaria.customer.ui.activities.home.fragment.PaymentMethodFragment
import com.pelsaria.customer.ui.activities.home.fragment.PaymentMethodListFragment
import com.pelsaria.customer.ui.activities.home.fragment.PaymentVerificationOTP
import com.pelsaria.customer.ui.activities.home.fragment.ProfileFragment
import com.pelsaria.customer.ui.activities.home.fragment.SavedLocationFragment
import com.pelsaria.customer.ui.activities.home.fragment.SearchStationListFragment
import com.pelsaria.customer.ui.activities.home.fragment.SettingFragment
import com.pelsaria.customer.ui.activities.home.fragment.WalletFragment
import com.pelsaria.customer.ui.activities.home.fragment.WalletHistoryFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusBookConfirmationFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusListFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusReceiptFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.FutureBusBookingDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.PassengerDetailsFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.PastBusBookingDetailFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.RateBusFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusBookConfirmationFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusDetailModifyFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusReceiptFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.SelectBusServiceFragment
import com.pelsaria.customer.ui.activities.home.fragment.bus.WorldLineFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.CancelRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.ChooseCarTypeFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.FindingRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.FutureRideDetailsFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.PastRideDetailsFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RaiseTicketFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RateDriverFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RideFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.RideReceiptFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.ScheduleRideFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.SearchLocationFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectCarServiceFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.WorldCarLineFragment
import com.pelsaria.customer.ui.base.BaseFragment

import dagger.Subcomponent

/**
 * The scope here must match the one on FragmentModule's provider, since Dagger rejects a scoped
 * binding whose scope the component does not carry.
 */
@PerFragment
@Subcomponent(modules = [FragmentModule::class])
interface FragmentComponent {
    fun baseFragment(): BaseFragment

    /**
     * Members-injection method. Kotlin picks the overload at compile time from the static type of
     * the argument, so the caller must pass a reference typed as its concrete fragment class. No
     * overload takes BaseFragment, so a call with a BaseFragment-typed reference does not compile.
     */
    fun inject(createAccountFragment: CreateAccountFragment)
    fun inject(forgotPasswordFragment: ForgotPasswordFragment)
    fun inject(loginFragment: LoginFragment)
    fun inject(passwordFragment: PasswordFragment)
    fun inject(resetPasswordFragment: ResetPasswordFragment)
    fun inject(loginFragment: SplashFragment)
    fun inject(verificationFragment: VerificationFragment)

    /** Event module injection **/
    fun inject(bookEventFragment: BookEventFragment)
    fun inject(completedEventListFragment: CompletedEventListFragment)
    fun inject(eventBookingDetailFragment: EventBookingDetailFragment)
    fun inject(eventDetailFragment: EventDetailFragment)
    fun inject(eventFavFragment: EventFavFragment)
    fun inject(eventFullImageFragment: EventFullImageFragment)
    fun inject(eventGalleryFragment: EventGalleryFragment)
    fun inject(eventHomeFragment: EventHomeFragment)
    fun inject(eventListFragment: EventListFragment)
    fun inject(eventSearchFragment: EventSearchFragment)
    fun inject(eventUserFragment: EventUserFragment)
    fun inject(selectSeatFragment: SelectSeatFragment)
    fun inject(upcomingEventListFragment: UpcomingEventListFragment)

    /** Home module injection **/
    fun inject(addNewCardFragment: AddNewCardFragment)
    /**
     * Home fragments. Parameter names are only labels, since Dagger generates code from the
     * parameter type, and Kotlin allows each type in only one overload here.
     */
    fun inject(addNewLocationFragment: AddNewLocationFragment)
    fun inject(bankListFragment: BankListFragment)
    fun inject(cmsPageFragment: CMSPageFragment)
    fun inject(changePasswordFragment: ChangePasswordFragment)
    fun inject(contactUsFragment: ContactUsFragment)
    fun inject(driverProfileFragment: DriverProfileFragment)
    fun inject(driverRateReviewFragment: DriverRateReviewFragment)
    fun inject(editProfileFragment: EditProfileFragment)
    fun inject(myFurtureRideListFragment: MyFurtureRideListFragment)
    fun inject(myPastRideListFragment: MyPastRideListFragment)
    fun inject(myRideFragment: MyRideFragment)
    /**
     * These methods return Unit: injection changes the fragment passed in and gives nothing back.
     */
    fun inject(notificationFragment: NotificationFragment)
    fun inject(offerListFragment: OfferListFragment)
    fun inject(offerRideListFragment: OfferRideListFragment)
    fun inject(offerRideSummary: OfferRideSummary)
    fun inject(paymentMethodFragment: PaymentMethodFragment)
    fun inject(paymentMethodListFragment: PaymentMethodListFragment)
    fun inject(paymentVerificationOTP: PaymentVerificationOTP)
    fun inject(profileFragment: ProfileFragment)
    fun inject(savedLocationFragment: SavedLocationFragment)
    fun inject(searchStationListFragment: SearchStationListFragment)
    fun inject(settingFragment: SettingFragment)
    fun inject(walletFragment: WalletFragment)
    fun inject(walletHistoryFragment: WalletHistoryFragment)

    /** Bus module injection **/
    fun inject(busBookConfirmationFragment: BusBookConfirmationFragment)
    /**
     * Bus booking fragments. The concrete-type rule above still applies, so bus fragments sharing
     * a superclass still need one overload each.
     */
    fun inject(busDetailFragment: BusDetailFragment)
    fun inject(busListFragment: BusListFragment)
    fun inject(busReceiptFragmentFragment: BusReceiptFragment)
    fun inject(futureBusBookingDetailFragment: FutureBusBookingDetailFragment)
    fun inject(passengerDetailsFragment: PassengerDetailsFragment)
    fun inject(pastBusBookingDetailFragment: PastBusBookingDetailFragment)
    fun inject(rateBusFragment: RateBusFragment)
    fun inject(returnBusBookConfirmationFragment: ReturnBusBookConfirmationFragment)
    fun inject(returnBusDetailModifyFragment: ReturnBusDetailModifyFragment)
    fun inject(returnBusReceiptFragment: ReturnBusReceiptFragment)
    fun inject(selectBusServiceFragment: SelectBusServiceFragment)
    fun inject(worldLineFragment: WorldLineFragment)

    /** Car module injection **/
    fun inject(cancelRideFragment: CancelRideFragment)
    /**
     * Car ride fragments, the last group. There is no declared builder or factory, and
     * FragmentModule has no no-argument constructor, so Dagger can only create this subcomponent
     * through a parent-component method that receives a FragmentModule.
     */
    fun inject(chooseCarTypeFragment: ChooseCarTypeFragment)
    fun inject(findingRideFragment: FindingRideFragment)
    fun inject(futureRideDetailsFragment: FutureRideDetailsFragment)
    /**
     * HomeFragment comes from the car package, not from the home imports; the import path, not the
     * group heading, decides which class this overload takes.
     */
    fun inject(homeFragment: HomeFragment)
    fun inject(pastRideDetailsFragment: PastRideDetailsFragment)
    fun inject(raiseTicketFragment: RaiseTicketFragment)
    fun inject(rateDriverFragment: RateDriverFragment)
    fun inject(rideFragment: RideFragment)
    fun inject(rideReceiptFragment: RideReceiptFragment)
    fun inject(scheduleRideFragment: ScheduleRideFragment)
    fun inject(searchLocationFragment: SearchLocationFragment)
    fun inject(selectCarServiceFragment: SelectCarServiceFragment)
    fun inject(selectPaymentMethodFragment: SelectPaymentMethodFragment)
    fun inject(worldCarLineFragment: WorldCarLineFragment)
}
