/*
 * Shows a one-button alert with a fixed message when the forgot-password reply parses as JSON but
 * its errorCode is absent or null. The text matches ForgetPasswordExceptionRunnable.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;

class ForgetPasswordNoCodeRunnable implements Runnable {

    final ForgetPasswordRequestRunnable outer;

    public void run() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NTGService.mActivity);
        builder.setMessage("\u7121\u6CD5\u89E3\u6790\u4F3A\u670D\u5668\u7684\u8CC7\u6599");
        builder.setPositiveButton("\u78BA\u5B9A", null);
        builder.show();
    }

    ForgetPasswordNoCodeRunnable(final ForgetPasswordRequestRunnable outer) {
        this.outer = outer;
    }
}
