package com.obnoto.sdklibs;

class NTGService$21 implements Runnable {
	@Override public void run() {
		NTGService.SUGFastLogin(NTGService.mActivity);
	}
}
