package com.pelsaria.customer.util

import android.util.Log

/**
 * The app's logger, over android.util.Log. A null message is logged as "null".
 */
object Druck {

    @JvmStatic
    fun e(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable) {
        Log.e(tag, message.toString(), throwable)
    }

    @JvmStatic
    fun i(tag: String, message: String?) {
        Log.i(tag, message.toString())
    }
}
