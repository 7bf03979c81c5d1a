// Stand-in for com.google.android.gms.maps.model.Dash of the Google Maps SDK (not served by any registry).
// A stand-in, not the SDK: a dash of a polyline's stroke pattern, in pixels.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public final float length;

    public Dash(float length) {
        this.length = Math.max(length, 0f);
    }
}
