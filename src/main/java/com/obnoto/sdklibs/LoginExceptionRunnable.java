/*
 * Used when reading the login reply threw. It dismisses the progress dialog and shows a popup on
 * NTGService.mActivity saying the server's data could not be parsed, with a button that only
 * closes it.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;
import android.app.ProgressDialog;

class LoginExceptionRunnable implements Runnable {
    final LoginRequestRunnable outer;
    private final ProgressDialog tempDialog;

    LoginExceptionRunnable(LoginRequestRunnable outer, ProgressDialog dialog) {
        this.outer = outer;
        tempDialog = dialog;
    }

    @Override
    public void run() {
        tempDialog.dismiss();
        AlertDialog.Builder popup = new AlertDialog.Builder(NTGService.mActivity);
        popup.setMessage("無法解析伺服器回傳的資料");
        popup.setPositiveButton("確定", null);
        popup.show();
    }
}
