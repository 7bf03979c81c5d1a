// Stand-in for com.facebook.FacebookException of the Facebook Android SDK (replaced here: sign-in is not rebuilt).
// A stand-in, not the SDK: the error the stand-in sign-in reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
