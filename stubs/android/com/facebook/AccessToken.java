// Stand-in for Facebook sign-in (the Facebook SDK cannot be had here): the token the login screen gave.
package com.facebook;

public final class AccessToken {
    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
