package com.pelsaria.customer.data.pojo

/**
 * Pairs a parsed response body with a throwable, and either one may be null.
 */
data class DataWrapper<T>(
  val responseBody: ResponseBody<T>?,
  val throwable: Throwable?
)
