/*
 * Finishes a successful login by closing the dialogs, then either saving the session and notifying
 * the login notifier, or reporting that no notifier is set.
 */
package com.obnoto.sdklibs;

import android.app.ProgressDialog;

class LoginSuccessRunnable implements Runnable {
    final LoginRequestRunnable outer;
    private final ProgressDialog tempDialog;
    private final String account;
    private final String password;

    LoginSuccessRunnable(LoginRequestRunnable outer, ProgressDialog dialog, String account, String password) {
        this.outer = outer;
        tempDialog = dialog;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        if (tempDialog.isShowing()) {
            tempDialog.dismiss();
        }
        // In a single-user game dlgLogin is left alone; otherwise it must be non-null here, and it
        // is cleared after it is dismissed.
        if(!NTGService.mIsSingleUserGame) {
            NTGService.dlgLogin.dismiss();
            NTGService.dlgLogin = null;
        }
        if(NTGService.mLoginNotifier!=null){
            // The session fields and settings are written before LoginSuccess, so the notifier
            // already sees the new account.
            NTGService.maccount = account;
            NTGService.mpassword = password;
            NTGService.mPlayerIsLogin = true;
            NTGService.writeSettings();
            NTGService.mLoginNotifier.LoginSuccess(account);
        }
        else{
            NTGService.runAtUIThread(new LoginSuccessUiRunnable(this, tempDialog));
        }
    }
}
