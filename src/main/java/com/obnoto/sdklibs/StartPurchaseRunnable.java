/*
 * Captures the activity, server id, role id and product id so NTGService.StartPurchase can run
 * later from a posted Runnable. The constructor takes server, role and product in the same order
 * as that call.
 */
package com.obnoto.sdklibs;

import android.app.Activity;

class StartPurchaseRunnable implements Runnable {
	@Override public void run() {
		NTGService.StartPurchase(activity, serverId, roleId, productId);
	}

	private final Activity activity;
	private final String productId;
	private final String roleId;
	private final String serverId;
	
	StartPurchaseRunnable(Activity activity, String serverId, String roleId, String productId) {
		this.activity = activity;
		this.serverId = serverId;
		this.roleId = roleId;
		this.productId = productId;
	}
}
