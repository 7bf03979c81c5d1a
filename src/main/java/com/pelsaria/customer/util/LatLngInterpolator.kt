package com.pelsaria.customer.util

import android.animation.TypeEvaluator
import com.google.android.gms.maps.model.LatLng

/**
 * Positions between two map points for marker animations.
 */
interface LatLngInterpolator {

    /**
     * Straight-line interpolation for ValueAnimator.ofObject, taking the short way across the
     * 180th meridian.
     */
    class LatLngEvaluator : TypeEvaluator<LatLng> {
        override fun evaluate(fraction: Float, startValue: LatLng, endValue: LatLng): LatLng {
            val latitude = (endValue.latitude - startValue.latitude) * fraction + startValue.latitude
            var longitudeDelta = endValue.longitude - startValue.longitude
            if (Math.abs(longitudeDelta) > 180) {
                longitudeDelta -= Math.signum(longitudeDelta) * 360
            }
            val longitude = longitudeDelta * fraction + startValue.longitude
            return LatLng(latitude, longitude)
        }
    }
}
