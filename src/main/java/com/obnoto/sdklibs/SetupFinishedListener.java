/*
 * Records in NTGService.mIabInitialized whether Google Play billing setup succeeded. On success it
 * also sets isGPInitSuccessed and calls mGooglePlayPurchaseNotifier, which must be non-null at
 * that point.
 */
package com.obnoto.sdklibs;

import com.android.util.IabHelper;
import com.android.util.IabResult;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
	@Override public void onIabSetupFinished(IabResult result) {
		NTGService.mIabInitialized = result.isSuccess();
		if (NTGService.mIabInitialized) {
			NTGService.mLogger.writeLine("Initialize Google Play Purchase success.");
			NTGService.isGPInitSuccessed = true;
			NTGService.mGooglePlayPurchaseNotifier.GPInitSuccessed();
		} else {
			NTGService.mLogger.writeLine(String.format("Initialize Google Play Purchase failed, %s.", result.getMessage()));
		}
	}
}
