/*
 * Builds success envelopes with code 1 and the default message success; successDataWrapper also
 * passes null as DataWrapper's second argument.
 */
@file:JvmName("ResponseBodyKt")

package com.pelsaria.customer.data.pojo

fun <T> successBody(data: T, message: String = "success"): ResponseBody<T> =
	ResponseBody(1, message, data)

fun <T> successDataWrapper(data: T, message: String = "success"): DataWrapper<T> =
	DataWrapper(successBody(data, message), null)
