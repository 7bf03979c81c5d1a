// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps SDK (not served by any registry).
// A stand-in, not the SDK: a camera move made by CameraUpdateFactory and applied by the stand-in GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a map of the given free size (view size less map padding), in pixels. */
    CameraPosition apply(int width, int height) {
        if (position != null) {
            return position;
        }
        // Fit the bounds: the largest zoom (256 px per world width at zoom 0) at which they fit inside the size less
        // the padding on each side.
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360.0;
        double latSpan = mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude);
        double w = Math.max(1, width - 2 * padding);
        double h = Math.max(1, height - 2 * padding);
        double zoomX = lngSpan > 0 ? log2(w * 360.0 / (256.0 * lngSpan)) : 21.0;
        double zoomY = latSpan > 0 ? log2(h * 2.0 * Math.PI / (256.0 * latSpan)) : 21.0;
        float zoom = (float) Math.max(2.0, Math.min(21.0, Math.min(zoomX, zoomY)));
        LatLng center = bounds.getCenter();
        return new CameraPosition(center, zoom, 0f, 0f);
    }

    private static double mercator(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
        return Math.log(Math.tan(Math.PI / 4.0 + lat / 2.0));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
