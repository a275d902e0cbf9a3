/*
 * Wraps NTGService.facebookLogin in a Runnable so it can be posted to a thread or handler.
 */
package com.obnoto.sdklibs;

class FacebookLoginRunnable implements Runnable {
	@Override public void run() {
		NTGService.facebookLogin();
	}
}
