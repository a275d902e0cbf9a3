// Stand-in for the Tapjoy SDK (it cannot be had here): the connect callback.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();

    void onConnectWarning(String message);

    void onConnectError(int code, String message);
}
