/*
 * Shows an alert with the text passed in by FastLoginRequestRunnable when the server returns a
 * non-zero errorCode. An example is the failure prefix followed by "(3)" and the server's message.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;

class FastLoginErrorRunnable implements Runnable {

	final FastLoginRequestRunnable outer;
	private final String message;

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
		builder.setMessage(message);
		builder.setPositiveButton("確定", null);
		builder.show();
	}

	FastLoginErrorRunnable(FastLoginRequestRunnable outer, String message) {
		this.outer = outer;
		this.message = message;
	}
}
