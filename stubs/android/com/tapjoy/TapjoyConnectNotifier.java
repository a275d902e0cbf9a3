// Stand-in for the Tapjoy SDK (it cannot be had here): the connection callback.
package com.tapjoy;

public interface TapjoyConnectNotifier {
    void connectSuccess();

    void connectFail();
}
