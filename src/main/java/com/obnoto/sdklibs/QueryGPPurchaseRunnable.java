/*
 * Wraps NTGService.QueryGPPurchase in a Runnable so it can be posted to a thread.
 */
package com.obnoto.sdklibs;

class QueryGPPurchaseRunnable implements Runnable {
	@Override public void run() {
		NTGService.QueryGPPurchase();
	}
}
