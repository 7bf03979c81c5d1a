/*
 * Builds the networking stack. The main OkHttpClient adds API-KEY and TOKEN headers from Session,
 * applies AESCryptoInterceptor, and on the network layer turns a 401 into AuthenticationException
 * and any 5xx into ServerError. The main Retrofit on URLFactory's base URL uses that client.
 * Separate clients and Retrofits, told apart by @Named, serve the Google maps API and the payment
 * base URL without those interceptors.
 */
package com.pelsaria.customer.di.module

import com.pelsaria.customer.core.AESCryptoInterceptor
import com.pelsaria.customer.core.Session
import com.pelsaria.customer.data.URLFactory
import com.pelsaria.customer.exception.AuthenticationException
import com.google.gson.GsonBuilder
import com.throdle.exception.ServerError

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [ApplicationModule::class])
class NetModule {

    /**
     * Lenient Gson accepts loosely formed JSON; only the payment Retrofit uses it.
     */
    var gson = GsonBuilder()
        .setLenient()
        .create()

    /**
     * Application interceptors run in the order added, so headers are added before the AES
     * interceptor handles the request. The network interceptor sits nearest the wire, so it checks
     * the raw response before the AES interceptor sees it.
     */
    @Provides
    @Singleton
    internal fun provideClient(
        @Named("header") headerInterceptor: Interceptor,
        @Named("pre_validation") networkInterceptor: Interceptor,
        @Named("aes") aesInterceptor : Interceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptor)
        .addInterceptor(aesInterceptor)
        .addNetworkInterceptor(networkInterceptor)
        .retryOnConnectionFailure(true)
        .connectTimeout(3, TimeUnit.MINUTES)
        .writeTimeout(3, TimeUnit.MINUTES)
        .readTimeout(3, TimeUnit.MINUTES)
        .build()

    /**
     * Uses a default Gson converter rather than the lenient field; the RxJava2 adapter lets
     * service methods return Rx types.
     */
    @Provides
    @Singleton
    internal fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(URLFactory.provideHttpUrl())
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Session is read inside the lambda, so each request picks up the values current at that
     * moment without rebuilding the client.
     */
    @Provides
    @Named("header")
    @Singleton
    internal fun provideHeaderInterceptor(session: Session): Interceptor =
        Interceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .addHeader("API-KEY", session.apiKey)
                .addHeader("TOKEN", session.userSession)
                .build())
        }

    /**
     * Exposes the injected AESCryptoInterceptor under the "aes" name so provideClient can take it
     * as a plain Interceptor.
     */
    @Provides
    @Named("aes")
    @Singleton
    internal fun provideAesCryptoInterceptor(aesCryptoInterceptor: AESCryptoInterceptor): Interceptor{
        return aesCryptoInterceptor
    }

    /**
     * Only the connect timeout is set; read and write keep OkHttp's defaults.
     */
    @Provides
    @Named("Google")
    @Singleton
    internal fun provideClientAddress(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .build()

    /**
     * Scheme, host and port come from system properties, with scheme and host defaulting when
     * unset. A port is applied only when set, and a non-numeric value makes toInt throw while this
     * binding is created. The trailing slash in the path is required because Retrofit rejects base
     * URLs without one.
     */
    @Provides
    @Named("GoogleService")
    @Singleton
    internal fun provideAddressService(@Named("Google") okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(HttpUrl.Builder().scheme(System.getProperty("pelsaria.google.scheme", "https")).host(System.getProperty("pelsaria.google.host", "maps.googleapis.com"))
                .apply { System.getProperty("pelsaria.google.port")?.let { port(it.toInt()) } }.addPathSegments("maps/api/").build())
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * One minute for each timeout and no interceptors, so payment calls carry no Session headers
     * and skip AES handling.
     */
    @Provides
    @Named("Payment")
    @Singleton
    internal fun provideClientPayment(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .build()


    @Provides
    @Named("PaymentService")
    @Singleton
    internal fun providePaymentService(@Named("Payment") okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(URLFactory.provideHttpUrlPayment())
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    @Provides
    @Named("pre_validation")
    @Singleton
    internal fun provideNetworkInterceptor(): Interceptor =
        Interceptor { chain ->
            val response = chain.proceed(chain.request())
            // Example: a 404 reaches the caller unchanged, a 401 becomes AuthenticationException,
            // and a 503 becomes ServerError carrying the body text.
            when {
                response.code() < 500 -> {
                    if (response.code() == 401) {
                        // The caller never receives this response, so it is closed here to release
                        // its connection before throwing.
                        response.close()
                        throw AuthenticationException()
                    }
                    response
                }
                else -> throw ServerError("Unknown server error", response.body()!!.string())
            }
        }
}
