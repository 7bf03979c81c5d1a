// Stand-in for the app's backend API (tests and start command only).
// This file: the event/* paths: events listed by location and category, searched, filtered, favourited,
// booked within capacity, reviewed, and their tickets.
package com.pelsaria.standin

class EventState(val seed: EventSeed) {
    val start: Long = dayStart(seed.dayOffset) + timeMs(seed.startTime)
    val end: Long = dayStart(seed.dayOffset + seed.days - 1) + timeMs(seed.endTime)
    val reviews = mutableListOf<Triple<Int, Double, String>>()
}

class EventBooking(val id: Int, val userId: Int, val event: EventState, val seats: Int) {
    val createdAt = now()
    var amount = 0.0
    var tax = 0.0
    var commission = 0.0
    var finalAmount = 0.0
    var paymentType = ""
    var transactionId: String? = null
    var name = ""
    var email = ""
    var countryCode = ""
    var phone = ""
    var rating: Double? = null
}

class Events(private val s: Store) {
    val routes = listOf(
        post("event/event_category_list") { _ -> ok(s.seed.eventCategories.map { linkedMapOf("id" to it.id.toString(), "category_name" to it.name, "status" to "Active", "insertdate" to iso(0), "updatedate" to iso(0)) }) },
        post("event/get_nearby_event", fn = ::nearby),
        post("event/get_event_list", fn = ::list),
        post("event/get_event_details") { c -> ok(json(event(c), c, full = true)) },
        post("event/more_events", fn = ::more),
        post("event/add_favourite_event", fn = ::favourite),
        post("event/get_favourite_event_list") { c -> paged(s.events.filter { (c.user.id to it.seed.id) in s.favourites }.map { json(it, c) }, c.page, "No favourite events") },
        post("event/check_capacity", fn = ::checkCapacity),
        post("event/add_event_booking", fn = ::book),
        post("event/booked_event_list", fn = ::booked),
        post("event/view_event_e_ticket") { c -> ok(ticket(booking(c), c)) },
        post("event/download_ticket") { c -> ok(linkedMapOf("url" to "${c.base}/files/tickets/event/${booking(c).id}.pdf")) },
        post("event/add_event_review", fn = ::review),
        post("event/see_all_gallery_images") { c -> paged(event(c).seed.gallery.mapIndexed { i, f -> image(event(c), i, f, "gallery", c) }, c.page, "No photos yet") },
        post("event/see_all_booked_users") { c -> paged(bookedUsers(event(c), c), c.page, "Nobody has booked yet") }
    )

    private fun event(c: Call): EventState = s.events.firstOrNull { it.seed.id == c.int("event_id") } ?: throw Invalid("No such event")
    private fun seatsLeft(e: EventState) = e.seed.capacity - s.eventBookings.filter { it.event === e }.sumOf { it.seats }
    private fun here(c: Call): Pair<Double, Double>? = c.dbl("latitude")?.let { lat -> c.dbl("longitude")?.let { lat to it } }
    private fun dist(e: EventState, at: Pair<Double, Double>?) = at?.let { km(it.first, it.second, e.seed.lat, e.seed.lng) }

    private fun image(e: EventState, i: Int, file: String, type: String, c: Call) = linkedMapOf(
        "event_id" to e.seed.id.toString(), "file_name" to c.file(file), "file_type" to "image", "id" to "${e.seed.id}${i + 1}",
        "insertdate" to iso(0), "type" to type, "updatedate" to iso(0)
    )

    private fun bookedUsers(e: EventState, c: Call) = s.eventBookings.filter { it.event === e }.map { it.userId }.distinct().mapNotNull { id ->
        s.users.firstOrNull { it.id == id }?.let { linkedMapOf("first_name" to it.firstName, "last_name" to it.lastName, "profile_image" to Accounts.photo(it, c.base)) }
    }

    private fun json(e: EventState, c: Call, full: Boolean = false): Map<String, Any?> {
        val user = c.userOrNull
        val status = when { now() > e.end -> "Completed"; now() >= e.start -> "Ongoing"; else -> "Upcoming" }
        val out = linkedMapOf<String, Any?>(
            "id" to e.seed.id.toString(), "event_name" to e.seed.name, "about_event" to e.seed.about, "address" to e.seed.address,
            "amount" to Bus.num(e.seed.amount), "tax" to Bus.num(e.seed.tax), "commission" to Bus.num(e.seed.commission), "commission_from" to e.seed.commissionFrom,
            "day" to e.seed.days.toString(), "start_date" to day(e.start), "start_time" to e.seed.startTime.take(5), "end_time" to e.seed.endTime.take(5),
            "event_category_id" to e.seed.categoryId.toString(), "category_name" to s.seed.eventCategories.firstOrNull { it.id == e.seed.categoryId }?.name,
            "event_status" to status, "status" to "Active", "latitude" to e.seed.lat.toString(), "longitude" to e.seed.lng.toString(),
            "distance" to dist(e, here(c))?.let { String.format(java.util.Locale.ENGLISH, "%.1f", it) },
            "organizer_name" to e.seed.organizerName, "organizer_type" to e.seed.organizerType, "organizer_image" to c.file(e.seed.organizerImage),
            "is_favourite" to if (user != null && (user.id to e.seed.id) in s.favourites) "1" else "0",
            "images" to e.seed.images.mapIndexed { i, f -> image(e, i, f, "upper_image", c) }, "total_gallery_images" to e.seed.gallery.size.toString(),
            "available_seats" to seatsLeft(e).toString(), "capacity" to e.seed.capacity.toString(), "insertdate" to iso(0), "updatedate" to iso(0)
        )
        if (full) {
            out["gallery_images"] = e.seed.gallery.take(3).mapIndexed { i, f -> image(e, i, f, "gallery", c) }
            val users = bookedUsers(e, c)
            out["booked_user_details"] = linkedMapOf("result" to users.take(5), "total_booked_users" to users.size)
        }
        return out
    }

    private fun nearby(c: Call): Reply {
        val at = here(c) ?: throw Invalid("Please share your location")
        val list = s.events.filter { it.end > now() && dist(it, at)!! <= 50 }.sortedBy { dist(it, at) }.map { json(it, c) }
        return if (list.isEmpty()) Reply(2, "No events near you", list) else ok(list)
    }

    /** Upcoming events, filtered by category, words, price range, distance range and dates, nearest first when a location is given. */
    private fun list(c: Call): Reply {
        val at = here(c)
        val words = c.str("search_value")?.lowercase()
        val cat = c.int("category_id") ?: c.int("event_category_id")
        val min = c.dbl("min_value")
        val max = c.dbl("max_value")
        val minKm = c.dbl("min_kilometers")
        val maxKm = c.dbl("max_kilometers")
        val from = parseDay(c.str("start_date"))
        val to = parseDay(c.str("end_date"))?.plus(86_400_000L)
        val list = s.events.filter { e ->
            e.end > now() && (cat == null || e.seed.categoryId == cat) &&
                (words == null || "${e.seed.name} ${e.seed.about} ${e.seed.address}".lowercase().contains(words)) &&
                (min == null || e.seed.amount >= min) && (max == null || e.seed.amount <= max) &&
                (at == null || ((minKm == null || dist(e, at)!! >= minKm) && (maxKm == null || dist(e, at)!! <= maxKm))) &&
                (from == null || e.end >= from) && (to == null || e.start < to)
        }.sortedBy { dist(it, at) ?: it.start.toDouble() }.map { json(it, c) }
        return paged(list, c.page, "No events match")
    }

    private fun more(c: Call): Reply {
        val e = event(c)
        val at = here(c)
        val list = s.events.filter { it !== e && it.end > now() && it.seed.categoryId == (c.int("event_category_id") ?: e.seed.categoryId) }
            .sortedBy { dist(it, at) ?: 0.0 }.map { json(it, c) }
        return if (list.isEmpty()) Reply(2, "No more events like this", list) else ok(list)
    }

    private fun favourite(c: Call): Reply {
        val key = c.user.id to event(c).seed.id
        val state = if (key in s.favourites) { s.favourites.remove(key); "0" } else { s.favourites.add(key); "1" }
        return ok(linkedMapOf("event_id" to key.second.toString(), "is_favourite" to state), if (state == "1") "Added to favourites" else "Removed from favourites")
    }

    private fun checkCapacity(c: Call): Reply {
        val e = event(c)
        val seats = c.int("total_seats") ?: throw Invalid("Please choose the number of seats")
        if (e.end <= now()) throw Invalid("This event is over")
        val left = seatsLeft(e)
        if (seats < 1) throw Invalid("Please choose at least one seat")
        if (seats > left) throw Invalid(if (left == 0) "This event is sold out" else "Only $left seats are left")
        return ok(linkedMapOf("available_seats" to left.toString()), "$seats seats are available")
    }

    /** Books seats within capacity; the total is the event's amount per seat plus its tax once, as the app shows it (SelectSeatFragment); the commission, a percentage of the seats' price, is kept apart. */
    private fun book(c: Call): Reply {
        val user = c.user
        val e = event(c)
        val seats = c.int("total_seats") ?: throw Invalid("Please choose the number of seats")
        if (e.end <= now()) throw Invalid("This event is over")
        if (seats < 1 || seats > seatsLeft(e)) throw Invalid("Only ${seatsLeft(e)} seats are left")
        val b = EventBooking(s.id(), user.id, e, seats)
        b.amount = round2(e.seed.amount * seats)
        b.tax = round2(e.seed.tax)
        b.commission = round2(b.amount * e.seed.commission / 100)
        b.finalAmount = round2(b.amount + b.tax)
        b.name = c.str("name") ?: "${user.firstName} ${user.lastName}"
        b.email = c.str("email") ?: user.email
        b.countryCode = c.str("country_code") ?: user.countryCode
        b.phone = c.str("phone_number") ?: user.mobile
        b.paymentType = c.str("payment_type") ?: "Cash"
        b.transactionId = c.str("transaction_id")
        when (b.paymentType) {
            "Wallet", "Cash Rewards" -> s.debit(user, b.finalAmount, "Event booking #${b.id}")
            "Bank" -> s.useBankTxn(b.transactionId ?: throw Invalid("Please pay through your bank first"), b.finalAmount)
            "Card" -> throw Invalid("Card payment is not offered for events")
        }
        s.eventBookings += b
        s.notify(user.id, "You booked $seats seat(s) for ${e.seed.name}", "EventBooked", b.id)
        return ok(linkedMapOf("booking_id" to b.id.toString()), "Booked $seats seat(s) for ${e.seed.name}")
    }

    private fun booking(c: Call): EventBooking {
        val id = c.int("booking_id") ?: c.needInt("event_booking_id")
        return s.eventBookings.firstOrNull { it.id == id && it.userId == c.user.id } ?: throw Invalid("No such booking")
    }

    private fun booked(c: Call): Reply {
        val past = c.str("status") == "completed"
        val list = s.eventBookings.filter { it.userId == c.user.id && (it.event.end <= now()) == past }.sortedByDescending { it.createdAt }.map { b ->
            val imgs = b.event.seed.images.mapIndexed { i, f -> image(b.event, i, f, "upper_image", c) }
            linkedMapOf(
                "booking_id" to b.id.toString(), "event_id" to b.event.seed.id.toString(), "event_name" to b.event.seed.name,
                "start_date" to day(b.event.start), "start_time" to b.event.seed.startTime.take(5), "address" to b.event.seed.address,
                "images" to imgs, "event_images" to imgs, "ratings" to b.rating
            )
        }
        return paged(list, c.page, if (past) "No past bookings" else "No upcoming bookings")
    }

    private fun ticket(b: EventBooking, c: Call): Map<String, Any?> {
        val e = b.event
        return linkedMapOf(
            "about_event" to e.seed.about, "address" to e.seed.address, "amount" to e.seed.amount, "available_seats" to seatsLeft(e).toString(),
            "booking_date" to iso(b.createdAt), "booking_status" to "Booked", "capacity" to e.seed.capacity.toString(), "country_code" to b.countryCode,
            "day" to e.seed.days.toString(), "email" to b.email, "end_time" to e.seed.endTime.take(5), "event_category_id" to e.seed.categoryId.toString(),
            "event_id" to e.seed.id.toString(), "event_name" to e.seed.name, "event_status" to if (now() > e.end) "Completed" else "Upcoming",
            "final_amount" to b.finalAmount, "insertdate" to iso(b.createdAt), "latitude" to e.seed.lat.toString(), "longitude" to e.seed.lng.toString(),
            "name" to b.name, "organizer_image" to c.file(e.seed.organizerImage), "organizer_name" to e.seed.organizerName, "organizer_type" to e.seed.organizerType,
            "payment_status" to "Paid", "payment_type" to b.paymentType, "phone_number" to b.phone, "start_date" to day(e.start),
            "start_time" to e.seed.startTime.take(5), "status" to "Active", "tax" to b.tax, "total_seats" to b.seats.toString(),
            "transaction_id" to b.transactionId, "updatedate" to iso(b.createdAt), "user_id" to b.userId.toString(),
            "qr_codes" to (1..b.seats).map { n ->
                linkedMapOf("event_booking_id" to b.id.toString(), "id" to "${b.id}$n", "insertdate" to iso(b.createdAt),
                    "qr_code" to c.file("qr-event-${b.id}-$n.png"), "seat_no" to n.toString(), "status" to "Active", "updatedate" to iso(b.createdAt))
            }
        )
    }

    private fun review(c: Call): Reply {
        val b = booking(c)
        if (c.int("event_id") != null && c.int("event_id") != b.event.seed.id) throw Invalid("This booking is for another event")
        if (now() < b.event.start) throw Invalid("You can review the event once it has started")
        if (b.rating != null) throw Invalid("You already reviewed this event")
        val rate = c.dbl("ratings")?.takeIf { it in 1.0..5.0 } ?: throw Invalid("Please give a rating from 1 to 5")
        b.rating = rate
        b.event.reviews += Triple(c.user.id, rate, c.str("review").orEmpty())
        return ok(null, "Thanks for your review")
    }
}
