/*
 * Handles the Google Play inventory query result. On success, if the inventory holds
 * NTGService.mPurchaseProductId and the product list is non-empty, it starts an asynchronous
 * consume for each listed product the inventory owns. A failure is only logged.
 */
package com.obnoto.sdklibs;

import com.android.util.IabHelper;
import com.android.util.IabResult;
import com.android.util.Inventory;
import com.android.util.Purchase;

// 取得Google Play 庫存

class QueryInventoryListener implements IabHelper.QueryInventoryFinishedListener {
	@Override public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		if (result.isSuccess()) {
			NTGService.mLogger.writeLine("Google Play Query Inventory Success.");
			Purchase mlocalpurcase;
			// 若有產品編號這筆資料就消耗已購買的物品
			if (inv.hasPurchase(NTGService.mPurchaseProductId) && NTGService.mProducts != null && NTGService.mProducts.length > 0) {
				// 檢查所有的ProductId
				for (String productId : NTGService.mProducts) {
					// 如果有這個ProductId
					if (inv.hasPurchase(productId)) {
						NTGService.mLogger.writeLine("Start IabPurchaseConsume");
						mlocalpurcase = inv.getPurchase(productId);
						// Each owned product gets its own consume call, and the results go to
						// NTGService.OnIabPurchaseConsume.
						NTGService.mIabHelper.consumeAsync(mlocalpurcase, NTGService.OnIabPurchaseConsume);
					}
				}
			}
		} else {
			NTGService.mLogger.writeLine("Google Play Query Inventory Failed: " + result.getMessage());
		}
	}
}
