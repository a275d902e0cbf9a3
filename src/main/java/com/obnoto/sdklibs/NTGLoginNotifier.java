package com.obnoto.sdklibs;

/**
 * Login callbacks; a cancel carries no message, unlike success.
 */
public interface NTGLoginNotifier {
    public void LoginSuccess(String message);
    public void LoginCancel();
}
