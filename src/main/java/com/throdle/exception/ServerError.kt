package com.throdle.exception

import java.io.IOException

/**
 * Raised by the network interceptor for an HTTP 5xx answer. An IOException, so OkHttp hands it to
 * the call's error path; body keeps the raw response text.
 */
class ServerError(message: String, val body: String) : IOException(message)
