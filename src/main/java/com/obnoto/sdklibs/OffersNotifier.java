/*
 * Receives the result of showing the Tapjoy offer wall and only logs it, either as success or with
 * the error text; nothing is passed to the game.
 */
package com.obnoto.sdklibs;

import com.tapjoy.TapjoyOffersNotifier;

class OffersNotifier implements TapjoyOffersNotifier {

    @Override
    public void getOffersResponse() {
        NTGService.logMessage("NTGService show TAPJOY offerwall success");
    }

    @Override
    public void getOffersResponseFailed(String error) {
        NTGService.logMessage(String.format("NTGService show TAPJOY offerwall failed, %s", error));
    }

}
