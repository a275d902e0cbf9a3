/*
 * Checks a finished Google Play purchase against the product id that NTGService expects and, on a
 * match, starts consuming it asynchronously with OnIabPurchaseConsume as the callback.
 */
package com.obnoto.sdklibs;

import com.android.util.IabHelper;
import com.android.util.IabResult;
import com.android.util.Purchase;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		// Whatever the outcome, mPurchaseProductId is reset at the end, so each expected id serves
		// only one purchase callback.
		if (result.isSuccess()) {
			String productId = info.getSku();
			NTGService.logMessage("OnIabPurchaseFinished, " + productId +
                    ", Expect: " + NTGService.mPurchaseProductId);
			// A purchase with a different product id is only logged and is not consumed.
			if (productId.equals(NTGService.mPurchaseProductId)){
                NTGService.logMessage("Start IabPurchaseConsume");
                NTGService.mIabHelper.consumeAsync(info, NTGService.OnIabPurchaseConsume);
            }else{
                NTGService.logMessage(String.format("Except product id: '%s', " +
                                "but received '%s'",
                        NTGService.mPurchaseProductId,
                        productId));
            }
		} else {
            NTGService.logMessage(String.format("Purchase product id: '%s' failed",
                    NTGService.mPurchaseProductId));
		}

		// Cleanup variable
		NTGService.mPurchaseProductId = "";
	}

}
