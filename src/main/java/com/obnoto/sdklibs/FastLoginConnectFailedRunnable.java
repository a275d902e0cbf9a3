/*
 * Shows a one-button alert saying fast login failed with a system error. FastLoginRequestRunnable
 * posts it to the UI thread when the request returns no JSON.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;

class FastLoginConnectFailedRunnable implements Runnable {

	final FastLoginRequestRunnable outer;

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
		builder.setMessage("快速登入失敗, 系統錯誤");
		builder.setPositiveButton("確定", null);
		builder.show();
	}

	FastLoginConnectFailedRunnable(FastLoginRequestRunnable outer) {
		this.outer = outer;
	}
}
