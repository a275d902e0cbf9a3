/*
 * Confirm button of the fast-login warning: clears the saved account and password, then calls the
 * fast-login handler again with the original button.
 */
package com.obnoto.sdklibs;

import android.content.DialogInterface;
import android.view.View;

class FastLoginConfirmClickListener implements DialogInterface.OnClickListener {

	final FastLoginClickListener outer;
	private final View currentButton;

	public void onClick(DialogInterface dialog, int which) {
		// Clearing comes first because, with empty credentials, the handler requests fresh ones
		// instead of showing this prompt again.
		NTGService.maccount = "";
		NTGService.mpassword = "";
		NTGService.btnFastLogin_Click.onClick(currentButton);
	}

	FastLoginConfirmClickListener(FastLoginClickListener outer, View view) {
		this.outer = outer;
		currentButton = view;
	}
}
