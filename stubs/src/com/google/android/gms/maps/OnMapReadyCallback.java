// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Google Maps SDK (not served by any registry).
// A stand-in, not the SDK: told by the stand-in MapView when its GoogleMap is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
