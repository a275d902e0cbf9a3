/*
 * When Tapjoy reports the current point total, spends that whole total at once and has the result
 * delivered to NTGService.TapjoyConnect_SpendPoint; a failed update is only logged.
 */
package com.obnoto.sdklibs;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

class TapjoyPointsNotifier implements TapjoyNotifier {

    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
        TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal,
                NTGService.TapjoyConnect_SpendPoint);
    }

    @Override
    public void getUpdatePointsFailed(String error) {
        NTGService.logMessage(String.format("getUpdatePointsFailed, %s", error));
    }
}
