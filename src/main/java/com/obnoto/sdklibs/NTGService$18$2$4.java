package com.obnoto.sdklibs;

import android.app.AlertDialog;

class NTGService$18$2$4 implements Runnable {

	final NTGService$18$2 outer;

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
		builder.setMessage("快速登入失敗, 系統錯誤");
		builder.setPositiveButton("確定", null);
		builder.show();
	}

	NTGService$18$2$4(NTGService$18$2 ntgservice$18$2) {
		outer = ntgservice$18$2;
	}
}
