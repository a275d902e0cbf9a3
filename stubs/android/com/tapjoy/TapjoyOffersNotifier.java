// Stand-in for the Tapjoy SDK (it cannot be had here): the offerwall callback.
package com.tapjoy;

public interface TapjoyOffersNotifier {
    void getOffersResponse();

    void getOffersResponseFailed(String error);
}
