/*
 * Handles the end of consuming a Google Play purchase through the IabHelper consume callback.
 */
package com.obnoto.sdklibs;

import com.android.util.IabHelper;
import com.android.util.IabResult;
import com.android.util.Purchase;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener{

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        // Only a successful consume reports the purchase to the server; a failed one is only
        // logged, so the server is not told about it here.
        if (result.isSuccess()) {
            NTGService.logMessage("NTGService Google Play Purchase Consume Success.");
            NTGService.notifyNTGServerPurchaseResult(purchase);
        } else {
            NTGService.logMessage("NTGService Google Play Purchase Consume Failed, " +
                    result.getMessage());
        }
    }
}
