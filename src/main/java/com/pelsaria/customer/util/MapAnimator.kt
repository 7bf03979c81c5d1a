package com.pelsaria.customer.util

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Draws a route on a map as a grey line along its whole length, then a black line that grows over
 * it from the start to the end. Each call replaces the route drawn by the previous one.
 */
class MapAnimator private constructor() {

    companion object {
        private const val ROUTE_WIDTH = 10f
        private const val DRAW_DURATION_MS = 2000L

        @JvmField
        val instance = MapAnimator()

        @JvmStatic
        fun getInstance(): MapAnimator = instance
    }

    private var backgroundPolyline: Polyline? = null
    private var foregroundPolyline: Polyline? = null
    private var animator: ValueAnimator? = null

    fun animateRoute(googleMap: GoogleMap, route: List<LatLng>) {
        animator?.cancel()
        backgroundPolyline?.remove()
        foregroundPolyline?.remove()
        if (route.isEmpty()) return

        // Callers keep adding to their list, so the route is copied as it is now.
        val points = ArrayList(route)
        backgroundPolyline = googleMap.addPolyline(
            PolylineOptions().addAll(points).color(Color.GRAY).width(ROUTE_WIDTH)
        )
        val foreground = googleMap.addPolyline(
            PolylineOptions().add(points[0]).color(Color.BLACK).width(ROUTE_WIDTH)
        )
        foregroundPolyline = foreground
        animator = ValueAnimator.ofInt(1, points.size).apply {
            duration = DRAW_DURATION_MS
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                foreground.points = ArrayList(points.subList(0, animation.animatedValue as Int))
            }
            start()
        }
    }
}
