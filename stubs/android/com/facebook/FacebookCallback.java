// Stand-in for Facebook sign-in (the Facebook SDK cannot be had here): the login callback.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
