/*
 * Sends a create-role request and turns the JSON reply into one of five result Runnables, which it
 * hands to NTGService.runAtUIThread. The account, game id and API key are read from NTGService
 * statics, so maccount must already be set, as a successful login does.
 */
package com.obnoto.sdklibs;

import org.json.JSONObject;

class CreateRoleRequestRunnable implements Runnable {
    private final String serverId;
    private final String roleId;

    CreateRoleRequestRunnable(String serverId, String roleId) {
        this.serverId = serverId;
        this.roleId = roleId;
    }

    @Override
    public void run() {
        NTGService.logMessage(String.format("SUGCreateRole"));
        // The checksum input joins the account, game id, server id, role id and API key with fixed
        // separators: a, g, s1, r1 and k give !a@g#s1$r1-k^.
        String paramString = String.format("!%s@%s#%s$%s-%s^", NTGService.maccount, NTGService.mgameId, serverId, roleId, NTGService.mapiKey);
        String md5Value = NTGService.MD5(paramString);
        String[][] params = new String[][] {
                new String[] {"playerid", NTGService.maccount },
                new String[] { "gameid", NTGService.mgameId },
                new String[] { "serverid", serverId },
                new String[] { "roleid", roleId },
                new String[] { "checksum", md5Value }
        };
        JSONObject jsonResult = NTGService.jsonRequest(NTGService.getAPIURL().concat("/CreateRole.aspx"), params);
        // A null reply is treated as a failed connection.
        if (jsonResult == null) {
            NTGService.runAtUIThread(new CreateRoleConnectFailedRunnable(this));
        } else {
            if (!jsonResult.isNull("errorCode")) {
                try {
                    int ret_status = jsonResult.getInt("errorCode");
                    // Zero means success. Any other code is passed on with the server's
                    // errorMessage, or with the system-error text when that field is null.
                    if (ret_status == 0) {
                        NTGService.runAtUIThread(new CreateRoleSuccessRunnable(this, roleId));
                    } else {
                        String errMessage = "系統錯誤";
                        if (!jsonResult.isNull("errorMessage")) {
                            errMessage = jsonResult.getString("errorMessage");
                        }
                        NTGService.runAtUIThread(new CreateRoleErrorRunnable(this, ret_status, errMessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NTGService.runAtUIThread(new CreateRoleExceptionRunnable(this));
                }
            } else {
                NTGService.runAtUIThread(new CreateRoleNoCodeRunnable(this));
            }
        }
    }
}
