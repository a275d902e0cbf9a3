/*
 * Game-side callbacks for Tapjoy points. SpendPointsNotifier and the two response Runnables call
 * ResponseTapPoints, ResponseVerifyPoints and ResponseTransPoints when a notifier is set.
 */
package com.obnoto.sdklibs;

public interface NTGTapjoyNotifier {
    public void TapjoyOnConnected();
    public void TapjoyInitResult(boolean success, String message);
    public void ResponseTapPoints(int pointTotal);
    public void ResponseVerifyPoints(String transcode, int pointTotal);
    public void ResponseTransPoints(String transcode, int pointTotal);
}
