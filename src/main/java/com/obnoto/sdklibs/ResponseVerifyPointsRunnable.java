/*
 * Delivers a transcode and point count to ResponseVerifyPoints on the game's Tapjoy notifier,
 * logging first. With no notifier set, it neither logs nor calls.
 */
package com.obnoto.sdklibs;

class ResponseVerifyPointsRunnable implements Runnable {

    private final String transcode;
    private final int points;

    ResponseVerifyPointsRunnable(String transcode, int points) {
        this.transcode = transcode;
        this.points = points;
    }

    @Override
    public void run() {
        if (NTGService.mNTGTapjoyNotifier != null) {
            NTGService.logMessage(String.format("ResponseVerifyPoint"));
            NTGService.mNTGTapjoyNotifier.ResponseVerifyPoints(transcode, points);
        }
    }

}
