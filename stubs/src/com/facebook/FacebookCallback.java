// Stand-in for com.facebook.FacebookCallback of the Facebook Android SDK (replaced here: sign-in is not rebuilt).
// A stand-in, not the SDK: the outcome of a sign-in; the stand-in only ever reports onError.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
