/*
 * Handles a login request that got no reply. It dismisses the progress dialog and shows a popup on
 * NTGService.mActivity saying the server connection failed, with one button that only closes it.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;
import android.app.ProgressDialog;

class LoginConnectFailedRunnable implements Runnable {
    final LoginRequestRunnable outer;
    private final ProgressDialog tempDialog;

    LoginConnectFailedRunnable(LoginRequestRunnable outer, ProgressDialog dialog) {
        this.outer = outer;
        tempDialog = dialog;
    }

    @Override
    public void run() {
        tempDialog.dismiss();
        AlertDialog.Builder popup = new AlertDialog.Builder(NTGService.mActivity);
        popup.setMessage("與伺服器連線失敗");
        popup.setPositiveButton("確定", null);
        popup.show();
    }
}
