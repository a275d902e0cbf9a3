package com.obnoto.sdklibs;

import android.app.AlertDialog;

class NTGService$18$2$2 implements Runnable {

	final NTGService$18$2 outer;
	private final String message;

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
		builder.setMessage(message);
		builder.setPositiveButton("確定", null);
		builder.show();
	}

	NTGService$18$2$2(NTGService$18$2 ntgservice$18$2, String s) {
		outer = ntgservice$18$2;
		message = s;
	}
}
