/*
 * Reads the account and password text from the shared login dialog's fields and passes them to
 * NTGService.StartAccountLogin; empty values are passed on unchanged, with no checks here.
 */
package com.obnoto.sdklibs;

import android.view.View;
import android.widget.EditText;

class LoginClickListener implements View.OnClickListener {
	@Override public void onClick(View v) {
		EditText txtAccount = (EditText)NTGService.dlgLogin.findViewById(NTGService.getId(NTGService.mDialogLoginIds, "txtAccount"));
		EditText txtPassword = (EditText)NTGService.dlgLogin.findViewById(NTGService.getId(NTGService.mDialogLoginIds, "txtPassword"));
		String account = txtAccount.getText().toString();
		String password = txtPassword.getText().toString();
		NTGService.StartAccountLogin(account, password);
	}
}
