// Stand-in for com.google.android.gms.maps.model.Cap of the Google Maps SDK (not served by any registry).
// A stand-in, not the SDK: base of the shapes drawn at a polyline's ends.
package com.google.android.gms.maps.model;

public class Cap {
    Cap() {
    }
}
