package com.obnoto.sdklibs;

class NTGService$27 implements Runnable {
	@Override public void run() {
		NTGService.QueryGPPurchase();
	}
}
