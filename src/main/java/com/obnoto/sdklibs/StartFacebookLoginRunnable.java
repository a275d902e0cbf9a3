/*
 * Wraps NTGService.StartFacebookLogin in a Runnable so it can be posted to a thread or handler.
 */
package com.obnoto.sdklibs;

class StartFacebookLoginRunnable implements Runnable {
	@Override public void run() {
		NTGService.StartFacebookLogin();
	}
}
