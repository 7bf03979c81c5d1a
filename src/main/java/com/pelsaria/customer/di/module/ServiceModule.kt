/*
 * Dagger providers that expose the live data sources as their repository interfaces and build
 * Retrofit service interfaces, each kept as one instance per component. Authentication uses the
 * unqualified Retrofit, while the Google and payment services each take a separately named
 * Retrofit, so their setups can differ.
 */
package com.pelsaria.customer.di.module

import com.pelsaria.customer.data.datasource.GoogleDataSource
import com.pelsaria.customer.data.datasource.PaymentLiveDataSource
import com.pelsaria.customer.data.datasource.UserLiveDataSource
import com.pelsaria.customer.data.repository.GoogleRepository
import com.pelsaria.customer.data.repository.PaymentRepository
import com.pelsaria.customer.data.repository.UserRepository
import com.pelsaria.customer.data.service.AuthenticationService
import com.pelsaria.customer.data.service.GoogleRepositoryService
import com.pelsaria.customer.data.service.PaymentService

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Suppress("unused")
@Module
class ServiceModule {

    /**
     * Returns the injected data source unchanged, so Dagger must be able to construct
     * UserLiveDataSource itself.
     */
    @Provides
    @Singleton
    fun provideUserRepository(userLiveDataSource: UserLiveDataSource): UserRepository =
        userLiveDataSource

    @Provides
    @Singleton
    fun provideAuthenticationService(retrofit: Retrofit): AuthenticationService =
        retrofit.create(AuthenticationService::class.java)

    @Provides
    @Singleton
    fun provideGoogleRepository(userLiveDataSource: GoogleDataSource): GoogleRepository =
        userLiveDataSource

    /**
     * The GoogleService name must match the qualifier on a Retrofit binding, or the graph fails to
     * compile.
     */
    @Provides
    @Singleton
    fun provideGoogleService(
        @Named("GoogleService") retrofit: Retrofit
    ): GoogleRepositoryService =
        retrofit.create(GoogleRepositoryService::class.java)

    @Provides
    @Singleton
    fun providePaymentRepository(paymentLiveDataSource: PaymentLiveDataSource): PaymentRepository =
        paymentLiveDataSource

    @Provides
    @Singleton
    fun providePaymentService(
        @Named("PaymentService") retrofit: Retrofit
    ): PaymentService =
        retrofit.create(PaymentService::class.java)

}
