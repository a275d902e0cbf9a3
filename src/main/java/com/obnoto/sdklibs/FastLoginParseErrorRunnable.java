/*
 * Shows a one-button alert saying fast login failed because server data could not be parsed. It is
 * posted to the UI thread when reading the JSON reply throws JSONException.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;

class FastLoginParseErrorRunnable implements Runnable {

	final FastLoginRequestRunnable outer;

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
		builder.setMessage("快速登入失敗, 伺服器資料解析錯誤");
		builder.setPositiveButton("確定", null);
		builder.show();
	}

	FastLoginParseErrorRunnable(FastLoginRequestRunnable outer) {
		this.outer = outer;
	}
}
