/*
 * On click, starts a Facebook login on the shared NTGService activity, asking for public profile,
 * friends and email read permissions after logging the app's Facebook signature.
 */
package com.obnoto.sdklibs;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

class FacebookLoginClickListener implements View.OnClickListener {
	@Override public void onClick(View v) {
		NTGService.mLogger.writeLine(String.format("NTGService Facebook Signature: %s", NTGService.getFacebookSignature()));
		LoginManager.getInstance().logInWithReadPermissions(NTGService.mActivity, Arrays.asList(new String[] {
				"public_profile", "user_friends", "email"
		}));
	}
}
