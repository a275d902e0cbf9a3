/*
 * Starts the in-app billing purchase flow for one product through the shared IabHelper. It passes
 * request code 10001, the shared finish listener, and the payload JSON as a string.
 */
package com.obnoto.sdklibs;

import android.app.Activity;

import org.json.JSONObject;

class PurchaseFlowRunnable implements Runnable {
	@Override public void run() {
		NTGService.mIabHelper.launchPurchaseFlow(activity, productId, 10001, NTGService.mIabHelper_OnIabPurchaseFinished, payloadJson.toString());
	}

	private final Activity activity;
	private final JSONObject payloadJson;
	private final String productId;
	
	PurchaseFlowRunnable(Activity activity, String productId, JSONObject payloadJson) {
		this.activity = activity;
		this.productId = productId;
		this.payloadJson = payloadJson;
	}
}
