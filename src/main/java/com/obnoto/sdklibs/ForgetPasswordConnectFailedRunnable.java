/*
 * Shows a one-button alert on NTGService's stored activity. Its message is a fixed text followed
 * by the API URL with /ForgetPass.aspx appended, and the button has no listener, so it only closes
 * the alert.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;

class ForgetPasswordConnectFailedRunnable implements Runnable {

    final ForgetPasswordRequestRunnable outer;

    public void run() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NTGService.mActivity);
        builder.setMessage((new StringBuilder("\u8207\u4F3A\u670D\u5668\u9023\u7DDA\u5931\u6557.")).append(NTGService.getAPIURL().concat("/ForgetPass.aspx")).toString());
        builder.setPositiveButton("\u78BA\u5B9A", null);
        builder.show();
    }

    ForgetPasswordConnectFailedRunnable(final ForgetPasswordRequestRunnable outer) {
        this.outer = outer;
    }
}
