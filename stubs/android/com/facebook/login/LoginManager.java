// Stand-in for Facebook sign-in (the Facebook SDK cannot be had here): login starts the stand-in login
// screen for result; the result, handed to the callback manager, reaches the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), new CallbackManagerImpl.Callback() {
                    // Unlike the public LoginManager, this stub does not set the new token as the
                    // current AccessToken; it only passes the token to the callback.
                    public boolean onActivityResult(int resultCode, Intent data) {
                        String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN);
                        if (resultCode == Activity.RESULT_CANCELED)
                            callback.onCancel();
                        else if (token == null)
                            callback.onError(new FacebookException("No access token in the login result."));
                        else
                            callback.onSuccess(new LoginResult(new AccessToken(token)));
                        return true;
                    }
                });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class)
                .putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }
}
