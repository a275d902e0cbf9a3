/*
 * Holds a purchase and hands it to NTGService.notifyNTGServerPurchaseResult when run, so the call
 * can be posted to another thread.
 */
package com.obnoto.sdklibs;

import com.android.util.Purchase;

class NotifyPurchaseResultRunnable implements Runnable {
	@Override public void run() {
		NTGService.notifyNTGServerPurchaseResult(purchase);
	}

	private final Purchase purchase;
	
	NotifyPurchaseResultRunnable(Purchase p) {
		purchase = p;
	}
}
