package com.obnoto.sdklibs;

class NTGService$22 implements Runnable {
	@Override public void run() {
		NTGService.facebookLogin();
	}
}
