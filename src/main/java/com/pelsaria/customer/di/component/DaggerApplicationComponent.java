/*
 * Builds one application-wide object graph from a Builder that holds three modules, an API key and
 * the Application. initialize creates every provider in dependency order, and most are wrapped in
 * DoubleCheck, so the first get() builds the object and later calls return that same instance.
 * Three separate HTTP clients feed three chains. The main client, with header, network and AES
 * crypto interceptors, backs authentication, the user data source and the user repository; an
 * address client backs the Google chain; a payment client backs the payment chain. Accessors only
 * call get(), and inject stores the shared AES into a DrukCustomer.
 */
package com.pelsaria.customer.di.component;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelsaria.customer.core.AES;
import com.pelsaria.customer.core.AESCryptoInterceptor;
import com.pelsaria.customer.core.AESCryptoInterceptor_Factory;
import com.pelsaria.customer.core.AES_Factory;
import com.pelsaria.customer.core.AppPreferences;
import com.pelsaria.customer.core.AppPreferences_Factory;
import com.pelsaria.customer.core.AppSession;
import com.pelsaria.customer.core.AppSession_Factory;
import com.pelsaria.customer.core.Session;
import com.pelsaria.customer.core.Validator;
import com.pelsaria.customer.core.Validator_Factory;
import com.pelsaria.customer.data.datasource.GoogleDataSource;
import com.pelsaria.customer.data.datasource.GoogleDataSource_Factory;
import com.pelsaria.customer.data.datasource.PaymentLiveDataSource;
import com.pelsaria.customer.data.datasource.PaymentLiveDataSource_Factory;
import com.pelsaria.customer.data.datasource.UserLiveDataSource;
import com.pelsaria.customer.data.datasource.UserLiveDataSource_Factory;
import com.pelsaria.customer.data.repository.GoogleRepository;
import com.pelsaria.customer.data.repository.PaymentRepository;
import com.pelsaria.customer.data.repository.UserRepository;
import com.pelsaria.customer.data.service.AuthenticationService;
import com.pelsaria.customer.data.service.GoogleRepositoryService;
import com.pelsaria.customer.data.service.PaymentService;
import com.pelsaria.customer.di.DrukCustomer;
import com.pelsaria.customer.di.DrukCustomer_MembersInjector;
import com.pelsaria.customer.di.module.ApplicationModule;
import com.pelsaria.customer.di.module.ApplicationModule_GetSession$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.ApplicationModule_ProvideAESKey$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.ApplicationModule_ProvideApplicationContext$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.ApplicationModule_ProvideCacheDir$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.ApplicationModule_ProvideCurrentLocale$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.ApplicationModule_ProvideResources$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.NetModule;
import com.pelsaria.customer.di.module.NetModule_ProvideAddressService$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.NetModule_ProvideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.NetModule_ProvideClient$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.NetModule_ProvideClientAddress$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.NetModule_ProvideClientPayment$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.NetModule_ProvideHeaderInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.NetModule_ProvideNetworkInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.NetModule_ProvidePaymentService$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.NetModule_ProvideRetrofit$DrukRideCustomerV4_21_02_25_releaseFactory;
import com.pelsaria.customer.di.module.ServiceModule;
import com.pelsaria.customer.di.module.ServiceModule_ProvideAuthenticationServiceFactory;
import com.pelsaria.customer.di.module.ServiceModule_ProvideGoogleRepositoryFactory;
import com.pelsaria.customer.di.module.ServiceModule_ProvideGoogleServiceFactory;
import com.pelsaria.customer.di.module.ServiceModule_ProvidePaymentRepositoryFactory;
import com.pelsaria.customer.di.module.ServiceModule_ProvidePaymentServiceFactory;
import com.pelsaria.customer.di.module.ServiceModule_ProvideUserRepositoryFactory;
import com.pelsaria.customer.ui.activities.authentication.viewmodels.LoginViewModel;
import com.pelsaria.customer.ui.activities.authentication.viewmodels.LoginViewModel_Factory;
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel;
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel_Factory;
import com.pelsaria.customer.ui.base.ViewModelFactory;
import com.pelsaria.customer.ui.base.ViewModelFactory_Factory;
import com.pelsaria.customer.util.LocationManager;
import com.pelsaria.customer.util.LocationManager_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The raw (Provider) casts used when building the view model map in initialize are what need these
 * suppressions.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Always returns the one Application passed to the Builder; it feeds the context and resources
  // providers.
  private Provider<Application> applicationProvider;

  // Kept, with the application field below, only so provideCacheDir can call the module method
  // directly on each call.
  private ApplicationModule applicationModule;

  private Application application;

  private Provider<Context> provideApplicationContext$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<Resources> provideResources$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<OkHttpClient> provideClientAddress$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<Retrofit> provideAddressService$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<GoogleRepositoryService> provideGoogleServiceProvider;

  private Provider<GoogleDataSource> googleDataSourceProvider;

  private Provider<GoogleRepository> provideGoogleRepositoryProvider;

  private Provider<LocationManager> locationManagerProvider;

  // Returns the builder's API key, which build has already checked is non-null; AppSession is its
  // only consumer here.
  private Provider<String> apiKeyProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<AppSession> appSessionProvider;

  // Session shared by the header interceptor and both live data sources; because it is cached, all
  // of them see the same object.
  private Provider<Session> getSession$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<Locale> provideCurrentLocale$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<Interceptor> provideHeaderInterceptor$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<Interceptor> provideNetworkInterceptor$DrukRideCustomerV4_21_02_25_releaseProvider;

  // Supplies the key string the AES provider is built from; it comes from applicationModule with
  // no other input.
  private Provider<String> provideAESKey$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<AES> aESProvider;

  private Provider<AESCryptoInterceptor> aESCryptoInterceptorProvider;

  private Provider<Interceptor> provideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<OkHttpClient> provideClient$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<Retrofit> provideRetrofit$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private Provider<UserLiveDataSource> userLiveDataSourceProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  // Held as the concrete factory and not wrapped in DoubleCheck, so the graph does not cache
  // LoginViewModel instances; only the view model map refers to it.
  private LoginViewModel_Factory loginViewModelProvider;

  private Provider<OkHttpClient> provideClientPayment$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<Retrofit> providePaymentService$DrukRideCustomerV4_21_02_25_releaseProvider;

  private Provider<PaymentService> providePaymentServiceProvider;

  private Provider<PaymentLiveDataSource> paymentLiveDataSourceProvider;

  private Provider<PaymentRepository> providePaymentRepositoryProvider;

  // Also left uncached; it draws on the user, Google and payment repository providers.
  private HomeViewModel_Factory homeViewModelProvider;

  // Maps each view model class to its factory; ViewModelFactory receives this whole map.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<Validator> validatorProvider;

  // Only reached from Builder.build, after the modules are defaulted and apiKey and application
  // are checked, so initialize can read the builder fields without null checks.
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  // Returns a fresh Builder; apiKey and application must be set before build, while the three
  // modules are optional.
  public static ApplicationComponentBuilder builder() {
    return new Builder();
  }

  // Each factory captures the provider objects passed to create, so a provider must be assigned
  // before any line that passes it on. For example, moving the googleDataSourceProvider line above
  // provideGoogleServiceProvider would hand null to GoogleDataSource_Factory. No module method or
  // provided constructor runs here; objects appear only on the first get().
  private void initialize(final Builder builder) {
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck calls the module's context method on the first get() and returns that cached
    // Context afterwards, also across threads.
    this.provideApplicationContext$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContext$DrukRideCustomerV4_21_02_25_releaseFactory
                .create(builder.applicationModule, applicationProvider));
    // These two fields are read only by provideCacheDir, which bypasses the provider fields.
    this.applicationModule = builder.applicationModule;
    this.application = builder.application;
    this.validatorProvider = DoubleCheck.provider(Validator_Factory.create());
    this.provideResources$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideResources$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.applicationModule, applicationProvider));
    // OkHttpClient for address lookups; unlike the main client it gets no interceptor providers
    // from this graph, only the net module.
    this.provideClientAddress$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            NetModule_ProvideClientAddress$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.netModule));
    // This Retrofit is used only by the Google chain and is built on the address client, not the
    // main client.
    this.provideAddressService$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            NetModule_ProvideAddressService$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.netModule,
                provideClientAddress$DrukRideCustomerV4_21_02_25_releaseProvider));
    // Google chain: address Retrofit, then GoogleRepositoryService, GoogleDataSource and
    // GoogleRepository, each cached, so HomeViewModel and provideGoogleRepository share one
    // repository.
    this.provideGoogleServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideGoogleServiceFactory.create(
                builder.serviceModule,
                provideAddressService$DrukRideCustomerV4_21_02_25_releaseProvider));
    this.googleDataSourceProvider =
        DoubleCheck.provider(GoogleDataSource_Factory.create(provideGoogleServiceProvider));
    this.provideGoogleRepositoryProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideGoogleRepositoryFactory.create(
                builder.serviceModule, googleDataSourceProvider));
    this.locationManagerProvider = DoubleCheck.provider(LocationManager_Factory.create());
    // Preferences depend on the application Context, so the context provider must already be
    // assigned, as it is above.
    this.appPreferencesProvider =
        DoubleCheck.provider(
            AppPreferences_Factory.create(provideApplicationContext$DrukRideCustomerV4_21_02_25_releaseProvider));
    this.apiKeyProvider = InstanceFactory.create(builder.apiKey);
    // AppSession combines the preferences, the Context and the API key; it is cached, so the
    // Session provider always receives the same AppSession.
    this.appSessionProvider =
        DoubleCheck.provider(
            AppSession_Factory.create(
                appPreferencesProvider,
                provideApplicationContext$DrukRideCustomerV4_21_02_25_releaseProvider,
                apiKeyProvider));
    // The module turns the AppSession into the Session type; the result is cached and shared by
    // the header interceptor, both live data sources and providerSession.
    this.getSession$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_GetSession$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.applicationModule, appSessionProvider));
    // Locale is derived from the cached Resources and cached in turn, so this provider keeps
    // returning the Locale obtained on first use.
    this.provideCurrentLocale$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideCurrentLocale$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.applicationModule, provideResources$DrukRideCustomerV4_21_02_25_releaseProvider));
    // The header interceptor is built from the shared Session.
    this.provideHeaderInterceptor$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            NetModule_ProvideHeaderInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.netModule, getSession$DrukRideCustomerV4_21_02_25_releaseProvider));
    this.provideNetworkInterceptor$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            NetModule_ProvideNetworkInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.netModule));
    this.provideAESKey$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAESKey$DrukRideCustomerV4_21_02_25_releaseFactory.create(builder.applicationModule));
    // One AES object for the whole graph: the crypto interceptor and DrukCustomer.aes both get
    // this same instance.
    this.aESProvider =
        DoubleCheck.provider(
            AES_Factory.create(provideAESKey$DrukRideCustomerV4_21_02_25_releaseProvider));
    // Chain: AES, then AESCryptoInterceptor, then the Interceptor the net module exposes from it.
    this.aESCryptoInterceptorProvider =
        DoubleCheck.provider(AESCryptoInterceptor_Factory.create(aESProvider));
    this.provideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            NetModule_ProvideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.netModule, aESCryptoInterceptorProvider));
    // The main client receives the header, network and AES crypto interceptor providers; how they
    // are attached is decided inside the net module.
    this.provideClient$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            NetModule_ProvideClient$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.netModule,
                provideHeaderInterceptor$DrukRideCustomerV4_21_02_25_releaseProvider,
                provideNetworkInterceptor$DrukRideCustomerV4_21_02_25_releaseProvider,
                provideAesCryptoInterceptor$DrukRideCustomerV4_21_02_25_releaseProvider));
    // Retrofit on the main client; in this graph only the authentication service is built from it.
    this.provideRetrofit$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofit$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.netModule, provideClient$DrukRideCustomerV4_21_02_25_releaseProvider));
    this.provideAuthenticationServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideAuthenticationServiceFactory.create(
                builder.serviceModule,
                provideRetrofit$DrukRideCustomerV4_21_02_25_releaseProvider));
    // The user data source combines the authentication service with the shared Session.
    this.userLiveDataSourceProvider =
        DoubleCheck.provider(
            UserLiveDataSource_Factory.create(
                provideAuthenticationServiceProvider,
                getSession$DrukRideCustomerV4_21_02_25_releaseProvider));
    // The user repository is shared by both view models and provideUserRepository.
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideUserRepositoryFactory.create(
                builder.serviceModule, userLiveDataSourceProvider));
    this.loginViewModelProvider = LoginViewModel_Factory.create(provideUserRepositoryProvider);
    // The payment chain has its own client and Retrofit, so the header, network and AES
    // interceptors wired above are not passed to it.
    this.provideClientPayment$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            NetModule_ProvideClientPayment$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.netModule));
    this.providePaymentService$DrukRideCustomerV4_21_02_25_releaseProvider =
        DoubleCheck.provider(
            NetModule_ProvidePaymentService$DrukRideCustomerV4_21_02_25_releaseFactory.create(
                builder.netModule,
                provideClientPayment$DrukRideCustomerV4_21_02_25_releaseProvider));
    this.providePaymentServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvidePaymentServiceFactory.create(
                builder.serviceModule,
                providePaymentService$DrukRideCustomerV4_21_02_25_releaseProvider));
    // The payment data source also uses the shared Session.
    this.paymentLiveDataSourceProvider =
        DoubleCheck.provider(
            PaymentLiveDataSource_Factory.create(
                providePaymentServiceProvider,
                getSession$DrukRideCustomerV4_21_02_25_releaseProvider));
    this.providePaymentRepositoryProvider =
        DoubleCheck.provider(
            ServiceModule_ProvidePaymentRepositoryFactory.create(
                builder.serviceModule, paymentLiveDataSourceProvider));
    // Its three inputs are cached repositories, so every HomeViewModel it creates shares the same
    // user, Google and payment repositories.
    this.homeViewModelProvider =
        HomeViewModel_Factory.create(
            provideUserRepositoryProvider,
            provideGoogleRepositoryProvider,
            providePaymentRepositoryProvider);
    // Capacity 2 matches the two entries; the casts widen each typed factory to the
    // Provider<ViewModel> the map type requires.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(LoginViewModel.class, (Provider) loginViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .build();
    // The factory is cached, so provideViewModelFactory returns one instance that holds the map
    // provider.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public Context context() {
    return provideApplicationContext$DrukRideCustomerV4_21_02_25_releaseProvider.get();
  }

  // Not cached: the module's cache directory method runs again on every call with the stored
  // module and Application.
  @Override
  public File provideCacheDir() {
    return ApplicationModule_ProvideCacheDir$DrukRideCustomerV4_21_02_25_releaseFactory
        .proxyProvideCacheDir$DrukRideCustomerV4_21_02_25_release(applicationModule, application);
  }

  @Override
  public Validator provideValidator() {
    return validatorProvider.get();
  }

  @Override
  public Resources provideResources() {
    return provideResources$DrukRideCustomerV4_21_02_25_releaseProvider.get();
  }

  @Override
  public GoogleRepository provideGoogleRepository() {
    return provideGoogleRepositoryProvider.get();
  }

  @Override
  public LocationManager provideLocationManager() {
    return locationManagerProvider.get();
  }

  // Returns the same Session the header interceptor and the data sources use.
  @Override
  public Session providerSession() {
    return getSession$DrukRideCustomerV4_21_02_25_releaseProvider.get();
  }

  @Override
  public AppPreferences provideAppPref() {
    return appPreferencesProvider.get();
  }

  @Override
  public Locale provideCurrentLocale() {
    return provideCurrentLocale$DrukRideCustomerV4_21_02_25_releaseProvider.get();
  }

  // Returns the single cached ViewModelFactory built over the view model map.
  @Override
  public ViewModelProvider.Factory provideViewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  // Only the aes field is set; see injectDrukCustomer.
  @Override
  public void inject(DrukCustomer app) {
    injectDrukCustomer(app);
  }

  @Override
  public UserRepository provideUserRepository() {
    return provideUserRepositoryProvider.get();
  }

  @Override
  public PaymentRepository providePaymentRepository() {
    return providePaymentRepositoryProvider.get();
  }

  // Takes the cached AES, the same one inside the crypto interceptor, and stores it through the
  // static injector; inject ignores the returned instance.
  private DrukCustomer injectDrukCustomer(DrukCustomer instance) {
    DrukCustomer_MembersInjector.injectAes(instance, aESProvider.get());
    return instance;
  }

  // Collects inputs for build; fields start null and each setter returns this for chaining.
  private static final class Builder implements ApplicationComponentBuilder {
    private ApplicationModule applicationModule;

    private ServiceModule serviceModule;

    private NetModule netModule;

    private String apiKey;

    private Application application;

    /**
     * Missing modules are replaced with new no-argument instances, but a missing apiKey or
     * application fails. For example, builder().application(app).build() throws
     * IllegalStateException with the message java.lang.String must be set. The apiKey check comes
     * first, so with both missing only that message appears.
     */
    @Override
    public ApplicationComponent build() {
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (apiKey == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * checkNotNull rejects a null argument at once, so the null check in build only fires when
     * this setter was never called.
     */
    @Override
    public Builder apiKey(String apiKey) {
      this.apiKey = Preconditions.checkNotNull(apiKey);
      return this;
    }

    /**
     * Same rule as apiKey: a null argument fails here, and an unset value fails in build.
     */
    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
