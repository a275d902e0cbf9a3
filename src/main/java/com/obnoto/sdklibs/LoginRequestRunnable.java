/*
 * Sends a login request with the account, password, game id and a checksum, then posts one result
 * Runnable through NTGService.runAtUIThread. Every result Runnable receives the same
 * ProgressDialog and dismisses it, so closing that dialog is left to them.
 */
package com.obnoto.sdklibs;

import android.app.ProgressDialog;

import org.json.JSONObject;

class LoginRequestRunnable implements Runnable {
    private final String account;
    private final String password;
    private final ProgressDialog tempDialog;

    LoginRequestRunnable(String account, String password, ProgressDialog dialog) {
        this.account = account;
        this.password = password;
        tempDialog = dialog;
    }

    @Override
    public void run() {
        // The checksum input joins the account, game id, password and API key: a, g, p and k give
        // a!g#p$k.
        String paramString = String.format("%s!%s#%s$%s", account, NTGService.mgameId, password, NTGService.mapiKey);
        String[][] params = new String[][] { new String[] {"playerid", account },
                new String[] {"password", password },
                new String[] { "gameid", NTGService.mgameId },
                new String[]{"checksum", NTGService.MD5(paramString)}};
        JSONObject jsonResult = NTGService.jsonRequest(NTGService.getAPIURL().concat("/PlayerLogin.aspx"),params);
        // A null reply means the connection failed. A reply without errorCode, a nonzero code and
        // a read that throws each lead to their own popup Runnable.
        if (jsonResult != null) {
            try {
                if (!jsonResult.isNull("errorCode")) {
                    int errorCode = jsonResult.getInt("errorCode");
                    if (errorCode == 0) {
                        NTGService.runAtUIThread(new LoginSuccessRunnable(this, tempDialog, account, password));
                    } else {
                        NTGService.runAtUIThread(new LoginErrorRunnable(this, tempDialog, errorCode));
                    }
                } else {
                    NTGService.runAtUIThread(new LoginParseErrorRunnable(this, tempDialog));
                }
            } catch (Exception e) {
                e.printStackTrace();
                NTGService.runAtUIThread(new LoginExceptionRunnable(this, tempDialog));
            }
        } else {
            NTGService.runAtUIThread(new LoginConnectFailedRunnable(this, tempDialog));
        }
    }
}
