// Stand-in for com.facebook.FacebookSdk of the Facebook Android SDK (replaced here: sign-in is not rebuilt).
// A stand-in, not the SDK: initialising does nothing; nothing is read, started or sent.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
