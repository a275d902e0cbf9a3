package com.obnoto.sdklibs;

import android.widget.EditText;
import android.widget.ImageButton;

class NTGService$18$2$1 implements Runnable {

	final NTGService$18$2 outer;

	public void run() {
		if (NTGService.mIsSingleUserGame) {
			NTGService.StartAccountLogin(NTGService.maccount, NTGService.mpassword);
		} else {
			EditText txtAccount = (EditText)NTGService.dlgLogin.findViewById(NTGService.getId(NTGService.mDialogLoginIds, "txtAccount"));
			EditText txtPassword = (EditText)NTGService.dlgLogin.findViewById(NTGService.getId(NTGService.mDialogLoginIds, "txtPassword"));
			ImageButton btnLogin = (ImageButton)NTGService.dlgLogin.findViewById(NTGService.getId(NTGService.mDialogLoginIds, "btnLogin"));
			txtAccount.setText(NTGService.maccount);
			txtPassword.setText(NTGService.mpassword);
			NTGService.btnLogin_Click.onClick(btnLogin);
		}
	}

	NTGService$18$2$1(NTGService$18$2 ntgservice$18$2) {
		outer = ntgservice$18$2;
	}
}
