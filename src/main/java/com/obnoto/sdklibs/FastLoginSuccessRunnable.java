/*
 * Completes a successful fast login on the UI thread, using the credentials just stored in
 * NTGService.
 */
package com.obnoto.sdklibs;

import android.widget.EditText;
import android.widget.ImageButton;

class FastLoginSuccessRunnable implements Runnable {

	final FastLoginRequestRunnable outer;

	public void run() {
		// Single-user games log in directly. Otherwise the account and password are copied into
		// the login dialog's fields and its login handler is invoked, which needs
		// NTGService.dlgLogin to be non-null.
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

	FastLoginSuccessRunnable(FastLoginRequestRunnable outer) {
		this.outer = outer;
	}
}
