package com.obnoto.sdklibs;

import android.content.DialogInterface;
import android.view.View;

class NTGService$18$1 implements DialogInterface.OnClickListener {

	final NTGService$18 outer;
	private final View currentButton;

	public void onClick(DialogInterface dialog, int which) {
		NTGService.maccount = "";
		NTGService.mpassword = "";
		NTGService.btnFastLogin_Click.onClick(currentButton);
	}

	NTGService$18$1(NTGService$18 ntgservice$18, View view) {
		outer = ntgservice$18;
		currentButton = view;
	}
}
