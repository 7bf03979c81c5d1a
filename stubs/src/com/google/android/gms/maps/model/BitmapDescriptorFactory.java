// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of the Google Maps SDK (not served by any
// registry). A stand-in, not the SDK: makes the stand-in BitmapDescriptor; nothing is decoded.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
