/*
 * Holds an activity, server id and role id so that NTGService.SUGRequestTapPoints can be called
 * with them when this Runnable is run.
 */
package com.obnoto.sdklibs;

import android.app.Activity;

class RequestTapPointsRunnable implements Runnable {
    private final Activity activity;
    private final String serverid;
    private final String roleid;

    RequestTapPointsRunnable(Activity activity, String serverid, String roleid) {
        this.activity = activity;
        this.serverid = serverid;
        this.roleid = roleid;
    }

    @Override
    public void run() {
        NTGService.SUGRequestTapPoints(activity, serverid, roleid);
    }
}
