/*
 * Explains a rejected login. It dismisses the progress dialog, maps the server's error code to a
 * message and shows that message in a popup on NTGService.mActivity.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;
import android.app.ProgressDialog;

class LoginErrorRunnable implements Runnable {
    final LoginRequestRunnable outer;
    private final ProgressDialog tempDialog;
    private final int errorCode;

    LoginErrorRunnable(LoginRequestRunnable outer, ProgressDialog dialog, int errorCode) {
        this.outer = outer;
        tempDialog = dialog;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        tempDialog.dismiss();
        String errorString = "";
        // Only codes 99995 to 99999 have text. For example, 99995 gives the
        // invalid-account-or-password message, while any other code leaves the string empty, so
        // the popup shows only the login-failed line.
        switch (errorCode) {
            case 99999: {
                errorString = "參數錯誤";
                break;
            }
            case 99998: {
                errorString = "無效的遊戲代號";
                break;
            }
            case 99997: {
                errorString = "資料驗證失敗";
                break;
            }
            case 99996: {
                errorString = "系統錯誤";
                break;
            }
            case 99995: {
                errorString = "無效的帳號或密碼";
                break;
            }
            default: {
                break;
            }
        }
        AlertDialog.Builder popup = new AlertDialog.Builder(NTGService.mActivity);
        popup.setMessage(String.format("登入失敗\n %s", errorString));
        popup.setPositiveButton("確定", null);
        popup.show();
    }
}
