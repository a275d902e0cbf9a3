/*
 * Closes the forgot-password dialog, clears its NTGService reference and shows the portrait view
 * again.
 */
package com.obnoto.sdklibs;

import android.view.View;

// 忘記密碼
class ForgetCloseClickListener implements View.OnClickListener {
	@Override public void onClick(View textview) {
		NTGService.dlgForget.dismiss(); NTGService.dlgForget = null;
		NTGService.showPortrait(NTGService.mActivity);
	}
}
