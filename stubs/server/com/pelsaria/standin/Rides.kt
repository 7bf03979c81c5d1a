// Stand-in for the app's backend API (tests and start command only).
// This file: the customer_ride/* paths: vehicles and fares, near-by drivers, promo codes, rides placed and moved
// through their statuses by a simulated driver, cancellations with their charge, lists, details, ratings, tickets,
// and the offered (shared) rides.
package com.pelsaria.standin

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class Ride(
    val id: Int, val userId: Int, val rideType: String, val vehicle: VehicleSeed, val country: CountrySeed,
    val pickup: Triple<String, Double, Double>, val dropoff: Triple<String, Double, Double>,
    val km: Double, val minutes: Double, val placedAt: Long, val rideAt: Long
) {
    var status = "Pending"
    var paymentType = "Cash"
    var cardId: Int? = null
    var amount = 0.0
    var nightFare = 0.0
    var stateTax = 0.0
    var blackcarFund = 0.0
    var discount = 0.0
    var promo: PromoSeed? = null
    var cancelChargeAdded = 0.0
    var finalAmount = 0.0
    var driver: DriverState? = null
    var driverFrom: Pair<Double, Double>? = null
    var stepAt = placedAt
    var endAt: Long? = null
    var cancelCharge = 0.0
    var reason: String? = null
    var paid = false
    var transactionId: String? = null
    var rating: Double? = null
    var offerId: Int? = null
    var bookedSeats = 0
}

/** One offered (shared) ride with its seats left. */
class Offer(val seed: OfferSeed, val at: Long) {
    var seatsLeft = seed.seatOffered
}

class Rides(private val s: Store) {
    val routes = listOf(
        post("customer_ride/vehicle_list", fn = ::vehicleList),
        post("customer_ride/fare_estimation", fn = ::fareEstimation),
        post("customer_ride/nearby_driver_list", fn = ::nearbyDrivers),
        post("customer_ride/check_promocode") { c -> ok(s.promoJson(s.promo(c.need("promocode", "a promo code"), c.user, "ride")), "Promo code applied") },
        post("customer_ride/get_cancelation_charge", fn = ::cancellationCharge),
        post("customer_ride/place_ride", fn = ::placeRide),
        post("customer_ride/check_ride_status", fn = ::checkRideStatus),
        post("customer_ride/ride_details") { c -> ok(detail(ride(c, c.needInt("ride_id")))) },
        post("customer_ride/cancel_ride", fn = ::cancelRide),
        post("customer_ride/confirm_ride", fn = ::confirmRide),
        post("customer_ride/rate_driver", fn = ::rateDriver),
        post("customer_ride/ride_list", fn = ::rideList),
        post("customer_ride/raise_ticket", fn = ::raiseTicket),
        post("customer_ride/offer_ride_driver_details") { c -> ok(driverProfile(driver(c.needInt("driver_id")), c)) },
        post("customer_ride/rate_and_review", fn = ::rateAndReview),
        post("customer_ride/get_total_seats") { totalSeats() },
        post("customer_ride/offer_ride_detail_by_search", fn = ::searchOffers),
        post("customer_ride/book_offer_ride", fn = ::bookOffer)
    )

    // ---- the simulated driver ----

    /** Moves every open ride on by the time passed: Pending -> Accepted -> Arrived -> Started -> Completed, one step each [stepMillis]. */
    private fun advanceAll() {
        if (stepMillis <= 0) return
        for (r in s.rides) {
            while (r.status in OPEN && now() - maxOf(r.stepAt, start(r)) >= stepMillis) step(r, maxOf(r.stepAt, start(r)) + stepMillis)
        }
    }

    private fun start(r: Ride): Long = if (r.rideType == "Later") r.rideAt - 15 * 60 * 1000 else r.placedAt

    /** One driver action on [r]; also what a test calls through [StandInServer.store] to drive a ride by hand. */
    fun step(r: Ride, at: Long = now()) {
        r.stepAt = at
        when (r.status) {
            "Pending", "Confirmed" -> {
                val d = if (r.offerId != null) r.driver else nearestFree(r.vehicle.id, r.pickup.second, r.pickup.third, 10.0)
                if (d == null) {
                    r.status = "Not_accepted"
                    s.notify(r.userId, "No driver accepted your ride request", "NoDriverFound", r.id)
                    releaseCharge(r)
                    return
                }
                d.busyRideId = r.id
                r.driver = d
                r.driverFrom = d.lat to d.lng
                r.status = "Accepted"
                s.notify(r.userId, "${d.seed.firstName} accepted your ride request", "RequestAccepted", r.id)
            }
            "Accepted" -> {
                r.status = "Arrived"
                r.driver?.let { it.lat = r.pickup.second; it.lng = r.pickup.third }
                s.notify(r.userId, "Your driver has arrived", "RideArrived", r.id)
            }
            "Arrived" -> {
                r.status = "Started"
                s.notify(r.userId, "Your ride has started", "RideStarted", r.id)
            }
            "Started" -> {
                r.status = "Completed"
                r.endAt = at
                r.driver?.let { it.lat = r.dropoff.second; it.lng = r.dropoff.third; it.busyRideId = null }
                s.notify(r.userId, "Your ride is complete: ${money(r.finalAmount)} to pay", "RideCompleted", r.id)
            }
        }
    }

    /** The driver's position now: on his way to the pickup, at it, or along the route. */
    private fun driverAt(r: Ride): Pair<Double, Double>? {
        val d = r.driver ?: return null
        val f = if (stepMillis > 0) ((now() - r.stepAt).toDouble() / stepMillis).coerceIn(0.0, 1.0) else 0.5
        fun mix(a: Pair<Double, Double>, b: Pair<Double, Double>) = (a.first + (b.first - a.first) * f) to (a.second + (b.second - a.second) * f)
        return when (r.status) {
            "Accepted" -> mix(r.driverFrom ?: (d.lat to d.lng), r.pickup.second to r.pickup.third)
            "Started" -> mix(r.pickup.second to r.pickup.third, r.dropoff.second to r.dropoff.third)
            else -> d.lat to d.lng
        }
    }

    private fun nearestFree(vehicleId: Int?, lat: Double, lng: Double, radiusKm: Double): DriverState? =
        s.drivers.filter { it.busyRideId == null && (vehicleId == null || it.seed.carId == vehicleId) }
            .map { it to km(lat, lng, it.lat, it.lng) }.filter { it.second <= radiusKm }.minByOrNull { it.second }?.first

    private fun releaseCharge(r: Ride) {
        if (r.cancelChargeAdded > 0) s.users.firstOrNull { it.id == r.userId }?.let { it.pendingCancelCharge += r.cancelChargeAdded }
    }

    // ---- fares ----

    private fun vehicle(id: Int?): VehicleSeed = s.seed.vehicles.firstOrNull { it.id == id } ?: throw Invalid("Unknown vehicle type")

    private fun driver(id: Int): DriverState = s.drivers.firstOrNull { it.seed.id == id } ?: throw Invalid("Unknown driver")

    private fun point(c: Call, prefix: String): Pair<Double, Double> {
        val lat = c.dbl("${prefix}_latitude") ?: throw Invalid("Please choose the $prefix location")
        val lng = c.dbl("${prefix}_longitude") ?: throw Invalid("Please choose the $prefix location")
        return lat to lng
    }

    /** The country the request names (code or name), else the one the point lies in. */
    private fun countryFor(c: Call, lat: Double, lng: Double, key: String = "country"): CountrySeed =
        c.str(key)?.let { code -> s.seed.countries.firstOrNull { it.code.equals(code, true) || it.name.equals(code, true) } } ?: s.countryOf(lat, lng)

    class Fare(val distance: Double, val minutes: Double, val amount: Double, val night: Double, val stateTax: Double, val fund: Double)

    private fun fare(v: VehicleSeed, country: CountrySeed, line: RouteLine, hour: Int): Fare {
        val dist = if (country.miles) line.km * 0.621371 else line.km
        val base = maxOf(v.minimumBaseFare, v.baseFare + maxOf(0.0, dist - v.minimumKm) * v.ratePerKm + line.minutes * v.ratePerMin)
        val isNight = if (country.nightStart > country.nightEnd) hour >= country.nightStart || hour < country.nightEnd else hour in country.nightStart until country.nightEnd
        val night = if (isNight) round2(base * v.nightRate / 100) else 0.0
        val amount = round2(base + night)
        return Fare(round2(dist), round2(line.minutes), amount, night, country.stateTax, country.blackcarFundCharge)
    }

    private fun hourOf(c: Call, atMs: Long): Int = c.str("time")?.substringBefore(':')?.toIntOrNull()
        ?: java.util.Calendar.getInstance().apply { timeInMillis = atMs }.get(java.util.Calendar.HOUR_OF_DAY)

    private fun vehicleList(c: Call): Reply {
        advanceAll()
        val (lat, lng) = point(c, "pickup")
        val country = countryFor(c, lat, lng)
        val list = s.seed.vehicles.filter { it.countryId == country.id }.sortedBy { it.carOrder }.map { v ->
            val near = nearestFree(v.id, lat, lng, 10.0)
            val eta = near?.let { durationText(km(lat, lng, it.lat, it.lng) / 25 * 60 + 1) } ?: "No cars"
            vehicleJson(v, c) + ("duration" to eta)
        }
        return if (list.isEmpty()) Reply(2, "No vehicles serve this area", list) else ok(list)
    }

    private fun vehicleJson(v: VehicleSeed, c: Call) = linkedMapOf<String, Any?>(
        "id" to v.id, "country_id" to v.countryId, "car_order" to v.carOrder, "car_type" to v.carType, "car_make" to v.carMake,
        "car_model" to v.carModel, "capacity" to v.capacity, "image" to c.file(v.image), "base_fare" to v.baseFare,
        "minimum_base_fare" to v.minimumBaseFare, "minimum_km" to v.minimumKm, "rate_per_km" to v.ratePerKm,
        "rate_per_min" to v.ratePerMin, "night_rate" to v.nightRate.toString(), "cancellation_charge" to v.cancellationCharge,
        "waiting_min" to v.waitingMin, "status" to "Active", "insertdate" to iso(0)
    )

    private fun fareEstimation(c: Call): Reply {
        val from = point(c, "pickup")
        val to = point(c, "dropoff")
        val v = vehicle(c.int("vehicle_id"))
        val country = countryFor(c, from.first, from.second)
        val f = fare(v, country, routeLine(listOf(from, to)), hourOf(c, now()))
        return ok(
            linkedMapOf(
                "total_distance" to f.distance, "total_time" to f.minutes, "amount" to f.amount, "night_fare" to f.night,
                "state_tax" to f.stateTax, "blackcar_fund_charge" to f.fund,
                "ride_details" to linkedMapOf(
                    "pickup_address" to c.str("pickup_address"), "pickup_latitude" to from.first.toString(), "pickup_longitude" to from.second.toString(),
                    "dropoff_address" to c.str("dropoff_address"), "dropoff_latitude" to to.first.toString(), "dropoff_longitude" to to.second.toString()
                ),
                "fare_details" to linkedMapOf(
                    "base_fare" to v.baseFare, "minimum_base_fare" to v.minimumBaseFare, "minimum_km" to v.minimumKm,
                    "rate_per_km" to v.ratePerKm, "rate_per_min" to v.ratePerMin, "night_rate" to v.nightRate.toString()
                )
            )
        )
    }

    private fun nearbyDrivers(c: Call): Reply {
        advanceAll()
        val lat = c.dbl("latitude") ?: throw Invalid("Please share your location")
        val lng = c.dbl("longitude") ?: throw Invalid("Please share your location")
        val list = s.drivers.filter { it.busyRideId == null && (c.int("vehicle_id") == null || it.seed.carId == c.int("vehicle_id")) }
            .map { it to km(lat, lng, it.lat, it.lng) }.filter { it.second <= 5.0 }.sortedBy { it.second }
            .map { (d, dist) -> linkedMapOf("id" to d.seed.id, "car_id" to d.seed.carId, "latitude" to d.lat.toString(), "longitude" to d.lng.toString(), "distance" to round2(dist)) }
        return if (list.isEmpty()) Reply(2, "No drivers near you", list) else ok(list)
    }

    private fun cancellationCharge(c: Call): Reply {
        val u = c.user
        return if (u.pendingCancelCharge > 0) ok(
            linkedMapOf("cancel_charge" to u.pendingCancelCharge, "ride_id" to u.pendingCancelRideId?.toString()),
            "A cancellation charge of ${money(u.pendingCancelCharge)} will be added to your next ride"
        ) else Reply(2, "No cancellation charge pending", null)
    }

    // ---- rides ----

    private val inFormats = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

    private fun parseTime(text: String?): Long? = text?.let { t ->
        inFormats.firstNotNullOfOrNull { p -> runCatching { SimpleDateFormat(p, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(t).time }.getOrNull() }
    }

    private fun placeRide(c: Call): Reply {
        advanceAll()
        val user = c.user
        val later = c.str("ride_type") == "Later"
        if (!later && s.rides.any { it.userId == user.id && it.rideType == "Now" && it.status in OPEN }) throw Invalid("You already have a ride in progress")
        val from = point(c, "pickup")
        val to = point(c, "dropoff")
        val v = vehicle(c.int("vehicle_id"))
        val country = countryFor(c, from.first, from.second, "pickup_country")
        if (v.countryId != country.id) throw Invalid("This vehicle type does not serve this country")
        val at = if (later) parseTime(c.str("ride_datetime")) ?: throw Invalid("Please choose the ride date and time") else now()
        if (later && at < now() + 30 * 60 * 1000) throw Invalid("A scheduled ride must be at least 30 minutes ahead")
        val line = routeLine(listOf(from, to))
        val hour = java.util.Calendar.getInstance().apply { timeInMillis = at }.get(java.util.Calendar.HOUR_OF_DAY)
        val f = fare(v, country, line, hour)
        val payment = c.str("payment_type") ?: "Cash"
        val cardId = c.int("card_id")?.takeIf { it != 0 } // the app sends 0 for "Card" without a saved card (paid on the card page)
        if (payment == "Card" && cardId != null && s.cards.none { it.id == cardId && it.userId == user.id }) throw Invalid("Unknown card")
        val promo = c.str("promocode")?.let { s.promo(it, user, "ride") }
        val r = Ride(s.id(), user.id, if (later) "Later" else "Now", v, country,
            Triple(c.str("pickup_address").orEmpty(), from.first, from.second), Triple(c.str("dropoff_address").orEmpty(), to.first, to.second),
            line.km, line.minutes, now(), at)
        r.paymentType = payment
        r.cardId = cardId
        r.amount = f.amount
        r.nightFare = f.night
        r.stateTax = round2(f.amount * f.stateTax / 100)
        r.blackcarFund = round2(f.amount * f.fund / 100)
        r.promo = promo
        r.discount = s.discount(promo, f.amount)
        r.cancelChargeAdded = user.pendingCancelCharge
        r.finalAmount = round2(f.amount + r.stateTax + r.blackcarFund - r.discount + r.cancelChargeAdded)
        if (payment == "Wallet" && user.wallet < r.finalAmount) throw Invalid("Insufficient wallet balance (${money(user.wallet)})")
        user.pendingCancelCharge = 0.0
        user.pendingCancelRideId = null
        s.usePromo(promo, user)
        s.rides += r
        return ok(linkedMapOf("id" to r.id.toString(), "final_amount" to r.finalAmount), if (later) "Your ride is scheduled" else "Looking for a driver")
    }

    private fun ride(c: Call, id: Int): Ride {
        advanceAll()
        return s.rides.firstOrNull { it.id == id && it.userId == c.user.id } ?: throw Invalid("No such ride")
    }

    private fun checkRideStatus(c: Call): Reply {
        advanceAll()
        val r = s.rides.filter { it.userId == c.user.id && (it.rideType != "Later" || it.status != "Pending") }
            .lastOrNull { it.status in OPEN || (it.status == "Completed" && !it.paid) }
        return if (r == null) Reply(2, "No ride in progress", null) else ok(detail(r))
    }

    private fun detail(r: Ride): Map<String, Any?> {
        val d = r.driver
        val at = driverAt(r)
        return linkedMapOf(
            "id" to r.id, "ride_type" to if (r.offerId != null) "offer_ride_booking" else r.rideType, "user_id" to r.userId,
            "pickup_address" to r.pickup.first, "pickup_latitude" to r.pickup.second.toString(), "pickup_longitude" to r.pickup.third.toString(),
            "dropoff_address" to r.dropoff.first, "dropoff_latitude" to r.dropoff.second.toString(), "dropoff_longitude" to r.dropoff.third.toString(),
            "amount" to r.amount, "final_amount" to r.finalAmount, "state_tax" to r.stateTax, "blackcar_fund_charge" to r.blackcarFund,
            "status" to r.status, "promocode" to r.promo?.code, "promocode_type" to r.promo?.type, "promocode_discount" to money(r.discount),
            "payment_type" to r.paymentType, "reason" to r.reason, "booked_seats" to r.bookedSeats.toString(), "cancel_charge" to r.cancelCharge,
            "ride_datetime" to iso(r.rideAt), "end_datetime" to (r.endAt?.let { iso(it) } ?: "0000-00-00 00:00:00"),
            "night_rate" to r.vehicle.nightRate, "night_fare" to r.nightFare, "distance" to round2(r.km), "is_paid" to if (r.paid) "1" else "0",
            "vehicle_details" to linkedMapOf(
                "car_type" to r.vehicle.carType, "car_make" to r.vehicle.carMake, "car_model" to r.vehicle.carModel,
                "capacity" to r.vehicle.capacity, "image" to "", "number_plate" to d?.seed?.numberPlate
            ),
            "driver_detail" to d?.let {
                linkedMapOf(
                    "id" to it.seed.id, "name" to "${it.seed.firstName} ${it.seed.lastName}", "rating" to round2(it.rating),
                    "country_code" to it.seed.countryCode, "mobile" to it.seed.mobile, "profile_image" to "",
                    "latitude" to at?.first.toString(), "longitude" to at?.second.toString()
                )
            }
        )
    }

    /** Pending rides cancel free; once a driver is on the way the vehicle's cancellation charge applies to the next ride. */
    private fun cancelRide(c: Call): Reply {
        val r = ride(c, c.needInt("ride_id"))
        when (r.status) {
            "Pending", "Confirmed" -> Unit
            "Accepted", "Arrived" -> {
                r.cancelCharge = if (r.offerId != null) 0.0 else r.vehicle.cancellationCharge
                c.user.pendingCancelCharge += r.cancelCharge
                c.user.pendingCancelRideId = r.id
            }
            else -> throw Invalid("A ride that is ${r.status.lowercase()} cannot be cancelled")
        }
        r.status = "Canceled"
        r.reason = c.str("reason") ?: "Cancelled by customer"
        r.endAt = now()
        r.driver?.busyRideId = null
        releaseCharge(r)
        r.offerId?.let { id -> s.offers.firstOrNull { it.seed.id == id }?.let { it.seatsLeft += r.bookedSeats } }
        val msg = if (r.cancelCharge > 0) "Ride cancelled; a charge of ${money(r.cancelCharge)} applies to your next ride" else "Ride cancelled"
        return ok(linkedMapOf("id" to r.id.toString(), "cancel_charge" to r.cancelCharge), msg)
    }

    /** Pays a completed ride: Wallet debits the wallet, Bank needs a verified bank transaction, Card a paid card page. */
    private fun confirmRide(c: Call): Reply {
        val r = ride(c, c.needInt("ride_id"))
        if (r.offerId == null && r.status != "Completed") throw Invalid("The ride is not complete yet")
        if (r.paid) throw Invalid("This ride is already paid")
        val type = c.str("payment_type") ?: r.paymentType
        val txn = c.str("transaction_id")
        when (type) {
            "Wallet", "Cash Rewards" -> s.debit(c.user, r.finalAmount, "Ride #${r.id}")
            "Bank" -> txn?.let { s.useBankTxn(it, r.finalAmount) } // without one: paid by transfer to the driver
            "Card" -> if (!s.cardOrderPaid("Taxi", r.id)) throw Invalid("The card payment has not gone through")
        }
        r.paid = true
        r.paymentType = type
        r.transactionId = txn
        s.notify(r.userId, "Payment of ${money(r.finalAmount)} received for ride #${r.id}", "RideConfirmed", r.id)
        return ok(linkedMapOf("id" to r.id.toString()), "Payment confirmed")
    }

    private fun rateDriver(c: Call): Reply {
        val r = ride(c, c.needInt("ride_id"))
        if (r.status != "Completed") throw Invalid("Only completed rides can be rated")
        if (r.rating != null) throw Invalid("You already rated this ride")
        val rate = c.dbl("rate")?.takeIf { it in 1.0..5.0 } ?: throw Invalid("Please give a rating from 1 to 5")
        val d = r.driver ?: throw Invalid("This ride had no driver")
        r.rating = rate
        d.ratings += Triple(c.user.id, rate, c.str("reason").orEmpty())
        d.rating = (d.seed.rating * 10 + d.ratings.sumOf { it.second }) / (10 + d.ratings.size)
        return ok(null, "Thanks for rating ${d.seed.firstName}")
    }

    /** About a taxi ride or a bus booking: the bus trip screen sends its booking id as ride_id. */
    private fun raiseTicket(c: Call): Reply {
        val id = c.needInt("ride_id")
        if (s.busBookings.none { it.id == id && it.userId == c.user.id }) ride(c, id)
        val t = linkedMapOf(
            "id" to s.id(), "ride_id" to id, "user_id" to c.user.id, "issue_type" to c.need("issue_type", "the issue type"),
            "description" to c.need("description"), "email" to (c.str("email") ?: c.user.email), "insertdate" to iso(now())
        )
        s.tickets += t
        return ok(linkedMapOf("ticket_id" to t["id"].toString()), "Ticket #${t["id"]} raised; we will reply to ${t["email"]}")
    }

    /** Taxi rides and bus bookings: "Future" is what is still to come, "Past" what is over or cancelled. */
    private fun rideList(c: Call): Reply {
        advanceAll()
        val future = c.str("ride_type") != "Past"
        val user = c.user
        val taxi = s.rides.filter { it.userId == user.id && (it.status in OPEN) == future }.map { it.placedAt to rideListJson(it) }
        val bus = s.busBookings.filter { it.userId == user.id && it.status != "Blocked" && it.status != "Deleted" && (Bus.upcoming(it)) == future }
            .map { it.createdAt to Bus.listJson(it) }
        return paged((taxi + bus).sortedByDescending { it.first }.map { it.second }, c.page, if (future) "No upcoming rides" else "No past rides")
    }

    private fun rideListJson(r: Ride): Map<String, Any?> {
        val d = detail(r)
        return linkedMapOf(
            "booking_type" to "Taxi", "is_rating" to if (r.rating != null) "1" else "0", "booking_id" to r.id.toString(),
            "booking_date" to iso(r.placedAt), "id" to r.id.toString(), "user_id" to r.userId.toString(), "ride_type" to d["ride_type"],
            "pickup_address" to d["pickup_address"], "pickup_latitude" to d["pickup_latitude"], "pickup_longitude" to d["pickup_longitude"],
            "dropoff_address" to d["dropoff_address"], "dropoff_latitude" to d["dropoff_latitude"], "dropoff_longitude" to d["dropoff_longitude"],
            "distance" to round2(r.km).toString(), "ride_time" to round2(r.minutes).toString(), "payment_type" to r.paymentType,
            "promocode" to r.promo?.code, "final_amount" to r.finalAmount, "amount" to r.amount, "status" to r.status, "cancel_tickets" to "0",
            "ride_datetime" to d["ride_datetime"], "end_datetime" to d["end_datetime"], "vehicle_details" to d["vehicle_details"],
            "customer_detail" to d["driver_detail"],
            "booking_details" to linkedMapOf(
                "id" to r.id, "status" to r.status, "booking_date" to iso(r.placedAt), "pickup_address" to r.pickup.first,
                "pickup_latitude" to d["pickup_latitude"], "pickup_longitude" to d["pickup_longitude"], "dropoff_address" to r.dropoff.first,
                "dropoff_latitude" to d["dropoff_latitude"], "dropoff_longitude" to d["dropoff_longitude"], "pickup_country" to r.country.code,
                "final_amount" to r.finalAmount, "ride_datetime" to d["ride_datetime"], "end_datetime" to d["end_datetime"]
            )
        )
    }

    // ---- drivers and offered rides ----

    private fun driverProfile(d: DriverState, c: Call): Map<String, Any?> {
        val v = vehicle(d.seed.carId)
        return linkedMapOf(
            "id" to d.seed.id, "first_name" to d.seed.firstName, "last_name" to d.seed.lastName, "email" to d.seed.email,
            "profile_image" to c.file(d.seed.profileImage), "login" to "Yes", "total_trip" to d.seed.totalTrip + s.rides.count { it.driver === d && it.status == "Completed" },
            "rating" to round2(d.rating), "car_id" to d.seed.carId, "mobile" to d.seed.mobile, "country_code" to d.seed.countryCode,
            "latitude" to d.lat.toString(), "longitude" to d.lng.toString(), "is_service" to "Yes", "is_free" to if (d.busyRideId == null) "Yes" else "No",
            "status" to "Active", "number_plate" to d.seed.numberPlate, "doc_verified" to "Yes", "gender" to d.seed.gender,
            "vehicle_details" to (vehicleJson(v, c) + ("rate_per_min" to Math.round(v.ratePerMin).toInt())),
            "bank_details" to linkedMapOf("id" to d.seed.id, "user_id" to d.seed.id, "bank_name" to d.seed.bankName, "account_holder_name" to "${d.seed.firstName} ${d.seed.lastName}", "account_number" to "XXXX" + d.seed.accountNumber.takeLast(4)),
            "documents" to linkedMapOf("driver_id" to d.seed.id, "vehicle_registration" to c.file("registration-${d.seed.id}.png"), "driving_license" to c.file("licence-${d.seed.id}.png"))
        )
    }

    private fun rateAndReview(c: Call): Reply {
        val d = driver(c.needInt("id"))
        val list = d.ratings.reversed().map { (userId, rate, review) ->
            val u = s.users.firstOrNull { it.id == userId }
            linkedMapOf("rate" to rate, "review" to review, "insertdate" to iso(now()),
                "user_data" to linkedMapOf("id" to userId, "first_name" to u?.firstName, "last_name" to u?.lastName, "profile_image" to c.file("profile-$userId.png")))
        }
        return paged(list, c.page, "No reviews yet")
    }

    private fun totalSeats(): Reply {
        val max = s.offers.filter { it.at > now() }.maxOfOrNull { it.seatsLeft } ?: 0
        return if (max == 0) Reply(2, "No seats offered", linkedMapOf("total_seats" to 0)) else ok(linkedMapOf("total_seats" to max))
    }

    /** Offers on the chosen day starting within 10 km of the pickup and ending within 10 km of the drop-off, with enough seats. */
    private fun searchOffers(c: Call): Reply {
        val from = point(c, "pickup")
        val to = point(c, "dropoff")
        val seats = c.int("total_seats") ?: 1
        val dayText = c.str("date_time")?.take(10)
        val list = s.offers.filter { o ->
            o.at > now() && (dayText == null || day(o.at) == dayText) && o.seatsLeft >= seats &&
                km(from.first, from.second, o.seed.pickupLat, o.seed.pickupLng) <= 10 && km(to.first, to.second, o.seed.dropoffLat, o.seed.dropoffLng) <= 10
        }.sortedBy { it.at }.map { offerJson(it, c, from, to) }
        return paged(list, c.page, "No offered rides match your search")
    }

    private fun offerJson(o: Offer, c: Call, from: Pair<Double, Double>, to: Pair<Double, Double>): Map<String, Any?> {
        val d = driver(o.seed.driverId)
        val line = routeLine(listOf(o.seed.pickupLat to o.seed.pickupLng) + o.seed.stops.map { it.lat to it.lng } + listOf(o.seed.dropoffLat to o.seed.dropoffLng))
        return linkedMapOf(
            "id" to o.seed.id, "ride_type" to "offer_ride", "driver_id" to d.seed.id, "seat_offered" to o.seed.seatOffered,
            "available_seats" to o.seatsLeft, "price_per_passenger" to o.seed.pricePerPassenger, "pickup_date_time" to iso(o.at),
            "pickup_location" to o.seed.pickupLocation, "pickup_latitude" to o.seed.pickupLat.toString(), "pickup_longitude" to o.seed.pickupLng.toString(),
            "dropoff_location" to o.seed.dropoffLocation, "dropoff_latitude" to o.seed.dropoffLat.toString(), "dropoff_longitude" to o.seed.dropoffLng.toString(),
            "total_distance" to round2(line.km), "total_time" to o.seed.totalMinutes, "end_datetime" to iso(o.at + o.seed.totalMinutes * 60000L),
            "note" to o.seed.note, "status" to "Active", "is_track_ride" to "No",
            "distance" to round2(km(from.first, from.second, o.seed.pickupLat, o.seed.pickupLng)),
            "distance1" to round2(km(to.first, to.second, o.seed.dropoffLat, o.seed.dropoffLng)),
            "stops" to o.seed.stops.mapIndexed { i, st -> linkedMapOf("id" to i + 1, "driver_id" to d.seed.id, "offer_id" to o.seed.id, "stop_location" to st.name, "stop_latitude" to st.lat.toString(), "stop_longitude" to st.lng.toString()) },
            "driver_data" to linkedMapOf(
                "id" to d.seed.id, "car_id" to d.seed.carId, "first_name" to d.seed.firstName, "last_name" to d.seed.lastName,
                "country_code" to d.seed.countryCode, "mobile" to d.seed.mobile, "gender" to d.seed.gender, "profile_image" to c.file(d.seed.profileImage),
                "rating" to round2(d.rating), "number_plate" to d.seed.numberPlate, "status" to "Active"
            )
        )
    }

    private fun bookOffer(c: Call): Reply {
        val user = c.user
        val o = s.offers.firstOrNull { it.seed.id == c.int("offer_id") } ?: throw Invalid("This offered ride no longer exists")
        if (o.at <= now()) throw Invalid("This ride has already left")
        val seats = c.int("booked_seats") ?: 1
        if (seats < 1 || seats > o.seatsLeft) throw Invalid("Only ${o.seatsLeft} seats are left on this ride")
        val amount = round2(o.seed.pricePerPassenger * seats)
        val promo = c.str("promocode")?.let { s.promo(it, user, "ride") }
        val discount = s.discount(promo, amount)
        val payment = c.str("payment_type") ?: "Cash"
        val d = driver(o.seed.driverId)
        val v = vehicle(d.seed.carId)
        val r = Ride(s.id(), user.id, "Later", v, s.seed.countries.first { it.id == v.countryId },
            Triple(o.seed.pickupLocation, o.seed.pickupLat, o.seed.pickupLng), Triple(o.seed.dropoffLocation, o.seed.dropoffLat, o.seed.dropoffLng),
            routeLine(listOf(o.seed.pickupLat to o.seed.pickupLng, o.seed.dropoffLat to o.seed.dropoffLng)).km, o.seed.totalMinutes.toDouble(), now(), o.at)
        r.offerId = o.seed.id
        r.bookedSeats = seats
        r.amount = amount
        r.promo = promo
        r.discount = discount
        r.finalAmount = round2(amount - discount)
        r.paymentType = payment
        r.status = "Confirmed"
        r.driver = d
        when (payment) {
            "Wallet", "Cash Rewards" -> { s.debit(user, r.finalAmount, "Offered ride #${r.id}"); r.paid = true }
            "Bank" -> c.str("transaction_id")?.let { s.useBankTxn(it, r.finalAmount); r.paid = true }
        }
        o.seatsLeft -= seats
        s.usePromo(promo, user)
        s.rides += r
        s.notify(user.id, "You booked $seats seat(s) with ${d.seed.firstName}", "RideConfirmed", r.id)
        return ok(linkedMapOf("ride_id" to r.id), "Seats booked")
    }

    companion object {
        val OPEN = setOf("Pending", "Confirmed", "Accepted", "Arrived", "Started")

        /** How long the simulated driver takes for each step of a ride; 0 or less: rides move only through [step]. */
        @JvmStatic
        @Volatile
        var stepMillis = 10_000L
    }
}
