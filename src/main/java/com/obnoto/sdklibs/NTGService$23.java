package com.obnoto.sdklibs;

class NTGService$23 implements Runnable {
	@Override public void run() {
		NTGService.StartFacebookLogin();
	}
}
