package com.obnoto.sdklibs;

import android.app.AlertDialog;

class NTGService$25 implements Runnable {
    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
        builder.setMessage(String.format("Facebook登入失敗, (%d)%s", Integer.valueOf(errorCode), errorMessage));
        builder.setPositiveButton("確定", null);
        builder.show();
    }

    private final int errorCode;
    private final String errorMessage;

    NTGService$25(int i, String s) {
        errorCode = i;
        errorMessage = s;
    }
}
