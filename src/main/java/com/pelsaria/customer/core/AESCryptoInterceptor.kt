/*
 * Sits in the OkHttp chain, encrypting outgoing requests and decrypting responses with the shared
 * AES instance. Query values, the API-KEY and TOKEN headers and non-multipart bodies are replaced
 * by their Base64 ciphertext before the request proceeds. The response body is read whole and
 * deciphered; if that fails, the original text is passed on unchanged.
 */
package com.pelsaria.customer.core

import android.util.Log
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

@Singleton
class AESCryptoInterceptor @Inject constructor(private val aes: AES) : Interceptor {
    val TAG: String = javaClass.simpleName

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val data = request.url().queryParameterNames()
        val oldUrl = request.url()
        var newUrl: HttpUrl

        if (data != null && !data.isEmpty()) {
            val urlBuilder = oldUrl.newBuilder()
            // Each value is encrypted and set back under its name; setQueryParameter replaces the
            // existing plain value instead of adding a second one.
            for (i in data.indices) {
                val key = oldUrl.queryParameterName(i)
                val value = oldUrl.queryParameterValue(i)
                urlBuilder.setQueryParameter(key, aes.encrypt(value))
            }
            newUrl = urlBuilder.build()
        } else {
            newUrl = oldUrl
        }

        val apiKey = request.headers().get("API-KEY")
        val token = request.headers().get("TOKEN")
        val builder = request.newBuilder()
        val oldBody = request.body()
        if (oldBody != null && oldBody.contentType() != null) {
            // Multipart bodies are sent unchanged; every other body with a content type is
            // encrypted whole.
            val isNotMultipart = !oldBody.contentType()!!.type().equals("multipart", ignoreCase = true)
            var content: String? = bodyToString(oldBody)
            if (isNotMultipart) {
                content = transformInputStream(content)
            }
            if (content != null && isNotMultipart) {
                // builder.post turns the request into a POST whose text/plain body holds the
                // ciphertext.
                val requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), content)
                builder.post(requestBody)
            }
        }
        // header() replaces any existing value, so the plain API-KEY and TOKEN read above are not
        // sent.
        builder.url(newUrl)
                .header("API-KEY", aes.encrypt(apiKey)!!)
                .header("TOKEN", aes.encrypt(token)!!)
                .build()
        val response = chain.proceed(builder.build())
        val responseBody = response.body()!!

        // string() consumes the body, so each return below must supply a new body built from
        // cipherBody.
        val cipherBody = responseBody.string()
        Log.d("Customer", "cipherBody $cipherBody")
        // Any exception during decryption, such as a Base64 decode error, is handled the same as a
        // null result.
        var plainBody = try { aes.decrypt(cipherBody) } catch (e: Exception) { null }
        if (plainBody == null) {
            return response.newBuilder()
                    .body(ResponseBody.create(responseBody.contentType(), cipherBody))
                    .build()
        }

        // Trims leading and trailing characters at or below space, such as a trailing newline, and
        // labels the body text/json.
        return response.newBuilder()
                .body(ResponseBody.create(MediaType.parse("text/json"), plainBody!!.trim { it <= ' ' }))
                .build()
    }

    private fun bodyToString(request: RequestBody?): String? {
        try {
            val buffer = Buffer()
            if (request != null)
                request.writeTo(buffer)
            else
                return null
            return buffer.readUtf8()
        } catch (e: IOException) {
            return null
        }

    }

    private fun transformInputStream(inputStream: String?): String? {
        return aes.encrypt(inputStream)
    }
}
