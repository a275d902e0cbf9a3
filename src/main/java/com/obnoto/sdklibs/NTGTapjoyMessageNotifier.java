/*
 * A callback interface that receives one text message per call.
 */
package com.obnoto.sdklibs;

public interface NTGTapjoyMessageNotifier {
    public void NotifyMessage(String message);
}
