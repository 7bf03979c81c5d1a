package com.pelsaria.customer.data.repository

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Repository for the payment API calls
 */
interface PaymentRepository {

    /**
     * verify payment OTP
     */
    fun verifyPaymentOTP(parameters: Map<String, String>): Single<Response<ResponseBody>>

    /**
     * Call payment APIs
     */
    fun setPayment(parameters: Map<String, String>): Single<Response<ResponseBody>>

    /**
     * fetch the bank list
     */
    fun banklist(parameters: Map<String, String>): Single<Response<ResponseBody>>


}
