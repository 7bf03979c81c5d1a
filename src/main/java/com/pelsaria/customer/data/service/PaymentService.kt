/*
 * All three methods POST to the same BFSSecure/nvpapi path, differing only by query map. Each
 * returns the raw Response and unparsed okhttp body for the caller to read.
 */
package com.pelsaria.customer.data.service

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface PaymentService {
    @POST("BFSSecure/nvpapi")
    fun verifyPaymentOTP(@QueryMap parameters : Map<String, String>): Single<Response<ResponseBody>>

    @POST("BFSSecure/nvpapi")
    fun setPayment(@QueryMap parameters : Map<String, String>): Single<Response<ResponseBody>>

    @POST("BFSSecure/nvpapi")
    fun banklist(@QueryMap parameters : Map<String, String>): Single<Response<ResponseBody>>

}
