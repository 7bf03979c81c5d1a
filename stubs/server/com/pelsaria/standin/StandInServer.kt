// Stand-in for the app's backend API (URLFactory.provideHttpUrl), the Google web APIs (NetModule) and the payment
// pages and bank gateway: a small working server for the tests and the start command. Not part of the app.
// This file: start/stop, the settings that point the app here, the AES layer and the one router.
package com.pelsaria.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class StandInServer private constructor(
    private val http: HttpServer,
    private val executor: ExecutorService,
    val store: Store,
    private val crypto: Crypto,
    private val apiKey: String
) {
    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** The S3 stand-in's folder (pelsaria.s3.dir: uploads land in <dir>/<bucket>/<key>), served at /s3/<bucket>/<key>. */
    val s3Dir: File = Files.createTempDirectory("s3-standin").toFile().also { Runtime.getRuntime().addShutdownHook(Thread { it.deleteRecursively() }) }

    private val routes: Map<String, Route> =
        (Accounts(store).routes + Rides(store).routes + Bus(store).routes + Events(store).routes + WalletPayment(store).routes)
            .associateBy { it.path }
    private val google = Google(store)
    private val pages = PaymentPages(store)
    private var failures = 0
    private var failStatus = 500
    private var failPath = ""

    /**
     * Sets the app's address settings (Java system properties read by URLFactory and NetModule) to this server:
     * pelsaria.api.scheme/host/port (backend), pelsaria.payment.* (bank gateway), pelsaria.google.* (Google web APIs),
     * pelsaria.paypage.* (card payment pages); and pelsaria.s3.dir (the S3 stand-in's folder) to the one served here.
     */
    fun pointAppAtMe(): StandInServer {
        System.setProperty("pelsaria.s3.dir", s3Dir.path)
        System.setProperty("pelsaria.api.scheme", "http")
        System.setProperty("pelsaria.api.host", "127.0.0.1")
        System.setProperty("pelsaria.api.port", port.toString())
        for (area in listOf("payment", "google", "paypage")) {
            System.setProperty("pelsaria.$area.scheme", "http")
            System.setProperty("pelsaria.$area.host", "127.0.0.1")
            System.setProperty("pelsaria.$area.port", port.toString())
        }
        return this
    }

    /** Tests only: the next [count] requests to backend [path] answer HTTP [status] (a 5xx shows the app's ServerError path). */
    @JvmOverloads
    fun failNext(path: String, status: Int, count: Int = 1) = synchronized(this) {
        failPath = path
        failStatus = status
        failures = count
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath
            when {
                path.startsWith(API_PREFIX) -> backend(ex, path.removePrefix(API_PREFIX))
                path.startsWith("/maps/api/") -> {
                    val answer = synchronized(store) { google.answer(path.removePrefix("/maps/api/"), query(ex)) }
                    send(ex, if (answer == null) 404 else 200, "application/json", gson.toJson(answer ?: mapOf("status" to "NOT_FOUND")))
                }
                path == "/BFSSecure/nvpapi" ->
                    send(ex, 200, "text/plain", synchronized(store) { pages.gateway(query(ex) + form(ex)) })
                path.startsWith("/Passengerpaymentv4/pay/") -> {
                    val host = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port")
                    val target = host + synchronized(store) { pages.cardPage(path.removePrefix("/Passengerpaymentv4/pay/"), cardPaymentsPaid) }
                    ex.responseHeaders.add("Location", target)
                    send(ex, 302, "text/html", "<html><body><a href=\"$target\">continue</a></body></html>")
                }
                path.startsWith("/home/success") || path.startsWith("/home/fail") ->
                    send(ex, 200, "text/html", pages.resultPage(path.startsWith("/home/success"), query(ex)["order"]))
                path.startsWith("/s3/") -> {
                    val file = File(s3Dir, path.removePrefix("/s3/"))
                    send(ex, if (file.isFile) 200 else 404, "application/octet-stream", if (file.isFile) file.readBytes() else ByteArray(0))
                }
                path.startsWith("/files/") -> {
                    val (type, bytes) = pages.file(path.removePrefix("/files/"), store)
                    send(ex, if (bytes.isEmpty()) 404 else 200, type, bytes)
                }
                else -> send(ex, 404, "text/plain", "not found")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            runCatching { send(ex, 500, "text/plain", crypto.encrypt(gson.toJson(body(0, "Internal error: $e", null)))) }
        } finally {
            ex.close()
        }
    }

    private fun backend(ex: HttpExchange, path: String) {
        val failing = synchronized(this) { if (failures > 0 && path == failPath) { failures--; failStatus } else 0 }
        if (failing != 0) return sendSealed(ex, failing, body(0, "Service unavailable", null))
        val route = routes[path] ?: return sendSealed(ex, 404, body(0, "Unknown path $path", null))
        if (route.verb != ex.requestMethod) return sendSealed(ex, 405, body(0, "Use ${route.verb}", null))
        if (crypto.decrypt(ex.requestHeaders.getFirst("API-KEY")) != apiKey) return sendSealed(ex, 401, body(0, "Unknown API key", null))
        val token = crypto.decrypt(ex.requestHeaders.getFirst("TOKEN")).orEmpty()
        val user = synchronized(store) { store.userByToken(token) }
        if (!route.open && user == null) return sendSealed(ex, 401, body(0, "Please log in again", null))
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8).trim()
        val params = if (text.isEmpty()) JsonObject() else {
            val plain = crypto.decrypt(text) ?: return sendSealed(ex, 400, body(0, "The body is not encrypted with the app's key", null))
            runCatching { JsonParser.parseString(plain).asJsonObject }.getOrNull()
                ?: return sendSealed(ex, 400, body(0, "The body is not a JSON object", null))
        }
        for ((k, v) in query(ex)) if (!params.has(k)) params.addProperty(k, crypto.decrypt(v) ?: v)
        val call = Call(params, user, token, "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"))
        val reply = synchronized(store) {
            try {
                route.fn(call)
            } catch (e: Invalid) {
                Reply(e.code, e.message ?: "Invalid request")
            }
        }
        sendSealed(ex, 200, body(reply.code, reply.message, reply.data))
    }

    private fun body(code: Int, message: String, data: Any?) = linkedMapOf("code" to code, "message" to message, "data" to data)

    private fun sendSealed(ex: HttpExchange, status: Int, body: Map<String, Any?>) =
        send(ex, status, "text/plain", crypto.encrypt(gson.toJson(body)))

    private fun send(ex: HttpExchange, status: Int, type: String, text: String) = send(ex, status, type, text.toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun query(ex: HttpExchange): Map<String, String> = pairs(ex.requestURI.rawQuery)

    private fun form(ex: HttpExchange): Map<String, String> =
        if (ex.requestHeaders.getFirst("Content-Type")?.contains("form-urlencoded") == true)
            pairs(ex.requestBody.readBytes().toString(Charsets.UTF_8)) else emptyMap()

    companion object {
        const val AES_KEY = "REPLACE_WITH_32_CHAR_AES_KEY_000"
        const val API_KEY = "YOUR_API_KEY"
        private const val API_PREFIX = "/api/v7/"
        internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

        /** Tests only: card payment pages answer paid when true, unpaid (the failure page) otherwise. */
        @JvmStatic
        @Volatile
        var cardPaymentsPaid = false

        /** Starts a server with fresh state from /backend-data.json on 127.0.0.1 at a free port. */
        @JvmStatic
        @JvmOverloads
        fun start(aesKey: String = AES_KEY, apiKey: String = API_KEY): StandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in").apply { isDaemon = true } }
            http.executor = executor
            val server = StandInServer(http, executor, Store.load(), Crypto(aesKey), apiKey)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }

        /** Runs the stand-in on its own until the process is stopped; prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start().pointAppAtMe()
            println("Stand-in backend at ${server.baseUrl}/api/v7/ (Google: ${server.baseUrl}/maps/api/)")
            Thread.currentThread().join()
        }

        /** Percent-decoding that keeps '+' (base64 text in query values). */
        internal fun pairs(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                if (i < 0) unescape(it) to "" else unescape(it.substring(0, i)) to unescape(it.substring(i + 1))
            }

        private fun unescape(s: String): String {
            val out = java.io.ByteArrayOutputStream()
            var i = 0
            while (i < s.length) {
                val hex = if (s[i] == '%' && i + 3 <= s.length) s.substring(i + 1, i + 3).toIntOrNull(16) else null
                if (hex != null) {
                    out.write(hex)
                    i += 3
                } else {
                    out.write(s[i].toString().toByteArray())
                    i++
                }
            }
            return out.toString("UTF-8")
        }
    }
}

/** The app's AES layer (core/AES.kt): AES/CBC/PKCS5, key = first 32 chars of the SHA-256 hex of the key text, IV = its first 16 bytes, Base64 text. */
class Crypto(keyText: String) {
    private val key = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").digest(keyText.toByteArray()).joinToString("") { "%02x".format(it) }
            .substring(0, 32).toByteArray(), "AES"
    )
    private val iv = IvParameterSpec(keyText.toByteArray().copyOf(16))

    fun encrypt(plain: String): String = synchronized(this) {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        Base64.getEncoder().encodeToString(cipher.doFinal(plain.toByteArray()))
    }

    /** Null when the text is absent or not sealed with this key. */
    fun decrypt(text: String?): String? = if (text == null) null else runCatching {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())))
    }.getOrNull()
}

/** One backend path: its verb, whether it is open before log-in, and its handler. */
class Route(val verb: String, val path: String, val open: Boolean, val fn: (Call) -> Reply)

internal fun post(path: String, open: Boolean = false, fn: (Call) -> Reply) = Route("POST", path, open, fn)
internal fun get(path: String, fn: (Call) -> Reply) = Route("GET", path, false, fn)

/** The answer's response code (URLFactory.ResponseCode), message and data. */
class Reply(val code: Int, val message: String, val data: Any? = null)

/** Thrown by handlers: becomes a reply with [code] and the message. */
class Invalid(message: String, val code: Int = 0) : RuntimeException(message)

internal fun ok(data: Any?, message: String = "Success") = Reply(1, message, data)

/** A page of [items] (10 a page); code 2 with an empty list when the page is empty. */
internal fun paged(items: List<Any>, page: Int, empty: String = "No records found", size: Int = 10): Reply {
    val slice = items.drop((page - 1) * size).take(size)
    return if (slice.isEmpty()) Reply(2, empty, emptyList<Any>()) else ok(slice)
}

/** One decrypted request: its JSON parameters, the user its token names, and the server address it came to. */
class Call(val p: JsonObject, private val u: User?, val token: String, val base: String) {
    val user: User get() = u ?: throw Invalid("Please log in again")
    val userOrNull: User? get() = u

    fun str(k: String): String? {
        val e = p.get(k) ?: return null
        if (e.isJsonNull) return null
        val s = (if (e.isJsonPrimitive) e.asString else e.toString()).trim()
        return s.takeUnless { it.isEmpty() || it == "null" }
    }

    fun need(k: String, what: String = k.replace('_', ' ')): String = str(k) ?: throw Invalid("Please enter $what")
    fun int(k: String): Int? = str(k)?.toDoubleOrNull()?.toInt()
    fun needInt(k: String): Int = int(k) ?: throw Invalid("${k.replace('_', ' ')} is missing or not a number")
    fun dbl(k: String): Double? = str(k)?.toDoubleOrNull()
    val page: Int get() = (int("page") ?: 1).coerceAtLeast(1)
    fun file(name: String) = "$base/files/img/$name"
}
