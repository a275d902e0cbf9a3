/*
 * Sends the player id and email to ForgetPass.aspx on a worker thread and closes the progress
 * dialog opened by ForgetSubmitClickListener. It then posts one alert runnable to the UI thread,
 * chosen by the reply. A null reply, errorCode 0, another errorCode, a read failure and an absent
 * errorCode each map to their own runnable.
 */
package com.obnoto.sdklibs;

import android.app.ProgressDialog;

import org.json.JSONObject;

class ForgetPasswordRequestRunnable implements Runnable {

    final ForgetSubmitClickListener outer;
    private final String eMail;
    private final String playerId;
    private final ProgressDialog tempDialog;

    public void run() {
        String myURL = NTGService.getAPIURL().concat("/ForgetPass.aspx");
        String params[][] = new String[2][2];
        params[0][0] = "playerid";
        params[0][1] = playerId;
        params[1][0] = "email";
        params[1][1] = eMail;
        JSONObject jsonResponse = NTGService.jsonRequest(myURL, params);
        // The progress dialog is closed before any branch, so it goes away whether or not the
        // request succeeded.
        tempDialog.dismiss();
        if (jsonResponse == null)
        {
            NTGService.runAtUIThread(new ForgetPasswordConnectFailedRunnable(this));
        } else
        {
            NTGService.mLogger.writeLine("JSON:" + jsonResponse.toString());
            // isNull is true both when the key is missing and when it holds JSON null; either case
            // leads to the no-code alert.
            if (!jsonResponse.isNull("errorCode"))
                try
                {
                    // A value that cannot be read as an int throws, and the catch turns that into
                    // the exception alert.
                    int errorCode = jsonResponse.getInt("errorCode");
                    if (errorCode == 0)
                        NTGService.runAtUIThread(new ForgetPasswordMailSentRunnable(this));
                    else
                        NTGService.runAtUIThread(new ForgetPasswordErrorRunnable(this, errorCode));
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    NTGService.mLogger.writeLine("Password Error: " + ex.getMessage());
                    NTGService.runAtUIThread(new ForgetPasswordExceptionRunnable(this));
                }
            else
                NTGService.runAtUIThread(new ForgetPasswordNoCodeRunnable(this));
        }
    }

    ForgetPasswordRequestRunnable(final ForgetSubmitClickListener outer, final String playerId, final String eMail, final ProgressDialog tempDialog) {
        this.outer = outer;
        this.playerId = playerId;
        this.eMail = eMail;
        this.tempDialog = tempDialog;
    }
}
