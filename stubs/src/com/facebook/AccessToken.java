// Stand-in for com.facebook.AccessToken of the Facebook Android SDK (replaced here: sign-in is not rebuilt).
// A stand-in, not the SDK: the signed-in user's id (the stand-in sign-in never yields one).
package com.facebook;

public final class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
