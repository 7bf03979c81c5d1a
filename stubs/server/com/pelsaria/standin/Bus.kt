// Stand-in for the app's backend API (tests and start command only).
// This file: the bus/* paths: stations, timetables, seat maps, seats blocked, modified, booked and cancelled,
// passengers, promo codes, ratings and booking details.
package com.pelsaria.standin

import com.google.gson.JsonParser
import java.util.Calendar

class BusBooking(val id: Int, val userId: Int, val route: RouteSeed, val bus: BusSeed, val date: String, val type: String, val onwardId: Int?) {
    val createdAt = now()
    var blockedAt = now()
    var status = "Blocked"
    var seats: List<String> = emptyList()
    var boardingPoint = ""
    var boardingTime = ""
    var dropoffPoint = ""
    var dropoffTime = ""
    var amount = 0.0
    var tax = 0.0
    var discount = 0.0
    var finalAmount = 0.0
    var promo: PromoSeed? = null
    var paymentType = ""
    var paymentStatus = "Pending"
    var transactionId: String? = null
    var passengers: List<Map<String, String?>> = emptyList()
    var cancelCharge = 0.0
    var cancelAt: Long? = null
    var reason: String? = null
    var rating: Double? = null

    val departure: Long get() = (parseDay(date) ?: 0L) + timeMs(route.departure)
}

/** One cell of a bus's seat map, built from the layout rows in the data file (S seat, L sleeper, D driver, _ space). */
class SeatCell(val mapId: String, val seatNo: String, val name: String, val type: String, val upper: Boolean)

class Bus(private val s: Store) {
    val routes = listOf(
        post("bus/station_list", fn = ::stations),
        post("bus/search_bus", fn = ::search),
        post("bus/seat_list", fn = ::seatList),
        post("bus/pickup_dropoff_points", fn = ::points),
        post("bus/check_promocode") { c -> ok(s.promoJson(s.promo(c.need("promocode", "a promo code"), c.user, "bus")), "Promo code applied") },
        post("bus/block_seat", fn = ::block),
        post("bus/block_seat_return", fn = ::block),
        post("bus/passenger_details", fn = ::passengers),
        post("bus/modify_seat", fn = ::modify),
        post("bus/add_boooking", fn = ::book),
        post("bus/booking_details") { c -> ok(details(booking(c, c.int("booking_id") ?: c.needInt("ride_id")), c)) },
        post("bus/booking_list", fn = ::bookingList),
        post("bus/cancel_booking", fn = ::cancel),
        post("bus/delete_booking", fn = ::delete),
        post("bus/rate_bus", fn = ::rate)
    )

    private fun station(id: Int?) = s.seed.stations.firstOrNull { it.id == id }
    private fun route(id: Int?) = s.seed.routes.firstOrNull { it.id == id } ?: throw Invalid("Unknown bus route")
    private fun busOf(r: RouteSeed) = s.seed.buses.first { it.id == r.busId }

    private fun stations(c: Call): Reply {
        val name = c.str("name")?.lowercase()
        val list = s.seed.stations.filter { name == null || it.name.lowercase().contains(name) }.map { linkedMapOf("id" to it.id, "name" to it.name) }
        return if (list.isEmpty()) Reply(2, "No stations match", list) else ok(list)
    }

    private fun weekday(date: Long): Int = Calendar.getInstance().apply { timeInMillis = date }.get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 7 else it - 1 }

    private fun taken(route: RouteSeed, date: String, except: BusBooking? = null): Set<String> =
        s.busBookings.filter {
            it !== except && it.route.id == route.id && it.date == date &&
                (it.status == "Confirmed" || (it.status == "Blocked" && now() - it.blockedAt < HOLD_MILLIS))
        }.flatMap { it.seats }.toSet()

    private fun search(c: Call): Reply {
        val from = station(c.int("from_station_id")) ?: throw Invalid("Please choose where you leave from")
        val to = station(c.int("to_station_id")) ?: throw Invalid("Please choose where you are going")
        if (from.id == to.id) throw Invalid("Please choose two different stations")
        val dateText = c.str("date")?.take(10) ?: day(now())
        val date = parseDay(dateText) ?: throw Invalid("Please choose a valid date")
        if (date < dayStart(0)) return Reply(2, "No buses on a past date", emptyList<Any>())
        val list = s.seed.routes.filter { r ->
            r.fromStationId == from.id && r.toStationId == to.id && weekday(date) in r.days && date + timeMs(r.departure) > now()
        }.sortedBy { timeMs(it.departure) }.map { r -> busInfo(r, dateText) }
        return if (list.isEmpty()) Reply(2, "No buses from ${from.name} to ${to.name} on $dateText", list) else ok(list)
    }

    private fun busInfo(r: RouteSeed, date: String): Map<String, Any?> {
        val bus = busOf(r)
        val seats = seatMap(bus).filter { it.seatNo.isNotEmpty() }
        val minutes = ((timeMs(r.arrival) - timeMs(r.departure)).let { if (it <= 0) it + 86_400_000 else it }) / 60000.0
        return linkedMapOf(
            "bus_id" to bus.id.toString(), "name" to bus.name, "type" to bus.type, "total_seat" to seats.size.toString(),
            "seat_layout" to bus.seatLayout, "rating" to bus.rating, "base_fare" to num(r.baseFare),
            "base_fare_lower_sleeper" to num(r.baseFareLowerSleeper), "base_fare_upper_sleeper" to num(r.baseFareUpperSleeper),
            // hours as a number: BusListAdapter shows it with "%.2f"
            "duration" to num(round2(minutes / 60)), "start_time" to r.departure, "end_time" to r.arrival, "route_id" to r.id.toString(),
            "available_seat" to (seats.size - taken(r, date).size).toString(),
            "pickup_point" to r.pickupPoints.firstOrNull()?.let { point(it, r) }, "dropoff_point" to r.dropoffPoints.lastOrNull()?.let { point(it, r) }
        )
    }

    private fun point(p: StopSeed, r: RouteSeed) = linkedMapOf("name" to p.name, "time" to p.time, "latitude" to p.lat.toString(), "longitude" to p.lng.toString(), "route_id" to r.id)

    private fun seatList(c: Call): Reply {
        val r = route(c.int("route_id"))
        if (c.int("bus_id") != null && c.int("bus_id") != r.busId) throw Invalid("This bus does not run on this route")
        val date = c.str("date")?.take(10) ?: throw Invalid("Please choose the travel date")
        val bus = busOf(r)
        val cells = seatMap(bus)
        fun cell(x: SeatCell) = linkedMapOf(
            "map_id" to x.mapId, "bus" to bus.id, "seat_no" to x.seatNo, "seat_number_name" to x.name,
            "seat_type" to when (x.type) { "S" -> "seat"; "L" -> "sleeper_seat"; "D" -> "driver_seat"; else -> "space_seat" }
        )
        val lower = cells.filter { !it.upper }
        val columns = (bus.lower + bus.upper).maxOf { it.length }
        return ok(
            linkedMapOf(
                "tax" to num(bus.tax), "block_seat" to taken(r, date).toList(),
                "bus_details" to linkedMapOf(
                    "name" to bus.name, "rating" to bus.rating.toString(), "bus_number" to bus.busNumber,
                    "total_seat" to cells.count { it.seatNo.isNotEmpty() }.toString(), "seat_layout" to bus.seatLayout,
                    "no_of_columns" to columns, "no_of_rows" to bus.lower.size,
                    "seat_map" to lower.map { cell(it) }, "upper_seat_map" to cells.filter { it.upper }.map { cell(it) }
                )
            )
        )
    }

    private fun points(c: Call): Reply {
        val r = route(c.int("route_id"))
        val lat = c.dbl("latitude")
        val lng = c.dbl("longitude")
        fun data(p: StopSeed) = linkedMapOf(
            "distance" to if (lat != null && lng != null) round2(km(lat, lng, p.lat, p.lng)) else 0.0,
            "latitude" to p.lat.toString(), "longitude" to p.lng.toString(), "name" to p.name, "route_id" to r.id, "time" to p.time
        )
        return ok(linkedMapOf("pickup" to r.pickupPoints.map { data(it) }, "dropoff" to r.dropoffPoints.map { data(it) }))
    }

    /** The chosen seats as seat numbers; the app sends seat numbers or, when modifying, the seat names it shows. */
    private fun seatsOf(c: Call, bus: BusSeed): List<String> {
        val cells = seatMap(bus).filter { it.seatNo.isNotEmpty() }
        return c.need("selected_seat", "your seats").split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { t ->
            (cells.firstOrNull { it.seatNo == t } ?: cells.firstOrNull { it.name.equals(t, true) })?.seatNo ?: throw Invalid("Seat $t does not exist on this bus")
        }.distinct()
    }

    /** Prices [seats] of [b]: seats at their fare, the bus's tax per seat, the promo code's discount on the fare. */
    private fun price(b: BusBooking, seats: List<String>, promoCode: String?, user: User) {
        val cells = seatMap(b.bus).associateBy { it.seatNo }
        val fares = seats.map { no ->
            val cell = cells[no]?.takeIf { it.type == "S" || it.type == "L" } ?: throw Invalid("Seat $no does not exist on this bus")
            when {
                cell.type == "S" -> b.route.baseFare
                cell.upper -> b.route.baseFareUpperSleeper
                else -> b.route.baseFareLowerSleeper
            }
        }
        b.seats = seats
        b.amount = round2(fares.sum())
        b.tax = round2(b.bus.tax * seats.size)
        b.promo = promoCode?.let { s.promo(it, user, "bus") }
        b.discount = s.discount(b.promo, b.amount)
        b.finalAmount = round2(b.amount - b.discount + b.tax)
    }

    /** Holds the chosen seats for ten minutes while the passengers and the payment are filled in. */
    private fun block(c: Call): Reply {
        val user = c.user
        val r = route(c.int("route_id"))
        if (c.int("bus_id") != null && c.int("bus_id") != r.busId) throw Invalid("This bus does not run on this route")
        val date = c.str("date")?.take(10) ?: throw Invalid("Please choose the travel date")
        val seats = seatsOf(c, busOf(r))
        val type = c.str("type") ?: "Onward"
        val onward = if (type == "Return") c.int("onward_id")?.let { id -> s.busBookings.firstOrNull { it.id == id && it.userId == user.id } } else null
        val b = BusBooking(s.id(), user.id, r, busOf(r), date, type, onward?.id)
        if (b.departure <= now()) throw Invalid("This bus has already left")
        s.busBookings.filter { it.userId == user.id && it.status == "Blocked" && it.route.id == r.id && it.date == date }.forEach { it.status = "Deleted" }
        val busy = seats.filter { it in taken(r, date) }
        if (busy.isNotEmpty()) throw Invalid("Seat ${busy.joinToString()} was just taken, please choose another")
        price(b, seats, c.str("promocode"), user)
        b.boardingPoint = c.str("boarding_point") ?: r.pickupPoints.first().name
        b.boardingTime = c.str("boarding_time") ?: r.pickupPoints.first().time
        b.dropoffPoint = c.str("dropoff_point") ?: r.dropoffPoints.last().name
        b.dropoffTime = c.str("dropoff_time") ?: r.dropoffPoints.last().time
        s.busBookings += b
        return ok(linkedMapOf("booking_id" to b.id.toString(), "final_amount" to b.finalAmount), "Seats held for 10 minutes")
    }

    private fun booking(c: Call, id: Int): BusBooking =
        s.busBookings.firstOrNull { it.id == id && it.userId == c.user.id && it.status != "Deleted" } ?: throw Invalid("No such booking")

    private fun passengers(c: Call): Reply {
        val b = booking(c, c.needInt("booking_id"))
        if (b.status != "Blocked") throw Invalid("Passengers can only be changed before booking")
        val list = runCatching { JsonParser.parseString(c.need("passenger_info", "the passengers")).asJsonArray }.getOrNull() ?: throw Invalid("Passenger details are not readable")
        val people = list.map { e ->
            val o = e.asJsonObject
            fun f(k: String) = o.get(k)?.takeUnless { it.isJsonNull }?.asString?.trim()
            if (f("name").isNullOrEmpty() || f("cid_passport_number").isNullOrEmpty()) throw Invalid("Please enter the name and CID/passport number of every passenger")
            linkedMapOf("seat_id" to f("seat_id"), "name" to f("name"), "cid_passport_number" to f("cid_passport_number"), "seat_number_name" to f("seat_number_name"), "seat_type" to f("seat_type"), "seat_price" to f("seat_price"))
        }
        if (people.size != b.seats.size) throw Invalid("Please enter one passenger for each of the ${b.seats.size} seats")
        b.passengers = people
        return ok(linkedMapOf("booking_id" to b.id.toString()), "Passenger details saved")
    }

    private fun modify(c: Call): Reply {
        val user = c.user
        val b = booking(c, c.int("booking_id") ?: c.needInt("onward_id"))
        if (b.status !in setOf("Blocked", "Confirmed") || b.departure <= now()) throw Invalid("This booking can no longer be changed")
        val seats = seatsOf(c, b.bus)
        val busy = seats.filter { it in taken(b.route, b.date, b) }
        if (busy.isNotEmpty()) throw Invalid("Seat ${busy.joinToString()} is not free")
        val before = b.finalAmount
        price(b, seats, c.str("promocode") ?: b.promo?.code, user)
        if (b.status == "Confirmed" && b.paymentStatus == "Paid") {
            val diff = round2(b.finalAmount - before)
            if (diff > 0) s.debit(user, diff, "Seat change, booking #${b.id}") else if (diff < 0) s.credit(user, -diff, "Seat change, booking #${b.id}")
        }
        // the passengers move to the new seats, in order (the app shows a booking's seats from its passengers)
        val names = seatMap(b.bus).associateBy { it.seatNo }
        b.passengers = b.passengers.take(seats.size).mapIndexed { i, p -> p + mapOf("seat_id" to seats[i], "seat_number_name" to names[seats[i]]?.name) }
        b.blockedAt = now()
        return ok(linkedMapOf("booking_id" to b.id.toString(), "final_amount" to b.finalAmount), "Seats changed to ${seats.joinToString()}")
    }

    /**
     * Turns a held booking into a booked one, paid from the wallet, a verified bank transaction, a card page, or in cash on
     * board. A return leg is booked together with its held onward leg, for both fares.
     */
    private fun book(c: Call): Reply {
        val user = c.user
        val b = booking(c, c.needInt("booking_id"))
        if (b.status == "Confirmed") return ok(linkedMapOf("booking_id" to b.id.toString()), "Already booked")
        if (b.status != "Blocked") throw Invalid("This booking was ${b.status.lowercase()}")
        c.str("promocode")?.takeIf { it != b.promo?.code }?.let { price(b, b.seats, it, user) }
        val legs = group(b, s)
        for (leg in legs) {
            if (now() - leg.blockedAt >= HOLD_MILLIS) {
                val busy = leg.seats.filter { it in taken(leg.route, leg.date, leg) }
                if (busy.isNotEmpty()) throw Invalid("Your hold expired and seat ${busy.joinToString()} was taken")
            }
            if (leg.passengers.isEmpty()) throw Invalid("Please enter the passenger details first")
        }
        val total = round2(legs.sumOf { it.finalAmount })
        val type = c.str("payment_type") ?: "Cash"
        val status = when (type) {
            "Wallet", "Cash Rewards" -> { s.debit(user, total, "Bus booking #${b.id}"); "Paid" }
            "Bank" -> { s.useBankTxn(c.need("transaction_id", "the bank transaction"), total); "Paid" }
            "Card" -> if (s.cardOrderPaid("Bus", b.id)) "Paid" else "Pending"
            else -> "Pending"
        }
        for (leg in legs) {
            leg.paymentType = type
            leg.paymentStatus = status
            leg.transactionId = c.str("transaction_id")
            leg.status = "Confirmed"
            s.usePromo(leg.promo, user)
            s.notify(user.id, "Bus ${leg.bus.name} booked for ${leg.date}, seats ${leg.seats.joinToString()}", "BusBooked", leg.id)
        }
        return ok(linkedMapOf("booking_id" to b.id.toString()), "Your seats are booked")
    }

    private fun bookingList(c: Call): Reply = paged(
        s.busBookings.filter { it.userId == c.user.id && it.status != "Deleted" && it.status != "Blocked" }.sortedByDescending { it.createdAt }.map { listJson(it) },
        c.page, "No bus bookings"
    )

    /** Ten percent is kept a day or more before departure, half of it later; the rest of a paid booking goes to the wallet. */
    private fun cancel(c: Call): Reply {
        val user = c.user
        val b = booking(c, c.int("booking_id") ?: c.needInt("ride_id"))
        if (b.status != "Confirmed") throw Invalid("Only booked tickets can be cancelled")
        if (b.departure <= now()) throw Invalid("This bus has already left")
        val rate = if (b.departure - now() >= 24 * 3600 * 1000L) 0.10 else 0.50
        b.cancelCharge = round2(b.finalAmount * rate)
        b.status = "Cancelled"
        b.cancelAt = now()
        b.reason = c.str("reason")
        val refund = if (b.paymentStatus == "Paid") round2(b.finalAmount - b.cancelCharge) else 0.0
        if (refund > 0) s.credit(user, refund, "Refund, bus booking #${b.id}")
        s.notify(user.id, "Bus booking #${b.id} cancelled" + if (refund > 0) ", ${money(refund)} refunded to your wallet" else "", "BusCancelled", b.id)
        return ok(linkedMapOf("cancel_charge" to b.cancelCharge, "refund" to refund), "Booking cancelled" + if (refund > 0) "; ${money(refund)} refunded to your wallet" else "")
    }

    private fun delete(c: Call): Reply {
        val b = booking(c, c.needInt("booking_id"))
        if (b.status != "Blocked") throw Invalid("Only unpaid holds can be deleted")
        b.status = "Deleted"
        return ok(null, "Seats released")
    }

    private fun rate(c: Call): Reply {
        val b = booking(c, c.int("ride_id") ?: c.needInt("booking_id"))
        if (b.status != "Confirmed" || b.departure > now()) throw Invalid("You can rate the bus after your trip")
        if (b.rating != null) throw Invalid("You already rated this trip")
        val rate = c.dbl("rate")?.takeIf { it in 1.0..5.0 } ?: throw Invalid("Please give a rating from 1 to 5")
        b.rating = rate
        b.reason = c.str("reason") ?: b.reason
        val rated = s.busBookings.mapNotNull { x -> x.rating.takeIf { x.bus.id == b.bus.id } }
        b.bus.rating = round2((b.bus.rating * 10 + rated.sum()) / (10 + rated.size))
        return ok(null, "Thanks for rating ${b.bus.name}")
    }

    private fun details(b: BusBooking, c: Call): Map<String, Any?> {
        val flat = flat(b, c)
        val partner = if (b.onwardId != null) s.busBookings.firstOrNull { it.id == b.onwardId } else
            s.busBookings.firstOrNull { it.onwardId == b.id && it.status != "Deleted" }
        val (onward, ret) = if (b.onwardId != null) partner to b else b to partner
        return flat + linkedMapOf(
            "onward_details" to onward?.let { leg(it, c) }, "return_details" to ret?.let { leg(it, c) }
        )
    }

    private fun leg(b: BusBooking, c: Call) = flat(b, c).filterKeys {
        it in setOf("id", "bus_id", "name", "rating", "booking_date", "start_time", "end_time", "station_from", "station_to", "boarding_point",
            "boarding_time", "dropoff_point", "dropoff_time", "selected_seat", "total_seat", "passenger_details", "duration", "distance",
            "payment_type", "amount", "service_tax", "final_amount", "ticket_qr_code", "cancel_tickets")
    }.mapValues { (k, v) -> if (k in setOf("id", "bus_id", "total_seat", "amount", "final_amount")) v?.toString() else v }

    private fun flat(b: BusBooking, c: Call): Map<String, Any?> {
        val user = s.users.firstOrNull { it.id == b.userId }
        val from = station(b.route.fromStationId)!!
        val to = station(b.route.toStationId)!!
        val cells = seatMap(b.bus).associateBy { it.seatNo }
        return linkedMapOf(
            "id" to b.id, "type" to b.type, "status" to b.status, "name" to b.bus.name, "bus_id" to b.bus.id, "bus_number" to b.bus.busNumber,
            "rating" to (b.rating ?: b.bus.rating).toString(), "route_id" to b.route.id, "station_from" to from.name, "station_to" to to.name,
            "booking_date" to b.date + "T00:00:00.000Z", "start_time" to b.route.departure, "end_time" to b.route.arrival,
            // bare hours and kilometres: the ticket screens append " Hr" and " Km"
            "duration" to num(round2(((timeMs(b.route.arrival) - timeMs(b.route.departure)).let { if (it <= 0) it + 86_400_000 else it }) / 3_600_000.0)),
            "distance" to String.format(java.util.Locale.ENGLISH, "%.0f", km(from.lat, from.lng, to.lat, to.lng) * 1.4),
            "boarding_point" to b.boardingPoint, "boarding_time" to b.boardingTime, "dropoff_point" to b.dropoffPoint, "dropoff_time" to b.dropoffTime,
            "selected_seat" to b.seats.joinToString(",") { cells[it]?.name ?: it }, "total_seat" to b.seats.size,
            "passenger_details" to StandInServer.gson.toJson(b.passengers), "base_fare" to b.route.baseFare, "amount" to Math.round(b.amount).toInt(),
            "service_tax" to num(b.tax), "final_amount" to b.finalAmount, "promocode" to b.promo?.code, "promocode_type" to b.promo?.type,
            "promocode_discount" to num(b.discount), "payment_type" to b.paymentType, "payment_status" to b.paymentStatus,
            "transaction_id" to b.transactionId, "cancel_charge" to Math.round(b.cancelCharge).toInt(), "cancel_datetime" to b.cancelAt?.let { iso(it) },
            "cancel_by" to if (b.cancelAt != null) "Customer" else null, "reason" to b.reason, "book_by" to "Customer",
            // The app reads cancel_tickets as "may still be cancelled" (isCancelable == "1" shows Cancel).
            "cancel_tickets" to if (upcoming(b)) "1" else "0", "user_id" to b.userId, "name_of_customer" to user?.let { "${it.firstName} ${it.lastName}" },
            "mobile" to user?.mobile, "country_code" to user?.countryCode, "insertdate" to iso(b.createdAt), "updatetime" to iso(b.blockedAt),
            "ticket_qr_code" to "${c.base}/files/img/qr-bus-${b.id}.png", "ticket" to "${c.base}/files/tickets/bus/${b.id}",
            "qr_code_data" to b.passengers.map { p ->
                linkedMapOf("cid_passport_number" to p["cid_passport_number"], "name" to p["name"], "seat_id" to p["seat_id"], "qr_code" to "${c.base}/files/img/qr-bus-${b.id}-${p["seat_id"]}.png")
            }
        )
    }

    companion object {
        const val HOLD_MILLIS = 10 * 60 * 1000L

        /** A booking and, for a return leg, its onward leg that is still held: what one payment covers. */
        fun group(b: BusBooking, s: Store): List<BusBooking> =
            listOfNotNull(b.onwardId?.let { id -> s.busBookings.firstOrNull { it.id == id && it.status == "Blocked" } }) + b

        fun num(v: Double): String = if (v == Math.floor(v)) v.toLong().toString() else v.toString()

        fun seatMap(bus: BusSeed): List<SeatCell> {
            val out = mutableListOf<SeatCell>()
            var no = 0
            for ((deck, rows) in listOf(false to bus.lower, true to bus.upper)) {
                var letter = 'A'
                for ((r, row) in rows.withIndex()) {
                    var col = 0
                    val hasSeats = row.any { it == 'S' || it == 'L' }
                    for ((k, ch) in row.withIndex()) {
                        val seat = ch == 'S' || ch == 'L'
                        if (seat) { no++; col++ }
                        val name = if (seat) (if (deck) "U" else "") + letter + col else ""
                        out += SeatCell("${bus.id}-${if (deck) "U" else "L"}$r-$k", if (seat) no.toString() else "", name, ch.toString(), deck)
                    }
                    if (hasSeats) letter++
                }
            }
            return out
        }

        fun upcoming(b: BusBooking): Boolean = b.status == "Confirmed" && b.departure > now()

        fun listJson(b: BusBooking): Map<String, Any?> = linkedMapOf(
            "booking_type" to "Bus", "is_rating" to if (b.rating != null) "1" else "0", "booking_id" to b.id.toString(),
            // The travel day, as in booking_details: the list's Cancel button compares it (with start_time) to now.
            "booking_date" to b.date + "T00:00:00.000Z", "id" to b.id.toString(), "user_id" to b.userId.toString(), "ride_type" to b.type,
            "payment_type" to b.paymentType, "final_amount" to b.finalAmount, "amount" to b.amount, "status" to b.status,
            "cancel_tickets" to if (upcoming(b)) "1" else "0", "bus_id" to b.bus.id.toString(),
            "booking_details" to linkedMapOf(
                "id" to b.id, "name" to b.bus.name, "status" to b.status, "booking_date" to b.date + "T00:00:00.000Z",
                "start_time" to b.route.departure, "boarding_point" to b.boardingPoint, "dropoff_point" to b.dropoffPoint, "final_amount" to b.finalAmount
            )
        )
    }
}
