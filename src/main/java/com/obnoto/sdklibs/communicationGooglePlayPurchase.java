/*
 * Static entry points, each building one runnable from its arguments and calling its run()
 * directly on the caller's thread. Nothing here posts work or starts a thread.
 */
package com.obnoto.sdklibs;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 將伺服器回應交給 Google Play 購買流程與 Tapjoy 點數通知 (於 UI 執行緒呼叫)
 */
class communicationGooglePlayPurchase {

    static void PurchaseProduct(Activity activity, String productId, JSONObject payload) {
        new PurchaseFlowRunnable(activity, productId, payload).run();
    }

    static void callPurchaseRequest(String transcode, int points) {
        new ResponseTransPointsRunnable(transcode, points).run();
    }

    static void callConsumeRequest(String transcode, int points) {
        new ResponseVerifyPointsRunnable(transcode, points).run();
    }
}
