/*
 * Shows a one-button alert with a fixed message after the forgot-password request returns
 * errorCode 0. Only the success path of ForgetPasswordRequestRunnable creates it and posts it to
 * the UI thread.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;

class ForgetPasswordMailSentRunnable implements Runnable {

    final ForgetPasswordRequestRunnable outer;

    public void run() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NTGService.mActivity);
        builder.setMessage("\u91CD\u8A2D\u5BC6\u78BC\u90F5\u4EF6\u5DF2\u767C\u9001\uFF0C\u8ACB\u6AA2\u67E5\u60A8\u7684\u4FE1\u7BB1!");
        builder.setPositiveButton("\u78BA\u5B9A", null);
        builder.show();
    }

    ForgetPasswordMailSentRunnable(final ForgetPasswordRequestRunnable outer) {
        this.outer = outer;
    }
}
