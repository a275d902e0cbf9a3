/*
 * Shows a one-button alert on the shared activity with a fixed message followed by the server's
 * non-zero errorCode in parentheses, such as "(2)" for code 2. ForgetPasswordRequestRunnable posts
 * it to the UI thread.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;

class ForgetPasswordErrorRunnable implements Runnable {

    final ForgetPasswordRequestRunnable outer;
    private final int errorCode;

    public void run() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NTGService.mActivity);
        builder.setMessage(String.format("\u767C\u9001\u91CD\u8A2D\u5BC6\u78BC\u90F5\u4EF6\u5931\u6557, (%d)", errorCode));
        builder.setPositiveButton("\u78BA\u5B9A", null);
        builder.show();
    }

    ForgetPasswordErrorRunnable(final ForgetPasswordRequestRunnable outer, final int errorCode) {
        this.outer = outer;
        this.errorCode = errorCode;
    }
}
