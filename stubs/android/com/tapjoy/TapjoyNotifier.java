// Stand-in for the Tapjoy SDK (it cannot be had here): the points-balance callback.
package com.tapjoy;

public interface TapjoyNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
