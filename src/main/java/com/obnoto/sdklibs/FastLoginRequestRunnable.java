/*
 * Runs off the UI thread to request new fast-login credentials. It posts gameid, timestamp and an
 * MD5 checksum to FastLogin.aspx and reads the JSON reply. When errorCode is 0, it stores playerid
 * and password into NTGService.maccount and mpassword, then posts FastLoginSuccessRunnable. Other
 * outcomes post one of three alert runnables to the UI thread.
 */
package com.obnoto.sdklibs;

import org.json.JSONException;
import org.json.JSONObject;

class FastLoginRequestRunnable implements Runnable {

	final FastLoginClickListener outer;
	private final String formatData;
	private final String timeStamp;

	public void run() {
		String myURL = NTGService.getAPIURL().concat("/FastLogin.aspx");
		String parameters[][] = new String[3][2];
		parameters[0][0] = "gameid";
		parameters[0][1] = NTGService.mgameId;
		parameters[1][0] = "timestamp";
		parameters[1][1] = timeStamp;
		parameters[2][0] = "checksum";
		// The checksum is the MD5 of the "!gameId-timestamp#apiKey/" string built by
		// FastLoginClickListener, which uses the same timestamp sent above.
		parameters[2][1] = NTGService.MD5(formatData);

		JSONObject jsonResponse = NTGService.jsonRequest(myURL, parameters);
		NTGService.mLogger.writeLine("NTGService FastLogin: gameid:");
		if (jsonResponse != null) {
			int errorCode;
			String errorMessage;
			String playerId;
			String password;
			try {
				// Missing or null fields fall back to defaults: errorCode -1, so the reply counts
				// as a failure, a generic message, and an empty player id and password.
				if (!jsonResponse.isNull("errorCode"))
					errorCode = jsonResponse.getInt("errorCode");
				else
					errorCode = -1;
				if (!jsonResponse.isNull("errorMessage"))
					errorMessage = jsonResponse.getString("errorMessage");
				else
					errorMessage = "系統錯誤";
				if (!jsonResponse.isNull("playerid"))
					playerId = jsonResponse.getString("playerid");
				else
					playerId = "";
				if (!jsonResponse.isNull("password"))
					password = jsonResponse.getString("password");
				else
					password = "";
				// The credentials are written before posting, because the success runnable reads
				// them back from NTGService.
				if (errorCode == 0) {
					NTGService.maccount = playerId;
					NTGService.mpassword = password;
					NTGService.runAtUIThread(new FastLoginSuccessRunnable(this));
				} else {
					NTGService.mLogger.writeLine(String.format("快速登入失敗, (%d)%s", errorCode, errorMessage));
					NTGService.runAtUIThread(new FastLoginErrorRunnable(this, String.format("快速登入失敗, (%d)%s", errorCode, errorMessage)));
				}
			} catch (JSONException ex) {
				NTGService.mLogger.writeLine(String.format("快速登入失敗, 伺服器資料解析錯誤, %s", ex.getMessage()));
				NTGService.runAtUIThread(new FastLoginParseErrorRunnable(this));
			}
		} else {
			// A null response from jsonRequest is treated as a connection failure.
			NTGService.runAtUIThread(new FastLoginConnectFailedRunnable(this));
		}
	}

	FastLoginRequestRunnable(FastLoginClickListener outer, String timeStamp, String formatData) {
		this.outer = outer;
		this.timeStamp = timeStamp;
		this.formatData = formatData;
	}
}
