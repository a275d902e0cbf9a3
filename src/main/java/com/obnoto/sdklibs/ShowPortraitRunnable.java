/*
 * Holds an activity so that NTGService.showPortrait can be called with it when this Runnable runs.
 */
package com.obnoto.sdklibs;

import android.app.Activity;

class ShowPortraitRunnable implements Runnable {
    private final Activity activity;

    ShowPortraitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NTGService.showPortrait(activity);
    }
}
