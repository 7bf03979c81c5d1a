// Stand-in for com.google.android.libraries.places.api.Places of the Places SDK (not served by any registry).
// A stand-in, not the SDK: remembers that it was initialised (and with which key); no client, no network.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static volatile String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey == null ? "" : apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
