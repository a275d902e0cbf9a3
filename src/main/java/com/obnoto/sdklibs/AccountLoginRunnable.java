/*
 * Holds an account and password so that NTGService.StartAccountLogin can be called with them
 * whenever this Runnable is run.
 */
package com.obnoto.sdklibs;

class AccountLoginRunnable implements Runnable {
    private final String account;
    private final String password;

    AccountLoginRunnable(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        NTGService.StartAccountLogin(account, password);
    }
}
