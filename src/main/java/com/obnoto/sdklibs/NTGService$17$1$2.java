package com.obnoto.sdklibs;

import android.app.AlertDialog;

class NTGService$17$1$2 implements Runnable {

    final NTGService$17$1 outer;
    private final int errorCode;

    public void run() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NTGService.mActivity);
        builder.setMessage(String.format("\u767C\u9001\u91CD\u8A2D\u5BC6\u78BC\u90F5\u4EF6\u5931\u6557, (%d)", new Object[]{Integer.valueOf(errorCode)}));
        builder.setPositiveButton("\u78BA\u5B9A", null);
        builder.show();
    }

    NTGService$17$1$2(final NTGService$17$1 outer, final int errorCode) {
        this.outer = outer;
        this.errorCode = errorCode;
    }
}
