// Stand-in for com.google.android.gms.maps.model.RoundCap of the Google Maps SDK (not served by any registry).
// A stand-in, not the SDK: a round end of a polyline.
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
    public RoundCap() {
    }
}
