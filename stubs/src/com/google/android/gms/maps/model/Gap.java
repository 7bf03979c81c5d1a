// Stand-in for com.google.android.gms.maps.model.Gap of the Google Maps SDK (not served by any registry).
// A stand-in, not the SDK: a gap of a polyline's stroke pattern, in pixels.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        this.length = Math.max(length, 0f);
    }
}
