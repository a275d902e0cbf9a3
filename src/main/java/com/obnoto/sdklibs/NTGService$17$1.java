package com.obnoto.sdklibs;

import android.app.ProgressDialog;

import org.json.JSONObject;

class NTGService$17$1 implements Runnable {

    final NTGService$17 outer;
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
        tempDialog.dismiss();
        if (jsonResponse == null)
        {
            NTGService.runAtUIThread(new NTGService$17$1$5(NTGService$17$1.this));
        } else
        {
            NTGService.mLogger.writeLine((new StringBuilder("JSON:")).append(jsonResponse.toString()).toString());
            if (!jsonResponse.isNull("errorCode"))
                try
                {
                    int errorCode = jsonResponse.getInt("errorCode");
                    if (errorCode == 0)
                        NTGService.runAtUIThread(new NTGService$17$1$1(NTGService$17$1.this));
                    else
                        NTGService.runAtUIThread(new NTGService$17$1$2(NTGService$17$1.this, errorCode));
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    NTGService.mLogger.writeLine((new StringBuilder("Password Error: ")).append(ex.getMessage()).toString());
                    NTGService.runAtUIThread(new NTGService$17$1$3(NTGService$17$1.this));
                }
            else
                NTGService.runAtUIThread(new NTGService$17$1$4(NTGService$17$1.this));
        }
    }

    NTGService$17$1(final NTGService$17 outer, final String playerId, final String eMail, final ProgressDialog tempDialog) {
        this.outer = outer;
        this.playerId = playerId;
        this.eMail = eMail;
        this.tempDialog = tempDialog;
    }
}
