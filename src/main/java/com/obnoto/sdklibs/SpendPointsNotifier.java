/*
 * Receives the result of spending Tapjoy points. The total after a spend is logged and passed to
 * ResponseTapPoints, while a failure is only logged.
 */
package com.obnoto.sdklibs;

import com.tapjoy.TapjoySpendPointsNotifier;

class SpendPointsNotifier implements TapjoySpendPointsNotifier {

    @Override
    public void getSpendPointsResponse(String currencyName, int pointTotal) {
        NTGService.logMessage(String.format("currencyName: %s, pointTotal: %d", currencyName, pointTotal));
        // Without a registered notifier, the total is only logged.
        if (NTGService.mNTGTapjoyNotifier != null) {
            NTGService.mNTGTapjoyNotifier.ResponseTapPoints(pointTotal);
        }
    }

    @Override
    public void getSpendPointsResponseFailed(String error) {
        NTGService.logMessage(String.format("getSpendPointsResponseFailed, %s", error));
    }
}
