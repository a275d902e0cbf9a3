/*
 * Runs NTGService.SUGRoleLogin for one role id, printing any exception instead of letting it leave
 * run.
 */
package com.obnoto.sdklibs;

class RoleLoginRunnable implements Runnable {
    private final String roleId;

    RoleLoginRunnable(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public void run() {
        try {
            NTGService.SUGRoleLogin(roleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
