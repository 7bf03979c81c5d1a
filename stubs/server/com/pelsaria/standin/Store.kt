// Stand-in for the app's backend API, the Google web APIs and the payment pages (tests and start command only).
// This file: the in-memory state, seeded from /backend-data.json, and the helpers the areas share.
package com.pelsaria.standin

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

// ---- seed (snake_case keys in the data file) ----

class Seed(
    var countries: List<CountrySeed> = emptyList(),
    var places: List<Place> = emptyList(),
    var vehicles: List<VehicleSeed> = emptyList(),
    var drivers: List<DriverSeed> = emptyList(),
    var offeredRides: List<OfferSeed> = emptyList(),
    var stations: List<StationSeed> = emptyList(),
    var buses: List<BusSeed> = emptyList(),
    var routes: List<RouteSeed> = emptyList(),
    var eventCategories: List<CategorySeed> = emptyList(),
    var events: List<EventSeed> = emptyList(),
    var banks: List<BankSeed> = emptyList(),
    var bankAccounts: List<BankAccount> = emptyList(),
    var banners: List<BannerSeed> = emptyList(),
    var promoCodes: List<PromoSeed> = emptyList(),
    var users: List<UserSeed> = emptyList()
)

class CountrySeed(
    var code: String = "BT", var id: Int = 1, var name: String = "", var currency: String = "",
    var stateTax: Double = 0.0, var blackcarFundCharge: Double = 0.0, var nightStart: Int = 22, var nightEnd: Int = 5,
    var miles: Boolean = false
)

class Place(
    var id: String = "", var name: String = "", var street: String = "", var locality: String = "", var district: String = "",
    var region: String = "", var countryCode: String = "", var postalCode: String = "", var lat: Double = 0.0, var lng: Double = 0.0
)

class VehicleSeed(
    var id: Int = 0, var countryId: Int = 1, var carOrder: Int = 0, var carType: String = "", var carMake: String = "",
    var carModel: String = "", var capacity: Int = 4, var image: String = "", var baseFare: Double = 0.0,
    var minimumBaseFare: Double = 0.0, var minimumKm: Double = 0.0, var ratePerKm: Double = 0.0, var ratePerMin: Double = 0.0,
    var nightRate: Double = 0.0, var cancellationCharge: Double = 0.0, var waitingMin: Int = 0
)

class DriverSeed(
    var id: Int = 0, var firstName: String = "", var lastName: String = "", var email: String = "", var countryCode: String = "",
    var mobile: String = "", var gender: String = "", var carId: Int = 0, var numberPlate: String = "", var lat: Double = 0.0,
    var lng: Double = 0.0, var rating: Double = 0.0, var totalTrip: Int = 0, var profileImage: String = "",
    var bankName: String = "", var accountNumber: String = ""
)

class StopSeed(var name: String = "", var time: String = "", var lat: Double = 0.0, var lng: Double = 0.0)

class OfferSeed(
    var id: Int = 0, var driverId: Int = 0, var seatOffered: Int = 0, var pricePerPassenger: Double = 0.0, var dayOffset: Int = 0,
    var time: String = "", var totalMinutes: Int = 0, var pickupLocation: String = "", var pickupLat: Double = 0.0,
    var pickupLng: Double = 0.0, var dropoffLocation: String = "", var dropoffLat: Double = 0.0, var dropoffLng: Double = 0.0,
    var note: String = "", var stops: List<StopSeed> = emptyList()
)

class StationSeed(var id: Int = 0, var name: String = "", var lat: Double = 0.0, var lng: Double = 0.0)

class BusSeed(
    var id: Int = 0, var name: String = "", var type: String = "", var busNumber: String = "", var seatLayout: String = "2*2",
    var rating: Double = 0.0, var tax: Double = 0.0, var lower: List<String> = emptyList(), var upper: List<String> = emptyList()
)

class RouteSeed(
    var id: Int = 0, var busId: Int = 0, var fromStationId: Int = 0, var toStationId: Int = 0, var departure: String = "",
    var arrival: String = "", var days: List<Int> = emptyList(), var baseFare: Double = 0.0, var baseFareLowerSleeper: Double = 0.0,
    var baseFareUpperSleeper: Double = 0.0, var pickupPoints: List<StopSeed> = emptyList(), var dropoffPoints: List<StopSeed> = emptyList()
)

class CategorySeed(var id: Int = 0, var name: String = "")

class EventSeed(
    var id: Int = 0, var name: String = "", var categoryId: Int = 0, var about: String = "", var address: String = "",
    var lat: Double = 0.0, var lng: Double = 0.0, var organizerName: String = "", var organizerType: String = "",
    var organizerImage: String = "", var dayOffset: Int = 0, var days: Int = 1, var startTime: String = "", var endTime: String = "",
    var amount: Double = 0.0, var tax: Double = 0.0, var commission: Double = 0.0, var commissionFrom: String = "",
    var capacity: Int = 0, var images: List<String> = emptyList(), var gallery: List<String> = emptyList()
)

class BankSeed(var code: String = "", var name: String = "")
class BankAccount(var bankCode: String = "", var accountNumber: String = "", var holder: String = "", var balance: Double = 0.0, var txnLimit: Double = 0.0)
class BannerSeed(var image: String = "", var width: String = "", var height: String = "", var link: String = "")

class PromoSeed(
    var id: Int = 0, var code: String = "", var type: String = "", var value: Double = 0.0, var limitPerUser: Int = 1,
    var appliesTo: String = "all", var minAmount: Double = 0.0, var expired: Boolean = false
)

class UserSeed(
    var firstName: String = "", var lastName: String = "", var email: String = "", var countryCode: String = "",
    var mobile: String = "", var password: String = "", var wallet: Double = 0.0
)

// ---- runtime state ----

class User(
    val id: Int, var firstName: String, var lastName: String, var countryCode: String, var mobile: String, var email: String,
    var password: String, var loginType: String, var socialId: String?, val insertdate: String
) {
    var profileImage: String = ""
    var wallet: Double = 0.0
    var pendingCancelCharge: Double = 0.0
    var pendingCancelRideId: Int? = null
    var googleApiCount: Int = 0
    var lastLogin: String = ""
    var updatetime: String = insertdate
    var changepwDate: String = ""
}

class Otp(val code: String, val at: Long)
class SavedLocation(val id: Int, val userId: Int, val type: String, val address: String, val country: String, val lat: String, val lng: String, val city: String, val postalCode: String)
class CardRecord(val id: Int, val userId: Int, val cardType: String, val holder: String, val number: String, val expiry: String, val insertdate: String)
class Notice(val id: Int, val userId: Int, val message: String, val tag: String, val actionId: Int, val insertdate: String, var read: Boolean = false)
class WalletEntry(val id: Int, val userId: Int, val amount: Double, val status: String, val insertdate: String, val note: String)
class DriverState(val seed: DriverSeed, var lat: Double, var lng: Double, var busyRideId: Int? = null) {
    val ratings = mutableListOf<Triple<Int, Double, String>>() // user id, rate, review
    var rating: Double = seed.rating
}

class Store(val seed: Seed) {
    private var nextId = 1000
    fun id(): Int = ++nextId

    val users = mutableListOf<User>()
    val tokens = mutableMapOf<String, Int>()
    val otps = mutableMapOf<String, Otp>()
    val sms = mutableMapOf<String, String>() // number -> the last text sent to it
    val locations = mutableListOf<SavedLocation>()
    val cards = mutableListOf<CardRecord>()
    val notices = mutableListOf<Notice>()
    val wallet = mutableListOf<WalletEntry>()
    val contacts = mutableListOf<Map<String, Any?>>()
    val tickets = mutableListOf<Map<String, Any?>>()
    val promoUses = mutableMapOf<Pair<Int, Int>, Int>()
    val drivers = seed.drivers.map { DriverState(it, it.lat, it.lng) }
    val bankAccounts = seed.bankAccounts
    val rides = mutableListOf<Ride>()
    val offers = seed.offeredRides.map { Offer(it, dayStart(it.dayOffset) + timeMs(it.time)) }
    val busBookings = mutableListOf<BusBooking>()
    val events = seed.events.map { EventState(it) }
    val eventBookings = mutableListOf<EventBooking>()
    val favourites = mutableSetOf<Pair<Int, Int>>()
    val bankTxns = mutableListOf<BankTxn>()
    val cardOrders = mutableSetOf<Pair<String, Int>>()

    fun userByToken(token: String): User? = tokens[token]?.let { id -> users.firstOrNull { it.id == id } }

    fun newToken(user: User): String {
        val token = java.util.UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.id
        return token
    }

    fun addUser(first: String, last: String, code: String, mobile: String, email: String, password: String, loginType: String, socialId: String?): User =
        User(id(), first, last, code, mobile, email, password, loginType, socialId, iso(now())).also { users += it }

    fun notify(user: Int, message: String, tag: String, actionId: Int) {
        notices += Notice(id(), user, message, tag, actionId, iso(now()))
    }

    fun credit(user: User, amount: Double, note: String) {
        user.wallet = round2(user.wallet + amount)
        wallet += WalletEntry(id(), user.id, round2(amount), "Credited", iso(now()), note)
    }

    fun debit(user: User, amount: Double, note: String) {
        if (amount > user.wallet + 0.001) throw Invalid("Insufficient wallet balance (${money(user.wallet)})")
        user.wallet = round2(user.wallet - amount)
        wallet += WalletEntry(id(), user.id, round2(amount), "Debited", iso(now()), note)
    }

    fun country(code: String?): CountrySeed =
        seed.countries.firstOrNull { it.code.equals(code, true) || it.name.equals(code, true) } ?: seed.countries.first()

    fun countryOf(lat: Double, lng: Double): CountrySeed = country(nearestPlace(lat, lng)?.countryCode)

    fun nearestPlace(lat: Double, lng: Double): Place? = seed.places.minByOrNull { km(lat, lng, it.lat, it.lng) }

    /** Checks a promo code for [user] on a service ("ride", "bus", "event"); throws with the reason when it does not apply. */
    fun promo(code: String?, user: User, service: String): PromoSeed {
        val promo = seed.promoCodes.firstOrNull { it.code.equals(code?.trim(), true) } ?: throw Invalid("Invalid promo code")
        if (promo.expired) throw Invalid("This promo code has expired")
        if (promo.appliesTo != "all" && promo.appliesTo != service) throw Invalid("This promo code is not valid for this service")
        if ((promoUses[user.id to promo.id] ?: 0) >= promo.limitPerUser) throw Invalid("You have already used this promo code")
        return promo
    }

    fun discount(promo: PromoSeed?, amount: Double): Double = when {
        promo == null -> 0.0
        amount < promo.minAmount -> throw Invalid("This promo code needs an amount of at least ${money(promo.minAmount)}")
        promo.type == "percentage" -> round2(amount * promo.value / 100)
        else -> minOf(promo.value, amount)
    }

    fun usePromo(promo: PromoSeed?, user: User) {
        if (promo != null) promoUses[user.id to promo.id] = (promoUses[user.id to promo.id] ?: 0) + 1
    }

    fun promoJson(p: PromoSeed) = linkedMapOf("id" to p.id, "promocode" to p.code, "value" to p.value, "type" to p.type, "limit_per_user" to p.limitPerUser)

    companion object {
        private val seedGson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

        fun load(): Store {
            val text = Store::class.java.getResourceAsStream("/backend-data.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: throw IllegalStateException("backend-data.json is not on the class path")
            val store = Store(seedGson.fromJson(text, Seed::class.java))
            for (u in store.seed.users) {
                store.addUser(u.firstName, u.lastName, u.countryCode, u.mobile, u.email, u.password, "S", null).wallet = u.wallet
            }
            return store
        }
    }
}

// ---- shared helpers ----

fun now(): Long = System.currentTimeMillis()

private fun fmt(pattern: String, utc: Boolean = true) =
    SimpleDateFormat(pattern, Locale.ENGLISH).apply { if (utc) timeZone = TimeZone.getTimeZone("UTC") }

/** The app's date-time text: yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. */
fun iso(ms: Long): String = fmt("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(Date(ms))

fun day(ms: Long): String = fmt("yyyy-MM-dd", false).format(Date(ms))

fun parseDay(text: String?): Long? = text?.let { runCatching { fmt("yyyy-MM-dd", false).parse(it.take(10)).time }.getOrNull() }

/** Midnight (local) of today plus [offset] days. */
fun dayStart(offset: Int): Long = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    add(Calendar.DAY_OF_MONTH, offset)
}.timeInMillis

fun timeMs(hms: String): Long = hms.split(":").map { it.toIntOrNull() ?: 0 }.let { (it.getOrElse(0) { 0 } * 3600L + it.getOrElse(1) { 0 } * 60L + it.getOrElse(2) { 0 }) * 1000 }

fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = 6371.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * r * asin(sqrt(a))
}

fun round2(v: Double): Double = (v * 100).roundToLong() / 100.0

fun money(v: Double): String = String.format(Locale.ENGLISH, "%.2f", v)
