// Stand-in for the Google web APIs the app calls through Retrofit (NetModule's GoogleService): geocode both ways,
// place autocomplete and directions, answered from the small gazetteer in backend-data.json. Tests and start command only.
package com.pelsaria.standin

import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/** A route between two points: the straight line split into short steps, its length and its driving time. */
class RouteLine(val points: List<Pair<Double, Double>>, val km: Double, val minutes: Double)

/** Straight-line route through [stops] (about 30 km/h in town, 40 km/h between towns). */
fun routeLine(stops: List<Pair<Double, Double>>): RouteLine {
    val points = mutableListOf(stops.first())
    var total = 0.0
    for (i in 1 until stops.size) {
        val (a, b) = stops[i - 1] to stops[i]
        val d = km(a.first, a.second, b.first, b.second)
        total += d
        val n = ceil(d / 0.25).toInt().coerceIn(1, 200)
        for (k in 1..n) points += (a.first + (b.first - a.first) * k / n) to (a.second + (b.second - a.second) * k / n)
    }
    val speed = if (total < 15) 30.0 else 40.0
    return RouteLine(points, total, total / speed * 60)
}

fun encodePolyline(points: List<Pair<Double, Double>>): String {
    val out = StringBuilder()
    var lastLat = 0L
    var lastLng = 0L
    for ((lat, lng) in points) {
        val la = (lat * 1e5).roundToLong()
        val ln = (lng * 1e5).roundToLong()
        for (v in listOf(la - lastLat, ln - lastLng)) {
            var x = if (v < 0) (v shl 1).inv() else v shl 1
            while (x >= 0x20) {
                out.append(((0x20 or (x and 0x1f).toInt()) + 63).toChar())
                x = x shr 5
            }
            out.append((x + 63).toInt().toChar())
        }
        lastLat = la
        lastLng = ln
    }
    return out.toString()
}

fun durationText(minutes: Double): String {
    val m = minutes.roundToInt().coerceAtLeast(1)
    return if (m < 60) "$m min${if (m == 1) "" else "s"}" else "${m / 60} hour${if (m / 60 == 1) "" else "s"} ${m % 60} mins"
}

class Google(private val s: Store) {

    fun answer(path: String, q: Map<String, String>): Map<String, Any?>? = when (path) {
        "geocode/json" -> if (q["latlng"] != null) reverse(q["latlng"]!!) else byAddress(q["address"].orEmpty())
        "place/autocomplete/json" -> autocomplete(q)
        "directions/json" -> directions(q)
        "place/details/json" -> s.seed.places.firstOrNull { it.id == q["placeid"] }?.let { linkedMapOf("status" to "OK", "result" to result(it)) }
            ?: linkedMapOf("status" to "NOT_FOUND")
        else -> null
    }

    private fun countryName(p: Place) = s.country(p.countryCode).name

    fun description(p: Place) = "${p.name}, ${p.locality}, ${countryName(p)}"

    private fun components(p: Place) = listOf(
        comp(p.name, p.name, "point_of_interest", "establishment"),
        comp(p.street, p.street, "route"),
        comp(p.locality, p.locality, "locality", "political"),
        comp(p.district, p.district, "administrative_area_level_2", "political"),
        comp(p.region, p.region, "administrative_area_level_1", "political"),
        comp(countryName(p), p.countryCode, "country", "political"),
        comp(p.postalCode, p.postalCode, "postal_code")
    )

    private fun comp(long: String, short: String, vararg types: String) = linkedMapOf("long_name" to long, "short_name" to short, "types" to types.toList())

    private fun result(p: Place) = linkedMapOf(
        "formatted_address" to "${p.name}, ${p.street}, ${p.locality} ${p.postalCode}, ${countryName(p)}",
        "address_components" to components(p),
        "geometry" to linkedMapOf("location" to linkedMapOf("lat" to p.lat, "lng" to p.lng)),
        "place_id" to p.id, "name" to p.name
    )

    private fun latLng(text: String): Pair<Double, Double>? {
        val parts = text.split(",").map { it.trim().toDoubleOrNull() }
        return if (parts.size == 2 && parts[0] != null && parts[1] != null) parts[0]!! to parts[1]!! else null
    }

    /** The nearest gazetteer place (within 100 km), or ZERO_RESULTS. */
    private fun reverse(text: String): Map<String, Any?> {
        // Only points within 100 km of a gazetteer place get results, and never more than three.
        // Google's reverse geocoding is not limited to a fixed list of places.
        val (lat, lng) = latLng(text) ?: return linkedMapOf("status" to "INVALID_REQUEST", "results" to emptyList<Any>())
        val near = s.seed.places.sortedBy { km(lat, lng, it.lat, it.lng) }.filter { km(lat, lng, it.lat, it.lng) < 100 }
        return if (near.isEmpty()) linkedMapOf("status" to "ZERO_RESULTS", "results" to emptyList<Any>())
        else linkedMapOf("status" to "OK", "results" to near.take(3).map { result(it) })
    }

    fun find(address: String): Place? {
        val a = address.trim().lowercase()
        if (a.isEmpty()) return null
        return s.seed.places.firstOrNull { description(it).lowercase() == a }
            ?: s.seed.places.firstOrNull { it.name.lowercase() == a || it.id == a }
            ?: s.seed.places.firstOrNull { a.startsWith(it.name.lowercase()) }
            ?: s.seed.places.firstOrNull { description(it).lowercase().contains(a) }
    }

    private fun byAddress(address: String): Map<String, Any?> {
        // A missing or blank address gives ZERO_RESULTS here. Google's Geocoding API answers a
        // missing address with INVALID_REQUEST.
        val p = find(address) ?: return linkedMapOf("status" to "ZERO_RESULTS", "results" to emptyList<Any>())
        return linkedMapOf("status" to "OK", "results" to listOf(result(p)))
    }

    /** Places whose name or any word of their description starts with the input, nearest to "location" first, in the "components" country. */
    private fun autocomplete(q: Map<String, String>): Map<String, Any?> {
        val input = q["input"].orEmpty().trim().lowercase()
        if (input.isEmpty()) return linkedMapOf("status" to "INVALID_REQUEST", "predictions" to emptyList<Any>())
        val country = q["components"]?.substringAfter("country:", "")?.takeIf { it.isNotEmpty() }
        val origin = q["location"]?.let { latLng(it) }
        // Every match is returned, sorted strictly by distance from location. The components
        // filter takes a single country. Google's Places Autocomplete returns at most five
        // predictions, treats location only as a bias, and accepts several countries joined by
        // "|".
        val hits = s.seed.places
            .filter { country == null || it.countryCode.equals(country, true) }
            .filter { p -> description(p).lowercase().let { d -> d.startsWith(input) || d.split(" ", ",").any { w -> w.isNotEmpty() && w.startsWith(input) } } }
            .sortedBy { p -> origin?.let { km(it.first, it.second, p.lat, p.lng) } ?: 0.0 }
        return linkedMapOf(
            "status" to if (hits.isEmpty()) "ZERO_RESULTS" else "OK",
            "predictions" to hits.map { p ->
                linkedMapOf(
                    "description" to description(p), "place_id" to p.id,
                    "structured_formatting" to linkedMapOf("main_text" to p.name, "secondary_text" to "${p.locality}, ${countryName(p)}")
                )
            }
        )
    }

    private fun point(text: String?): Pair<Double, Double>? = text?.let { latLng(it) ?: find(it)?.let { p -> p.lat to p.lng } }

    /**
     * Each leg here is a straight line at a fixed speed of 30 or 40 km/h, with a single step and
     * no turn instructions. The Google Directions API follows real roads and returns many steps,
     * each with html_instructions.
     */
    private fun directions(q: Map<String, String>): Map<String, Any?> {
        val from = point(q["origin"])
        val to = point(q["destination"])
        if (from == null || to == null) return linkedMapOf("status" to "NOT_FOUND", "error_message" to "Origin or destination not found", "routes" to emptyList<Any>())
        val via = q["waypoints"]?.split("|")?.mapNotNull { point(it.removePrefix("via:")) }.orEmpty()
        val stops = listOf(from) + via + listOf(to)
        val legs = (1 until stops.size).map { i ->
            val line = routeLine(listOf(stops[i - 1], stops[i]))
            val dist = linkedMapOf("text" to String.format(java.util.Locale.ENGLISH, "%.1f km", line.km), "value" to (line.km * 1000).roundToInt())
            val dur = linkedMapOf("text" to durationText(line.minutes), "value" to (line.minutes * 60).roundToInt())
            linkedMapOf(
                "distance" to dist, "duration" to dur,
                "start_location" to loc(stops[i - 1]), "end_location" to loc(stops[i]),
                "start_address" to address(stops[i - 1]), "end_address" to address(stops[i]),
                "steps" to listOf(
                    linkedMapOf(
                        "distance" to dist, "duration" to dur, "start_location" to loc(stops[i - 1]), "end_location" to loc(stops[i]),
                        "polyline" to linkedMapOf("points" to encodePolyline(line.points)), "travel_mode" to "DRIVING"
                    )
                )
            )
        }
        val all = routeLine(stops)
        return linkedMapOf(
            "status" to "OK",
            "routes" to listOf(linkedMapOf("summary" to "Stand-in route", "legs" to legs, "overview_polyline" to linkedMapOf("points" to encodePolyline(all.points))))
        )
    }

    private fun loc(p: Pair<Double, Double>) = linkedMapOf("lat" to p.first, "lng" to p.second)
    private fun address(p: Pair<Double, Double>) = s.nearestPlace(p.first, p.second)?.let { description(it) }.orEmpty()
}
