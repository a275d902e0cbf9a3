/*
 * Shows a one-button alert on the shared NTGService activity reporting a failed Facebook login; it
 * builds a dialog, so it must run on the UI thread.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;

class FacebookLoginConnectFailedRunnable implements Runnable {
    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
        builder.setMessage("Facebook登入失敗");
        builder.setPositiveButton("確定", null);
        builder.show();
    }
}
