/*
 * Wraps NTGService.SUGFastLogin on the shared activity so it can be posted as a Runnable.
 */
package com.obnoto.sdklibs;

class FastLoginRunnable implements Runnable {
	@Override public void run() {
		NTGService.SUGFastLogin(NTGService.mActivity);
	}
}
