// Stand-in for Facebook sign-in (the Facebook SDK cannot be had here).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /** The stand-in needs no set-up. */
    public static void sdkInitialize(Context applicationContext) {
    }
}
