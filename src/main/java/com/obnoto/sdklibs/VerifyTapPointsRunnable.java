/*
 * Holds an activity, server id, role id, point count and transcode so that
 * NTGService.SUGVerifyTapPoints can be called with them, in that order, when this Runnable runs.
 */
package com.obnoto.sdklibs;

import android.app.Activity;

class VerifyTapPointsRunnable implements Runnable {

    private final Activity activity;
    private final String serverid;
    private final String roleid;
    private final int points;
    private final String transcode;

    VerifyTapPointsRunnable(Activity activity, String serverid, String roleid, int points, String transcode) {
        this.activity = activity;
        this.serverid = serverid;
        this.roleid = roleid;
        this.points = points;
        this.transcode = transcode;
    }

    @Override
    public void run() {
        // Unlike the create-role and role-login tasks, this call does not catch exceptions.
        NTGService.SUGVerifyTapPoints(activity, serverid, roleid, points, transcode);
    }

}
