/*
 * Builds and holds the object graph for one activity and injects it into activities, fragments and
 * dialogs. A Builder takes an ApplicationComponent and a BaseActivity; build() then wires memoized
 * providers for the Navigator, the androidx FragmentManager, an Integer placeholder, the app's own
 * FragmentManager, the FragmentHandler, the FragmentNavigationFactory and the ActivityStarter, all
 * of them derived from the bound activity. The inject methods copy these values, plus the view
 * model factory, session, location manager, preferences and validator from the
 * ApplicationComponent, into each target. Fragment and dialog injection goes through inner
 * subcomponents created by plus(), so every fragment and dialog served by one activity component
 * shares that component's single Navigator. A null value from the ApplicationComponent stops
 * injection with a NullPointerException at the point where it is fetched.
 */
package com.pelsaria.customer.di.component;

import androidx.fragment.app.FragmentManager;

import com.pelsaria.customer.core.Validator;
import com.pelsaria.customer.di.module.ActivityModule;
import com.pelsaria.customer.di.module.ActivityModule_FragmentHandler$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.ActivityModule_FragmentManager$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.ActivityModule_Navigator$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.ActivityModule_PlaceHolder$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.DialogFragmentModule;
import com.pelsaria.customer.di.module.FragmentModule;
import com.pelsaria.customer.di.module.FragmentModule_ProvideBaseFragment$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.ui.activities.IsolatedActivity;
import com.pelsaria.customer.ui.activities.IsolatedActivity_MembersInjector;
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity;
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity_MembersInjector;
import com.pelsaria.customer.ui.activities.authentication.fragment.CreateAccountFragment;
import com.pelsaria.customer.ui.activities.authentication.fragment.CreateAccountFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.authentication.fragment.ForgotPasswordFragment;
import com.pelsaria.customer.ui.activities.authentication.fragment.ForgotPasswordFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment;
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.authentication.fragment.PasswordFragment;
import com.pelsaria.customer.ui.activities.authentication.fragment.PasswordFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.authentication.fragment.ResetPasswordFragment;
import com.pelsaria.customer.ui.activities.authentication.fragment.ResetPasswordFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.authentication.fragment.SplashFragment;
import com.pelsaria.customer.ui.activities.authentication.fragment.VerificationFragment;
import com.pelsaria.customer.ui.activities.event.EventFilterBottomSheet;
import com.pelsaria.customer.ui.activities.event.EventRateBottomSheet;
import com.pelsaria.customer.ui.activities.event.activity.EventHomeActivity;
import com.pelsaria.customer.ui.activities.event.activity.EventHomeActivity_MembersInjector;
import com.pelsaria.customer.ui.activities.event.fragment.BookEventFragment;
import com.pelsaria.customer.ui.activities.event.fragment.BookEventFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.event.fragment.CompletedEventListFragment;
import com.pelsaria.customer.ui.activities.event.fragment.EventBookingDetailFragment;
import com.pelsaria.customer.ui.activities.event.fragment.EventDetailFragment;
import com.pelsaria.customer.ui.activities.event.fragment.EventDetailFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.event.fragment.EventFavFragment;
import com.pelsaria.customer.ui.activities.event.fragment.EventFullImageFragment;
import com.pelsaria.customer.ui.activities.event.fragment.EventGalleryFragment;
import com.pelsaria.customer.ui.activities.event.fragment.EventHomeFragment;
import com.pelsaria.customer.ui.activities.event.fragment.EventHomeFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.event.fragment.EventListFragment;
import com.pelsaria.customer.ui.activities.event.fragment.EventSearchFragment;
import com.pelsaria.customer.ui.activities.event.fragment.EventSearchFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.event.fragment.EventUserFragment;
import com.pelsaria.customer.ui.activities.event.fragment.SelectSeatFragment;
import com.pelsaria.customer.ui.activities.event.fragment.UpcomingEventListFragment;
import com.pelsaria.customer.ui.activities.home.HomeActivityNew;
import com.pelsaria.customer.ui.activities.home.HomeActivityNew_MembersInjector;
import com.pelsaria.customer.ui.activities.home.HomeActivityOld;
import com.pelsaria.customer.ui.activities.home.HomeActivityOld_MembersInjector;
import com.pelsaria.customer.ui.activities.home.dialogs.BankDetailsDialog;
import com.pelsaria.customer.ui.activities.home.dialogs.CancelBusDialog;
import com.pelsaria.customer.ui.activities.home.dialogs.CancelRideDialog;
import com.pelsaria.customer.ui.activities.home.dialogs.CancellationPopupDialog;
import com.pelsaria.customer.ui.activities.home.dialogs.CustomPromocodeDialog;
import com.pelsaria.customer.ui.activities.home.dialogs.CustomPromptDialog;
import com.pelsaria.customer.ui.activities.home.dialogs.NightPricingDialog;
import com.pelsaria.customer.ui.activities.home.dialogs.PaymentTypeDialog;
import com.pelsaria.customer.ui.activities.home.fragment.AddNewCardFragment;
import com.pelsaria.customer.ui.activities.home.fragment.AddNewCardFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.AddNewLocationFragment;
import com.pelsaria.customer.ui.activities.home.fragment.AddNewLocationFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.BankListFragment;
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment;
import com.pelsaria.customer.ui.activities.home.fragment.ChangePasswordFragment;
import com.pelsaria.customer.ui.activities.home.fragment.ChangePasswordFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.ContactUsFragment;
import com.pelsaria.customer.ui.activities.home.fragment.ContactUsFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.DriverProfileFragment;
import com.pelsaria.customer.ui.activities.home.fragment.DriverRateReviewFragment;
import com.pelsaria.customer.ui.activities.home.fragment.EditProfileFragment;
import com.pelsaria.customer.ui.activities.home.fragment.EditProfileFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.MyFurtureRideListFragment;
import com.pelsaria.customer.ui.activities.home.fragment.MyPastRideListFragment;
import com.pelsaria.customer.ui.activities.home.fragment.MyRideFragment;
import com.pelsaria.customer.ui.activities.home.fragment.NotificationFragment;
import com.pelsaria.customer.ui.activities.home.fragment.OfferListFragment;
import com.pelsaria.customer.ui.activities.home.fragment.OfferRideListFragment;
import com.pelsaria.customer.ui.activities.home.fragment.OfferRideSummary;
import com.pelsaria.customer.ui.activities.home.fragment.PaymentMethodFragment;
import com.pelsaria.customer.ui.activities.home.fragment.PaymentMethodListFragment;
import com.pelsaria.customer.ui.activities.home.fragment.PaymentVerificationOTP;
import com.pelsaria.customer.ui.activities.home.fragment.ProfileFragment;
import com.pelsaria.customer.ui.activities.home.fragment.SavedLocationFragment;
import com.pelsaria.customer.ui.activities.home.fragment.SearchStationListFragment;
import com.pelsaria.customer.ui.activities.home.fragment.SettingFragment;
import com.pelsaria.customer.ui.activities.home.fragment.WalletFragment;
import com.pelsaria.customer.ui.activities.home.fragment.WalletHistoryFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusBookConfirmationFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusDetailFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusDetailFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusListFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.BusReceiptFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.FutureBusBookingDetailFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.PassengerDetailsFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.PastBusBookingDetailFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.RateBusFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusBookConfirmationFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusDetailModifyFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusDetailModifyFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.bus.ReturnBusReceiptFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.SelectBusServiceFragment;
import com.pelsaria.customer.ui.activities.home.fragment.bus.SelectBusServiceFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.bus.SelectedSeatsBottomSheet;
import com.pelsaria.customer.ui.activities.home.fragment.bus.WorldLineFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.CancelRideFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.ChooseCarTypeFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.FindingRideFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.FutureRideDetailsFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.FutureRideDetailsFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.car.PastRideDetailsFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.PastRideDetailsFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.car.RaiseTicketFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.RaiseTicketFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.car.RateDriverFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.RideFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.RideFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.car.RideReceiptFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.ScheduleRideFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.SearchLocationFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.SearchLocationFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectCarServiceFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectCarServiceFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment;
import com.pelsaria.customer.ui.activities.home.fragment.car.SelectPaymentMethodFragment_MembersInjector;
import com.pelsaria.customer.ui.activities.home.fragment.car.WorldCarLineFragment;
import com.pelsaria.customer.ui.activities.splash.SplashActivity;
import com.pelsaria.customer.ui.base.BaseActivity;
import com.pelsaria.customer.ui.base.BaseActivity_MembersInjector;
import com.pelsaria.customer.ui.base.BaseBottomSheetDialog_MembersInjector;
import com.pelsaria.customer.ui.base.BaseDialog_MembersInjector;
import com.pelsaria.customer.ui.base.BaseFragment;
import com.pelsaria.customer.ui.base.BaseFragment_MembersInjector;
import com.pelsaria.customer.ui.base.ProgressDialog;
import com.pelsaria.customer.ui.manager.ActivityStarter;
import com.pelsaria.customer.ui.manager.ActivityStarter_Factory;
import com.pelsaria.customer.ui.manager.FragmentHandler;
import com.pelsaria.customer.ui.manager.FragmentManager_Factory;
import com.pelsaria.customer.ui.manager.FragmentNavigationFactory;
import com.pelsaria.customer.ui.manager.FragmentNavigationFactory_Factory;
import com.pelsaria.customer.ui.manager.Navigator;
import com.pelsaria.customer.util.PostImagesDialogFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Activity-level component. One instance per build() call holds the scoped providers, so each
 * object behind a DoubleCheck provider is created at most once per instance and is shared by the
 * activity and by every fragment or dialog injected through this instance. The constructor is
 * private, so instances come only from Builder.build().
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Source of app-wide dependencies: view model factory, session, location manager, app
   * preferences and validator. It is assigned in initialize and read on every injection, including
   * by the inner subcomponents, which reach it through their enclosing instance.
   */
  private ApplicationComponent applicationComponent;

  /**
   * The activity this component was built for. activity() returns it as-is, and Builder.build()
   * refuses to construct a component without it.
   */
  private BaseActivity bindActivity;

  /**
   * Wraps bindActivity because the ActivityModule factories and ActivityStarter_Factory take
   * providers rather than plain values. Each get() returns the same activity object.
   */
  private Provider<BaseActivity> bindActivityProvider;

  /**
   * Memoized. The first get() has ActivityModule build a Navigator from the activity, and later
   * calls return that same Navigator. navigator(), every fragment injector and every dialog
   * injector all read this one provider.
   */
  private Provider<Navigator> navigatorProvider;

  /**
   * Memoized FragmentHandler that ActivityModule builds from fragmentManagerProvider. In this
   * class, only fragmentNavigationFactoryProvider consumes it.
   */
  private Provider<FragmentHandler> fragmentHandlerProvider;

  /**
   * Memoized androidx FragmentManager that ActivityModule obtains from the bound activity. It is a
   * different type from the app-level FragmentManager held by fragmentManagerProvider, which is
   * why that field has to use the fully qualified name.
   */
  private Provider<FragmentManager> activityFragmentManagerProvider;

  /**
   * Memoized Integer placeholder that ActivityModule derives from the bound activity. Its only
   * consumer here is FragmentManager_Factory, which combines it with the androidx FragmentManager.
   */
  private Provider<Integer> placeHolderProvider;

  /**
   * Memoized app-level FragmentManager from com.pelsaria.customer.ui.manager, built from the
   * androidx manager and the placeholder. The androidx import already owns the short name
   * FragmentManager, so this declaration must stay fully qualified to compile.
   */
  private Provider<com.pelsaria.customer.ui.manager.FragmentManager> fragmentManagerProvider;

  /**
   * Memoized FragmentNavigationFactory built on the FragmentHandler. Every activity injector reads
   * it first, so the first activity injection on a component creates the placeholder, the androidx
   * manager, the app fragment manager and the handler, in that dependency order.
   */
  private Provider<FragmentNavigationFactory> fragmentNavigationFactoryProvider;

  /**
   * Memoized ActivityStarter built from the bound activity. Every activity injected through this
   * component receives the same instance.
   */
  private Provider<ActivityStarter> activityStarterProvider;

  /**
   * Provider with no memoization: each get() asks the ApplicationComponent again. The fragments
   * that take a lazy validator each receive it inside their own DoubleCheck.lazy wrapper.
   */
  private ProvideValidatorProvider provideValidatorProvider;

  /**
   * Reached only from Builder.build(), which has already checked that the application component
   * and the activity are non-null. Construction does all wiring up front, but no module method
   * runs until some provider's get() is called.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh, empty Builder. Both bindApplicationComponent and bindActivity must be called
   * before build(), or build() throws IllegalStateException.
   */
  public static ActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Copies the builder's values and wires the provider graph. Order matters because each factory's
   * create call captures the provider objects it is handed at that moment. If
   * fragmentManagerProvider were assigned before activityFragmentManagerProvider,
   * FragmentManager_Factory would receive null in place of that provider. Creating the providers
   * runs no module code; that happens lazily on the first get().
   */
  private void initialize(final Builder builder) {
    // Kept as a plain field as well as a provider, so activity() can hand back the activity
    // without a provider call.
    this.bindActivity = builder.bindActivity;
    // Must come before every factory below. navigator, androidx manager, placeholder and
    // ActivityStarter take this provider directly, and the rest depend on it through those
    // providers.
    this.bindActivityProvider = InstanceFactory.create(builder.bindActivity);
    // DoubleCheck makes the Navigator a per-component singleton. The module method runs on the
    // first navigator() call or the first fragment or dialog injection, whichever comes first, and
    // never again for this component.
    this.navigatorProvider =
        DoubleCheck.provider(
            ActivityModule_Navigator$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.activityModule, bindActivityProvider));
    // Assigned ahead of fragmentManagerProvider because FragmentManager_Factory.create receives
    // this provider object as an argument.
    this.activityFragmentManagerProvider =
        DoubleCheck.provider(
            ActivityModule_FragmentManager$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.activityModule, bindActivityProvider));
    // Also needed before fragmentManagerProvider. The module computes the Integer from the
    // activity on first use, and the cached value is reused afterwards.
    this.placeHolderProvider =
        DoubleCheck.provider(
            ActivityModule_PlaceHolder$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.activityModule, bindActivityProvider));
    // Combines the two providers above. Because of DoubleCheck, the app-level manager is
    // constructed once, and its two inputs are read only at that moment.
    this.fragmentManagerProvider =
        DoubleCheck.provider(
            FragmentManager_Factory.create(
                activityFragmentManagerProvider, placeHolderProvider));
    // Follows fragmentManagerProvider, which it takes as its input. ActivityModule receives the
    // provider, not a built manager, so nothing is constructed until the handler is first
    // requested.
    this.fragmentHandlerProvider =
        DoubleCheck.provider(
            ActivityModule_FragmentHandler$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.activityModule, fragmentManagerProvider));
    // Last link of the navigation chain. A single get() here forces placeholder, androidx manager,
    // app fragment manager and handler into existence, each only once for this component.
    this.fragmentNavigationFactoryProvider =
        DoubleCheck.provider(FragmentNavigationFactory_Factory.create(fragmentHandlerProvider));
    // Read later by every inject method and by both inner subcomponents. It can come after the
    // activity providers because none of them use it.
    this.applicationComponent = builder.applicationComponent;
    // Depends only on the activity, so its position relative to the fragment-manager chain does
    // not affect correctness.
    this.activityStarterProvider =
        DoubleCheck.provider(ActivityStarter_Factory.create(bindActivityProvider));
    // Uses builder.applicationComponent directly, the same reference just stored in the field. The
    // provider is not wrapped in DoubleCheck, so no validator is cached at this level; any caching
    // is up to the ApplicationComponent.
    this.provideValidatorProvider = new ProvideValidatorProvider(builder.applicationComponent);
  }

  /**
   * Returns the bound activity object itself. It is never null, because build() rejects a
   * component without an activity.
   */
  @Override
  public BaseActivity activity() {
    return bindActivity;
  }

  /**
   * Reads the memoized Navigator. For example, calling navigator() three times runs the module
   * method once and returns the same object three times, and fragments and dialogs injected
   * through this component hold that object too.
   */
  @Override
  public Navigator navigator() {
    return navigatorProvider.get();
  }

  /**
   * Each public activity entry point hands off to a private helper of matching type. The helper
   * returns the instance, and these void methods drop that return value.
   */
  @Override
  public void inject(HomeActivityOld activity) {
    injectHomeActivityOld(activity);
  }

  @Override
  public void inject(AuthenticationActivity activity) {
    injectAuthenticationActivity(activity);
  }

  @Override
  public void inject(IsolatedActivity activity) {
    injectIsolatedActivity(activity);
  }

  /**
   * Unlike the other activity entry points, this path sets no session; injectSplashActivity covers
   * only the BaseActivity members.
   */
  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(HomeActivityNew activity) {
    injectHomeActivityNew(activity);
  }

  @Override
  public void inject(EventHomeActivity activity) {
    injectEventHomeActivity(activity);
  }

  /**
   * Each call creates a new FragmentComponentImpl, so each call gets its own memoized
   * BaseFragment. The activity-scoped providers, the Navigator included, are shared with this
   * component. A null module throws NullPointerException inside the subcomponent's initialize.
   */
  @Override
  public FragmentComponent plus(FragmentModule module) {
    return new FragmentComponentImpl(module);
  }

  /**
   * Each call creates a new dialog subcomponent. It has no providers of its own and draws every
   * value from this component and its ApplicationComponent.
   */
  @Override
  public DialogFragmentComponent plus(DialogFragmentModule module) {
    return new DialogFragmentComponentImpl(module);
  }

  /**
   * Sets the BaseActivity members in a fixed order: navigation factory, view model factory,
   * location manager, app preferences, activity starter. The subclass session comes last. If an
   * ApplicationComponent method returns null, checkNotNull throws NullPointerException, and every
   * member after it in this sequence stays unset on the instance.
   */
  private HomeActivityOld injectHomeActivityOld(HomeActivityOld instance) {
    // The first get() on this provider builds the handler and both fragment managers from the
    // activity. Later activity injections on the same component reuse them.
    BaseActivity_MembersInjector.injectNavigationFactory(instance, fragmentNavigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(applicationComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    // The activity starter comes from this component's memoized provider, not from the
    // ApplicationComponent, so it is bound to this component's activity.
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    // The session is fetched through the ApplicationComponent's providerSession method and set by
    // the subclass injector, after all BaseActivity members are in place.
    HomeActivityOld_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same members and order as the HomeActivityOld path: the five BaseActivity members, then the
   * session fetched from the ApplicationComponent. A null session throws only after the base
   * members have been set.
   */
  private AuthenticationActivity injectAuthenticationActivity(AuthenticationActivity instance) {
    BaseActivity_MembersInjector.injectNavigationFactory(instance, fragmentNavigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(applicationComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    AuthenticationActivity_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Identical pattern: navigation factory, view model factory, location manager, preferences and
   * activity starter from BaseActivity, then the session through IsolatedActivity's own injector.
   */
  private IsolatedActivity injectIsolatedActivity(IsolatedActivity instance) {
    BaseActivity_MembersInjector.injectNavigationFactory(instance, fragmentNavigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(applicationComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    IsolatedActivity_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the five BaseActivity members are set. No session is injected here, so SplashActivity
   * gets none from this component, and a null providerSession cannot make this path fail.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectNavigationFactory(instance, fragmentNavigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(applicationComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    return instance;
  }

  /**
   * Follows the same sequence as the other home activity: base members, then the session. The
   * navigation factory and activity starter are the component-wide memoized instances.
   */
  private HomeActivityNew injectHomeActivityNew(HomeActivityNew instance) {
    BaseActivity_MembersInjector.injectNavigationFactory(instance, fragmentNavigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(applicationComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    HomeActivityNew_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same sequence again: base members, then the session through EventHomeActivity's injector. The
   * fragment-manager chain already exists if another activity was injected through this component
   * first.
   */
  private EventHomeActivity injectEventHomeActivity(EventHomeActivity instance) {
    BaseActivity_MembersInjector.injectNavigationFactory(instance, fragmentNavigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(applicationComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectActivityStarter(instance, activityStarterProvider.get());
    EventHomeActivity_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the inputs for build(). Both setters reject null immediately with
   * NullPointerException, and build() checks that each required value was supplied.
   */
  private static final class Builder implements ActivityComponent.Builder {
    /**
     * No setter on this builder assigns it, so build() fills it with a new ActivityModule the
     * first time. A second build() on the same builder finds it non-null and reuses that module.
     */
    private ActivityModule activityModule;

    /**
     * Required. build() throws IllegalStateException if it was never set.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Required. build() throws IllegalStateException if it was never set, and it becomes the
     * component's bindActivity.
     */
    private BaseActivity bindActivity;

    /**
     * The checks run in field order. Setting only the activity and calling build() throws
     * IllegalStateException whose message is ApplicationComponent's canonical name followed by "
     * must be set", and a missing application component is reported even when the activity is
     * missing too.
     */
    @Override
    public ActivityComponent build() {
      // Defaulting instead of failing means callers never have to supply an ActivityModule.
      if (activityModule == null) {
        this.activityModule = new ActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      if (bindActivity == null) {
        throw new IllegalStateException(BaseActivity.class.getCanonicalName() + " must be set");
      }
      // Each call constructs a separate component with its own scoped providers. Two build() calls
      // for the same activity therefore yield two Navigators and two fragment-manager chains.
      return new DaggerActivityComponent(this);
    }

    @Override
    public Builder bindApplicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    @Override
    public Builder bindActivity(BaseActivity activity) {
      this.bindActivity = Preconditions.checkNotNull(activity);
      return this;
    }
  }

  /**
   * Fragment subcomponent. As an inner class it reads applicationComponent, navigatorProvider and
   * provideValidatorProvider from the enclosing activity component, so every fragment receives
   * that activity's Navigator. Its own state is only the module and a memoized BaseFragment. Every
   * fragment injector sets the view model factory, then the session, then the navigator, before
   * any fragment-specific member.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    /**
     * Module passed to plus(). It is null-checked in initialize and used only to create the
     * BaseFragment provider.
     */
    private FragmentModule fragmentModule;

    /**
     * Memoized BaseFragment taken from the FragmentModule, one per subcomponent. In this class,
     * only baseFragment() reads it.
     */
    private Provider<BaseFragment> provideBaseFragmentProvider;

    private FragmentComponentImpl(FragmentModule fragmentModule) {
      initialize(fragmentModule);
    }

    /**
     * checkNotNull rejects a null module with NullPointerException before the factory sees it. The
     * module's BaseFragment is not created here; the first baseFragment() call creates it.
     */
    private void initialize(final FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      this.provideBaseFragmentProvider =
          DoubleCheck.provider(FragmentModule_ProvideBaseFragment$DrukRideCustomerV4_21_02_25_releaseFactory.create(fragmentModule));
    }

    @Override
    public BaseFragment baseFragment() {
      return provideBaseFragmentProvider.get();
    }

    /**
     * Each public fragment entry point delegates to the private helper of the same type. The
     * helper returns the instance, and these void methods discard that return value.
     */
    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    @Override
    public void inject(SplashFragment fragment) {
      injectSplashFragment(fragment);
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    @Override
    public void inject(CreateAccountFragment fragment) {
      injectCreateAccountFragment(fragment);
    }

    @Override
    public void inject(VerificationFragment fragment) {
      injectVerificationFragment(fragment);
    }

    @Override
    public void inject(PasswordFragment fragment) {
      injectPasswordFragment(fragment);
    }

    @Override
    public void inject(ForgotPasswordFragment fragment) {
      injectForgotPasswordFragment(fragment);
    }

    @Override
    public void inject(SelectCarServiceFragment fragment) {
      injectSelectCarServiceFragment(fragment);
    }

    @Override
    public void inject(SearchLocationFragment fragment) {
      injectSearchLocationFragment(fragment);
    }

    @Override
    public void inject(ChooseCarTypeFragment fragment) {
      injectChooseCarTypeFragment(fragment);
    }

    @Override
    public void inject(SelectPaymentMethodFragment fragment) {
      injectSelectPaymentMethodFragment(fragment);
    }

    @Override
    public void inject(ScheduleRideFragment fragment) {
      injectScheduleRideFragment(fragment);
    }

    @Override
    public void inject(FindingRideFragment fragment) {
      injectFindingRideFragment(fragment);
    }

    @Override
    public void inject(RideFragment fragment) {
      injectRideFragment(fragment);
    }

    @Override
    public void inject(RideReceiptFragment fragment) {
      injectRideReceiptFragment(fragment);
    }

    @Override
    public void inject(RateDriverFragment fragment) {
      injectRateDriverFragment(fragment);
    }

    @Override
    public void inject(MyRideFragment fragment) {
      injectMyRideFragment(fragment);
    }

    @Override
    public void inject(FutureRideDetailsFragment fragment) {
      injectFutureRideDetailsFragment(fragment);
    }

    @Override
    public void inject(CancelRideFragment fragment) {
      injectCancelRideFragment(fragment);
    }

    @Override
    public void inject(PastRideDetailsFragment fragment) {
      injectPastRideDetailsFragment(fragment);
    }

    @Override
    public void inject(RaiseTicketFragment fragment) {
      injectRaiseTicketFragment(fragment);
    }

    @Override
    public void inject(SelectBusServiceFragment fragment) {
      injectSelectBusServiceFragment(fragment);
    }

    @Override
    public void inject(BusListFragment fragment) {
      injectBusListFragment(fragment);
    }

    @Override
    public void inject(BusDetailFragment fragment) {
      injectBusDetailFragment(fragment);
    }

    @Override
    public void inject(BusBookConfirmationFragment fragment) {
      injectBusBookConfirmationFragment(fragment);
    }

    @Override
    public void inject(ReturnBusBookConfirmationFragment fragment) {
      injectReturnBusBookConfirmationFragment(fragment);
    }

    @Override
    public void inject(BusReceiptFragment fragment) {
      injectBusReceiptFragment(fragment);
    }

    @Override
    public void inject(FutureBusBookingDetailFragment fragment) {
      injectFutureBusBookingDetailFragment(fragment);
    }

    @Override
    public void inject(PastBusBookingDetailFragment fragment) {
      injectPastBusBookingDetailFragment(fragment);
    }

    @Override
    public void inject(NotificationFragment fragment) {
      injectNotificationFragment(fragment);
    }

    @Override
    public void inject(SavedLocationFragment fragment) {
      injectSavedLocationFragment(fragment);
    }

    @Override
    public void inject(PaymentMethodFragment fragment) {
      injectPaymentMethodFragment(fragment);
    }

    @Override
    public void inject(PaymentMethodListFragment fragment) {
      injectPaymentMethodListFragment(fragment);
    }

    @Override
    public void inject(SettingFragment fragment) {
      injectSettingFragment(fragment);
    }

    @Override
    public void inject(AddNewLocationFragment fragment) {
      injectAddNewLocationFragment(fragment);
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
      injectChangePasswordFragment(fragment);
    }

    @Override
    public void inject(AddNewCardFragment fragment) {
      injectAddNewCardFragment(fragment);
    }

    @Override
    public void inject(ContactUsFragment fragment) {
      injectContactUsFragment(fragment);
    }

    @Override
    public void inject(EditProfileFragment fragment) {
      injectEditProfileFragment(fragment);
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    @Override
    public void inject(ReturnBusReceiptFragment fragment) {
      injectReturnBusReceiptFragment(fragment);
    }

    @Override
    public void inject(CMSPageFragment fragment) {
      injectCMSPageFragment(fragment);
    }

    @Override
    public void inject(SearchStationListFragment fragment) {
      injectSearchStationListFragment(fragment);
    }

    @Override
    public void inject(MyPastRideListFragment fragment) {
      injectMyPastRideListFragment(fragment);
    }

    @Override
    public void inject(MyFurtureRideListFragment fragment) {
      injectMyFurtureRideListFragment(fragment);
    }

    @Override
    public void inject(BankListFragment fragment) {
      injectBankListFragment(fragment);
    }

    @Override
    public void inject(PaymentVerificationOTP fragment) {
      injectPaymentVerificationOTP(fragment);
    }

    @Override
    public void inject(WorldLineFragment fragment) {
      injectWorldLineFragment(fragment);
    }

    @Override
    public void inject(ReturnBusDetailModifyFragment fragment) {
      injectReturnBusDetailModifyFragment(fragment);
    }

    @Override
    public void inject(WorldCarLineFragment fragment) {
      injectWorldCarLineFragment(fragment);
    }

    @Override
    public void inject(RateBusFragment fragment) {
      injectRateBusFragment(fragment);
    }

    @Override
    public void inject(OfferListFragment fragment) {
      injectOfferListFragment(fragment);
    }

    @Override
    public void inject(PassengerDetailsFragment fragment) {
      injectPassengerDetailsFragment(fragment);
    }

    @Override
    public void inject(WalletFragment fragment) {
      injectWalletFragment(fragment);
    }

    @Override
    public void inject(WalletHistoryFragment fragment) {
      injectWalletHistoryFragment(fragment);
    }

    @Override
    public void inject(OfferRideListFragment fragment) {
      injectOfferRideListFragment(fragment);
    }

    @Override
    public void inject(OfferRideSummary fragment) {
      injectOfferRideSummary(fragment);
    }

    @Override
    public void inject(DriverProfileFragment fragment) {
      injectDriverProfileFragment(fragment);
    }

    @Override
    public void inject(DriverRateReviewFragment fragment) {
      injectDriverRateReviewFragment(fragment);
    }

    @Override
    public void inject(ResetPasswordFragment fragment) {
      injectResetPasswordFragment(fragment);
    }

    @Override
    public void inject(EventHomeFragment fragment) {
      injectEventHomeFragment(fragment);
    }

    @Override
    public void inject(EventDetailFragment fragment) {
      injectEventDetailFragment(fragment);
    }

    @Override
    public void inject(SelectSeatFragment fragment) {
      injectSelectSeatFragment(fragment);
    }

    @Override
    public void inject(BookEventFragment fragment) {
      injectBookEventFragment(fragment);
    }

    @Override
    public void inject(EventUserFragment fragment) {
      injectEventUserFragment(fragment);
    }

    @Override
    public void inject(UpcomingEventListFragment fragment) {
      injectUpcomingEventListFragment(fragment);
    }

    @Override
    public void inject(EventBookingDetailFragment fragment) {
      injectEventBookingDetailFragment(fragment);
    }

    @Override
    public void inject(EventFullImageFragment fragment) {
      injectEventFullImageFragment(fragment);
    }

    @Override
    public void inject(EventSearchFragment fragment) {
      injectEventSearchFragment(fragment);
    }

    @Override
    public void inject(CompletedEventListFragment fragment) {
      injectCompletedEventListFragment(fragment);
    }

    @Override
    public void inject(EventListFragment fragment) {
      injectEventListFragment(fragment);
    }

    @Override
    public void inject(EventFavFragment fragment) {
      injectEventFavFragment(fragment);
    }

    @Override
    public void inject(EventGalleryFragment fragment) {
      injectEventGalleryFragment(fragment);
    }

    /**
     * After the base members, the validator is injected lazily. DoubleCheck.lazy wraps the
     * unmemoized validator provider, so provideValidator runs only on the fragment's first get()
     * and that result is kept for this fragment. A null validator throws NullPointerException at
     * that first get(), not during injection.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      LoginFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Receives only the three base members: view model factory, session and navigator. A null view
     * model factory or session stops injection before the navigator is set.
     */
    private SplashFragment injectSplashFragment(SplashFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Adds a location manager, fetched immediately from the ApplicationComponent and null-checked.
     * A null manager throws after the three base members have already been assigned.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      HomeFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Lazy validator, as on the login path. Two CreateAccountFragment injections get two distinct
     * Lazy wrappers, and each may call provideValidator once on its own.
     */
    private CreateAccountFragment injectCreateAccountFragment(CreateAccountFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      CreateAccountFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Only the base members. Its navigator is the activity component's cached one, the same object
     * navigator() returns.
     */
    private VerificationFragment injectVerificationFragment(VerificationFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Lazy validator. If this fragment never calls get() on it, provideValidator is never invoked
     * for this fragment.
     */
    private PasswordFragment injectPasswordFragment(PasswordFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      PasswordFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Base members plus a lazy validator. A failing provideValidator surfaces at the first get()
     * inside the fragment, after injection has completed.
     */
    private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      ForgotPasswordFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Base members plus the location manager from the ApplicationComponent. It is requested and
     * null-checked during injection, not deferred like the lazy validators.
     */
    private SelectCarServiceFragment injectSelectCarServiceFragment(
        SelectCarServiceFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      SelectCarServiceFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Also receives the location manager right after the navigator. A null value stops injection
     * with NullPointerException once the base members are set.
     */
    private SearchLocationFragment injectSearchLocationFragment(SearchLocationFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      SearchLocationFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Only the three base members. The navigator it holds is the one shared with every other
     * fragment of the same activity component.
     */
    private ChooseCarTypeFragment injectChooseCarTypeFragment(ChooseCarTypeFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Lazy validator. Each injection builds a fresh DoubleCheck.lazy, so re-injecting the same
     * fragment replaces its Lazy with one that has not yet fetched a validator.
     */
    private SelectPaymentMethodFragment injectSelectPaymentMethodFragment(
        SelectPaymentMethodFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      SelectPaymentMethodFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Base members only, fetched in the fixed order view model factory, session, navigator.
     */
    private ScheduleRideFragment injectScheduleRideFragment(ScheduleRideFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only. Injecting this fragment forces the Navigator into existence if nothing
     * has requested it earlier.
     */
    private FindingRideFragment injectFindingRideFragment(FindingRideFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Adds the location manager, requested from the ApplicationComponent at injection time and
     * null-checked.
     */
    private RideFragment injectRideFragment(RideFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      RideFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Base members only. A null view model factory aborts injection before session or navigator
     * are touched.
     */
    private RideReceiptFragment injectRideReceiptFragment(RideReceiptFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Only view model factory, session and navigator are set.
     */
    private RateDriverFragment injectRateDriverFragment(RateDriverFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only. This path takes no validator and no location manager.
     */
    private MyRideFragment injectMyRideFragment(MyRideFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Adds the location manager after the navigator. Failure on a null manager leaves the three
     * base members already assigned.
     */
    private FutureRideDetailsFragment injectFutureRideDetailsFragment(
        FutureRideDetailsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      FutureRideDetailsFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Base members only, all taken from the ApplicationComponent except the navigator, which comes
     * from this activity component.
     */
    private CancelRideFragment injectCancelRideFragment(CancelRideFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Receives the location manager in addition to the base members, requested during injection
     * rather than on demand.
     */
    private PastRideDetailsFragment injectPastRideDetailsFragment(
        PastRideDetailsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      PastRideDetailsFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Unlike the lazy-validator fragments, this path calls provideValidator directly during
     * injection and stores the Validator itself. A null validator throws here, after the base
     * members are set, and it does not go through provideValidatorProvider.
     */
    private RaiseTicketFragment injectRaiseTicketFragment(RaiseTicketFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      RaiseTicketFragment_MembersInjector.injectValidator(instance, Preconditions.checkNotNull(applicationComponent.provideValidator(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Base members plus a location manager obtained at injection time.
     */
    private SelectBusServiceFragment injectSelectBusServiceFragment(
        SelectBusServiceFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      SelectBusServiceFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Base members only.
     */
    private BusListFragment injectBusListFragment(BusListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Adds the location manager, null-checked immediately, after view model factory, session and
     * navigator.
     */
    private BusDetailFragment injectBusDetailFragment(BusDetailFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BusDetailFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Base members only. This path injects no validator, although other booking and payment
     * screens here do.
     */
    private BusBookConfirmationFragment injectBusBookConfirmationFragment(
        BusBookConfirmationFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only, the same set as the one-way confirmation path.
     */
    private ReturnBusBookConfirmationFragment injectReturnBusBookConfirmationFragment(
        ReturnBusBookConfirmationFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Only the base members are injected.
     */
    private BusReceiptFragment injectBusReceiptFragment(BusReceiptFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private FutureBusBookingDetailFragment injectFutureBusBookingDetailFragment(
        FutureBusBookingDetailFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only, in the same fixed order.
     */
    private PastBusBookingDetailFragment injectPastBusBookingDetailFragment(
        PastBusBookingDetailFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Only view model factory, session and navigator.
     */
    private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only. Unlike AddNewLocationFragment, it takes no validator.
     */
    private SavedLocationFragment injectSavedLocationFragment(SavedLocationFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private PaymentMethodFragment injectPaymentMethodFragment(PaymentMethodFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private PaymentMethodListFragment injectPaymentMethodListFragment(
        PaymentMethodListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private SettingFragment injectSettingFragment(SettingFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Lazy validator on top of the base members. provideValidator is deferred until the fragment
     * first asks for it.
     */
    private AddNewLocationFragment injectAddNewLocationFragment(AddNewLocationFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      AddNewLocationFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Direct validator: provideValidator is called and null-checked during injection, so a null
     * validator prevents this fragment from finishing injection. That is stricter than the
     * lazy-validator paths.
     */
    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      ChangePasswordFragment_MembersInjector.injectValidator(instance, Preconditions.checkNotNull(applicationComponent.provideValidator(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Lazy validator. A fresh DoubleCheck.lazy per injection keeps at most one validator per
     * fragment instance once fetched.
     */
    private AddNewCardFragment injectAddNewCardFragment(AddNewCardFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      AddNewCardFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Direct validator fetched during injection, the same as in RaiseTicketFragment and
     * ChangePasswordFragment, rather than through the lazy provider.
     */
    private ContactUsFragment injectContactUsFragment(ContactUsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      ContactUsFragment_MembersInjector.injectValidator(instance, Preconditions.checkNotNull(applicationComponent.provideValidator(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Lazy validator. Any failure of provideValidator appears only when the fragment first calls
     * get().
     */
    private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      EditProfileFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Base members only. The related edit path is the one that gets a validator.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private ReturnBusReceiptFragment injectReturnBusReceiptFragment(
        ReturnBusReceiptFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private CMSPageFragment injectCMSPageFragment(CMSPageFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private SearchStationListFragment injectSearchStationListFragment(
        SearchStationListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private MyPastRideListFragment injectMyPastRideListFragment(MyPastRideListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only, identical to the past-ride list path.
     */
    private MyFurtureRideListFragment injectMyFurtureRideListFragment(
        MyFurtureRideListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private BankListFragment injectBankListFragment(BankListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only. This path takes no validator.
     */
    private PaymentVerificationOTP injectPaymentVerificationOTP(PaymentVerificationOTP instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private WorldLineFragment injectWorldLineFragment(WorldLineFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Adds the location manager from the ApplicationComponent, null-checked at injection time.
     */
    private ReturnBusDetailModifyFragment injectReturnBusDetailModifyFragment(
        ReturnBusDetailModifyFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      ReturnBusDetailModifyFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Base members only, the same as WorldLineFragment.
     */
    private WorldCarLineFragment injectWorldCarLineFragment(WorldCarLineFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private RateBusFragment injectRateBusFragment(RateBusFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private OfferListFragment injectOfferListFragment(OfferListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only. This path takes no validator.
     */
    private PassengerDetailsFragment injectPassengerDetailsFragment(
        PassengerDetailsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private WalletFragment injectWalletFragment(WalletFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private WalletHistoryFragment injectWalletHistoryFragment(WalletHistoryFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private OfferRideListFragment injectOfferRideListFragment(OfferRideListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private OfferRideSummary injectOfferRideSummary(OfferRideSummary instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private DriverProfileFragment injectDriverProfileFragment(DriverProfileFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private DriverRateReviewFragment injectDriverRateReviewFragment(
        DriverRateReviewFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Lazy validator after the base members, deferred until the fragment's first get().
     */
    private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      ResetPasswordFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Adds the location manager, requested from the ApplicationComponent at injection time.
     */
    private EventHomeFragment injectEventHomeFragment(EventHomeFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      EventHomeFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Adds the location manager, so a null one aborts injection after the base members are set.
     */
    private EventDetailFragment injectEventDetailFragment(EventDetailFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      EventDetailFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Base members only.
     */
    private SelectSeatFragment injectSelectSeatFragment(SelectSeatFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Lazy validator. It is the only event fragment here that receives one, and it is fetched on
     * first use.
     */
    private BookEventFragment injectBookEventFragment(BookEventFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BookEventFragment_MembersInjector.injectValidator(instance, DoubleCheck.lazy(provideValidatorProvider));
      return instance;
    }

    /**
     * Base members only.
     */
    private EventUserFragment injectEventUserFragment(EventUserFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private UpcomingEventListFragment injectUpcomingEventListFragment(
        UpcomingEventListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private EventBookingDetailFragment injectEventBookingDetailFragment(
        EventBookingDetailFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private EventFullImageFragment injectEventFullImageFragment(EventFullImageFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Adds the location manager, obtained and null-checked during injection.
     */
    private EventSearchFragment injectEventSearchFragment(EventSearchFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      EventSearchFragment_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(applicationComponent.provideLocationManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Base members only.
     */
    private CompletedEventListFragment injectCompletedEventListFragment(
        CompletedEventListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private EventListFragment injectEventListFragment(EventListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private EventFavFragment injectEventFavFragment(EventFavFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }

    /**
     * Base members only.
     */
    private EventGalleryFragment injectEventGalleryFragment(EventGalleryFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      return instance;
    }
  }

  /**
   * Dialog subcomponent with no fields. Its injectors read the enclosing component's Navigator and
   * ApplicationComponent. BaseDialog targets get view model factory, navigator, session in that
   * order; bottom sheets get navigator, session, view model factory. The order only decides which
   * missing value is reported first and what is already set when an exception stops injection.
   */
  private final class DialogFragmentComponentImpl implements DialogFragmentComponent {
    private DialogFragmentComponentImpl(DialogFragmentModule dialogFragmentModule) {

    }

    /**
     * Each public dialog entry point delegates to the private helper of the same type and drops
     * the returned instance.
     */
    @Override
    public void inject(CancellationPopupDialog dialog) {
      injectCancellationPopupDialog(dialog);
    }

    @Override
    public void inject(CustomPromptDialog dialog) {
      injectCustomPromptDialog(dialog);
    }

    @Override
    public void inject(CustomPromocodeDialog dialog) {
      injectCustomPromocodeDialog(dialog);
    }

    @Override
    public void inject(PaymentTypeDialog dialog) {
      injectPaymentTypeDialog(dialog);
    }

    @Override
    public void inject(CancelRideDialog dialog) {
      injectCancelRideDialog(dialog);
    }

    @Override
    public void inject(ProgressDialog dialog) {
      injectProgressDialog(dialog);
    }

    @Override
    public void inject(CancelBusDialog dialog) {
      injectCancelBusDialog(dialog);
    }

    @Override
    public void inject(NightPricingDialog dialog) {
      injectNightPricingDialog(dialog);
    }

    @Override
    public void inject(BankDetailsDialog dialog) {
      injectBankDetailsDialog(dialog);
    }

    @Override
    public void inject(PostImagesDialogFragment fragment) {
      injectPostImagesDialogFragment(fragment);
    }

    @Override
    public void inject(EventRateBottomSheet sheet) {
      injectEventRateBottomSheet(sheet);
    }

    @Override
    public void inject(EventFilterBottomSheet sheet) {
      injectEventFilterBottomSheet(sheet);
    }

    @Override
    public void inject(SelectedSeatsBottomSheet sheet) {
      injectSelectedSeatsBottomSheet(sheet);
    }

    /**
     * BaseDialog members: view model factory, then the shared navigator, then the session. A null
     * from the ApplicationComponent throws NullPointerException at that step.
     */
    private CancellationPopupDialog injectCancellationPopupDialog(CancellationPopupDialog instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Same three BaseDialog members in the same order. The navigator is the one held by the
     * activity and its fragments.
     */
    private CustomPromptDialog injectCustomPromptDialog(CustomPromptDialog instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * BaseDialog members only, in the order view model factory, navigator, session.
     */
    private CustomPromocodeDialog injectCustomPromocodeDialog(CustomPromocodeDialog instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * BaseDialog members only.
     */
    private PaymentTypeDialog injectPaymentTypeDialog(PaymentTypeDialog instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * BaseDialog members only. It shares the activity component's Navigator with the cancel-ride
     * fragment.
     */
    private CancelRideDialog injectCancelRideDialog(CancelRideDialog instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * BaseDialog members only, so ProgressDialog takes its injection through the BaseDialog
     * injector.
     */
    private ProgressDialog injectProgressDialog(ProgressDialog instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * BaseDialog members only.
     */
    private CancelBusDialog injectCancelBusDialog(CancelBusDialog instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * BaseDialog members only.
     */
    private NightPricingDialog injectNightPricingDialog(NightPricingDialog instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * BaseDialog members only.
     */
    private BankDetailsDialog injectBankDetailsDialog(BankDetailsDialog instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Lives in the util package but is injected through the BaseDialog injector, receiving view
     * model factory, navigator and session like the other dialogs.
     */
    private PostImagesDialogFragment injectPostImagesDialogFragment(
        PostImagesDialogFragment instance) {
      BaseDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      BaseDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Bottom-sheet order: navigator first, then session, then view model factory. A null session
     * therefore leaves the view model factory unset but the navigator already assigned.
     */
    private EventRateBottomSheet injectEventRateBottomSheet(EventRateBottomSheet instance) {
      BaseBottomSheetDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseBottomSheetDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseBottomSheetDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Same bottom-sheet order and members: navigator, session, view model factory.
     */
    private EventFilterBottomSheet injectEventFilterBottomSheet(EventFilterBottomSheet instance) {
      BaseBottomSheetDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseBottomSheetDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseBottomSheetDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Bottom-sheet members in the same order. It is reached through the dialog subcomponent, not
     * the fragment one.
     */
    private SelectedSeatsBottomSheet injectSelectedSeatsBottomSheet(
        SelectedSeatsBottomSheet instance) {
      BaseBottomSheetDialog_MembersInjector.injectNavigator(instance, navigatorProvider.get());
      BaseBottomSheetDialog_MembersInjector.injectSession(instance, Preconditions.checkNotNull(applicationComponent.providerSession(), "Cannot return null from a non-@Nullable component method"));
      BaseBottomSheetDialog_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(applicationComponent.provideViewModelFactory(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Adapts the ApplicationComponent's provideValidator method to a javax.inject Provider so
   * DoubleCheck.lazy can wrap it. It is static and keeps its own reference to the
   * ApplicationComponent instead of going through the enclosing component.
   */
  private static class ProvideValidatorProvider implements Provider<Validator> {
    /**
     * The same ApplicationComponent the enclosing component stores. It is assigned once and never
     * reassigned.
     */
    private final ApplicationComponent applicationComponent;

    ProvideValidatorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Calls the ApplicationComponent on every invocation and returns its validator after a null
     * check. For example, three get() calls mean three provideValidator calls. A null result
     * throws NullPointerException with the component-method message.
     */
    @Override
    public Validator get() {
      return Preconditions.checkNotNull(applicationComponent.provideValidator(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
