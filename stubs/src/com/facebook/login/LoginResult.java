// Stand-in for com.facebook.login.LoginResult of the Facebook Android SDK (replaced here: sign-in is not rebuilt).
// A stand-in, not the SDK: a successful sign-in, which the stand-in never produces.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
