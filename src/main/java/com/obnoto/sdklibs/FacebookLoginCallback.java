/*
 * Receives the outcome of a Facebook login. Cancel and error are only logged. Success stores the
 * LoginResult in NTGService.mFacebookLoginResult and then calls StartFacebookLogin.
 */
package com.obnoto.sdklibs;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    // region [ 方法(Public) ]

    @Override
    public void onCancel() {
        NTGService.log("FacebookLoginResult onCancel.");
    }

    @Override
    public void onError(FacebookException error) {
        NTGService.log("FacebookLoginResult onError : " + error.getMessage());
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The result is stored first, so the shared field already holds it when StartFacebookLogin
        // runs below.
        NTGService.mFacebookLoginResult = loginResult;

        NTGService.log("FacebookLoginResult onSuccess.");

        NTGService.StartFacebookLogin();
    }

    // endregion
}
