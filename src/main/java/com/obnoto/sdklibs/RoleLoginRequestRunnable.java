/*
 * Sends a role login for the current account to RoleLogin.aspx and reports the reply to the
 * registered role-login notifier on the UI thread. The request carries game id, player account,
 * role id and an MD5 checksum over those values plus the API key. An errorCode of 0 means success;
 * a missing or unreadable reply gives code -1 with a default message.
 */
package com.obnoto.sdklibs;

import org.json.JSONObject;

class RoleLoginRequestRunnable implements Runnable {
    private final String roleId;

    RoleLoginRequestRunnable(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public void run() {
        NTGService.logMessage(String.format("SUGRoleLogin"));
        // For account tank, game id g, role hero and key k, the hashed text is !tank@g#hero$k^.
        String paramString = String.format("!%s@%s#%s$%s^", NTGService.maccount, NTGService.mgameId, roleId, NTGService.mapiKey);
        String[][] params = new String[][] {
                new String[] { "gameid", NTGService.mgameId },
                new String[] { "playerid", NTGService.maccount },
                new String[] { "roleid", roleId },
                new String[] { "checksum", NTGService.MD5(paramString) }
        };
        JSONObject jsonResult = NTGService.jsonRequest(NTGService.getAPIURL().concat("/RoleLogin.aspx"), params);
        int errorCode = -1;
        String errMessage = "系統錯誤";
        if (jsonResult != null && !jsonResult.isNull("errorCode")) {
            try {
                errorCode = jsonResult.getInt("errorCode");
                if (!jsonResult.isNull("errorMessage")) {
                    errMessage = jsonResult.getString("errorMessage");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Resetting to -1 means a reply whose fields fail to read is never reported as
                // success.
                errorCode = -1;
            }
        }
        // Copied into final locals so the UI-thread callback can capture them.
        final int code = errorCode;
        final String message = errMessage;
        NTGService.runAtUIThread(new Runnable() {
            @Override
            public void run() {
                // The notifier is read at delivery time on the UI thread, so if none is registered
                // by then, the answer is dropped.
                if (NTGService.mRoleLoginNotifier == null) {
                    return;
                }
                if (code == 0) {
                    NTGService.mRoleLoginNotifier.RoleLoginSuccess(roleId);
                } else {
                    NTGService.mRoleLoginNotifier.RoleLoginFailed(code, message);
                }
            }
        });
    }
}
