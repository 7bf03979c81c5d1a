/*
 * Pairs an optional ResponseBody with an optional error that is exposed read-only through
 * throwable.
 */
package com.pelsaria.customer.data.pojo

data class DataWrapper<T>(
  val responseBody: ResponseBody<T>? = null,
  private val error: Throwable? = null
) {
  val throwable: Throwable? get() = error
}
