/*
 * Runs Facebook login from a fragment through a LoginButton that is created in code.
 * setUpFBIntegration must be called first, because it creates the button and the CallbackManager
 * that signIn and retrieveResult use. Without it, both of those calls hit null fields. The login
 * result comes back through the fragment's onActivityResult into retrieveResult, and the SDK then
 * passes it to the FBSignInHelperCallBack given at construction.
 */
package com.pelsaria.customer.util;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

public class FBSignInHelper {
    private LoginButton mLoginButton;
    private Fragment mFragment;
    private CallbackManager mCallbackManager;
    private FBSignInHelperCallBack mFbSignInHelperCallBack;


    public FBSignInHelper(Fragment fragment, FBSignInHelperCallBack fbSignInHelperCallBack) {
        mFragment = fragment;
        mFbSignInHelperCallBack = fbSignInHelperCallBack;
    }

    /**
     * Needs the fragment to be attached, since the button is built from its context. Calling it
     * again replaces both the button and the callback manager.
     */
    public void setUpFBIntegration() {
        mLoginButton = new LoginButton(mFragment.getContext());
        mLoginButton.setPermissions("email");
        // Binding the button to the fragment sends the login result to the fragment's
        // onActivityResult rather than to the activity's.
        mLoginButton.setFragment(mFragment);
        mCallbackManager = CallbackManager.Factory.create();

        // Each SDK outcome is passed straight through to the helper's callback, unchanged.
        mLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                mFbSignInHelperCallBack.onSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                mFbSignInHelperCallBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                mFbSignInHelperCallBack.onError(error);
            }
        });
    }

    /**
     * The fragment must forward its onActivityResult arguments here, or none of the callbacks
     * fire.
     */
    public void retrieveResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void signIn() {
        // Starts the login flow by clicking the button programmatically; the button is not added
        // to any layout here.
        mLoginButton.performClick();
    }

    public interface FBSignInHelperCallBack {
        void onSuccess(LoginResult loginResult);

        void onCancel();

        void onError(FacebookException error);
    }
}
