/*
 * Receives Tapjoy connection callbacks and stores the outcome in the shared
 * NTGService.mTapjoyIsConnected flag, then forwards a success to the registered notifier.
 */
package com.obnoto.sdklibs;

import com.tapjoy.TapjoyConnectNotifier;

class ConnectNotifier implements TapjoyConnectNotifier {
	@Override public void connectFail() {
		NTGService.mLogger.writeLine("NTGService TAPJOY onConnectFailuer");
		NTGService.mTapjoyIsConnected = false;
	}

	@Override public void connectSuccess() {
		NTGService.mLogger.writeLine("NTGService TAPJOY onConnectSuccess");
		NTGService.mTapjoyIsConnected = true;
		// The notifier may not be registered yet, so the null check lets a connection succeed
		// without a listener.
		if (NTGService.mNTGTapjoyNotifier != null) {
			NTGService.mNTGTapjoyNotifier.TapjoyOnConnected();
		}
	}
}
