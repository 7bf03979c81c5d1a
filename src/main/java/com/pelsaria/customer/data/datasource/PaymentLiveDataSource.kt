/*
 * Sends payment requests (bank list, payment setup and OTP verification) through PaymentService,
 * each with the caller's parameter map unchanged. Every call uses executeGoogle, so it only
 * subscribes on the io scheduler. It returns the raw Retrofit Response and leaves status codes,
 * body parsing and errors to the caller instead of wrapping them in a DataWrapper.
 */
package com.pelsaria.customer.data.datasource

import com.pelsaria.customer.core.Session
import com.pelsaria.customer.data.repository.PaymentRepository
import com.pelsaria.customer.data.service.PaymentService

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

import retrofit2.Response

@Singleton
class PaymentLiveDataSource @Inject constructor (private val paymentService: PaymentService,var session: Session): BaseDataSource(), PaymentRepository {
    override fun banklist(parameters: Map<String, String>): Single<Response<ResponseBody>> {
        return executeGoogle(paymentService.banklist(parameters))
    }

    override fun setPayment(parameters: Map<String, String>): Single<Response<ResponseBody>> {
        return executeGoogle(paymentService.setPayment(parameters))
    }

    override fun verifyPaymentOTP(parameters: Map<String, String>): Single<Response<ResponseBody>> {
        return executeGoogle(paymentService.verifyPaymentOTP(parameters))
    }

}
