/*
 * Delivers a transcode and point count to ResponseTransPoints on the game's Tapjoy notifier;
 * nothing happens when no notifier is registered.
 */
package com.obnoto.sdklibs;

class ResponseTransPointsRunnable implements Runnable {

    private final String transcode;
    private final int points;

    ResponseTransPointsRunnable(String transcode, int points) {
        this.transcode = transcode;
        this.points = points;
    }

    @Override
    public void run() {
        if (NTGService.mNTGTapjoyNotifier != null) {
            NTGService.mNTGTapjoyNotifier.ResponseTransPoints(transcode, points);
        }
    }

}
