/*
 * Displays the same failure text as FacebookLoginErrorRunnable, filled with the code and message
 * given to the constructor, in a dialog whose single button closes it.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;

class FacebookLoginExceptionRunnable implements Runnable {
    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
        builder.setMessage(String.format("Facebook登入失敗, (%d)%s", errorCode, errorMessage));
        builder.setPositiveButton("確定", null);
        builder.show();
    }

    private final int errorCode;
    private final String errorMessage;

    /**
     * Both values are fixed at construction, so the runnable can be built on one thread and run
     * later on another.
     */
    FacebookLoginExceptionRunnable(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
