package com.obnoto.sdklibs;

import com.android.util.Purchase;

class NTGService$30 implements Runnable {
	@Override public void run() {
		NTGService.notifyNTGServerPurchaseResult(purchase);
	}

	private final Purchase purchase;
	
	NTGService$30(Purchase p) {
		purchase = p;
	}
}
