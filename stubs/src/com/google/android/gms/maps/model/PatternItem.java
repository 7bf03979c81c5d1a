// Stand-in for com.google.android.gms.maps.model.PatternItem of the Google Maps SDK (not served by any registry).
// A stand-in, not the SDK: base of the dash and gap items of a polyline's stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
    PatternItem() {
    }
}
