// Stand-in for com.facebook.login.widget.LoginButton of the Facebook Android SDK (replaced here: sign-in is not
// rebuilt). A stand-in, not the SDK: a plain button; a click never signs in, it reports onError to the registered
// callback ("Facebook sign-in is not available").
package com.facebook.login.widget;

import android.content.Context;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public void setPermissions(String... permissions) {
    }

    public void setFragment(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (callback != null) {
            callback.onError(new FacebookException("Facebook sign-in is not available"));
            return true;
        }
        return handled;
    }
}
