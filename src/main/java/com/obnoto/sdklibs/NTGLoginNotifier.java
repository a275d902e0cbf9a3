package com.obnoto.sdklibs;

/**
 * Login callbacks; success carries the player's account, a cancel nothing.
 */
public interface NTGLoginNotifier {
    public void LoginSuccess(String account);
    public void LoginCancel();
}
