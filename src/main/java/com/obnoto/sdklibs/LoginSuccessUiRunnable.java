/*
 * Runs when a login succeeded but no login notifier is registered. It dismisses the progress
 * dialog and shows a popup on NTGService.mActivity saying the SDK setup is not finished.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;
import android.app.ProgressDialog;

class LoginSuccessUiRunnable implements Runnable {
    final LoginSuccessRunnable outer;
    private final ProgressDialog tempDialog;

    LoginSuccessUiRunnable(LoginSuccessRunnable outer, ProgressDialog dialog) {
        this.outer = outer;
        tempDialog = dialog;
    }

    @Override
    public void run() {
        tempDialog.dismiss();
        AlertDialog.Builder popup = new AlertDialog.Builder(NTGService.mActivity);
        popup.setMessage("92GAME SDK 設定尚未完成");
        popup.setPositiveButton("確定", null);
        popup.show();
    }
}
