/*
 * Runs NTGService.SUGCreateRole with the stored role and server ids, and catches and prints any
 * exception so it does not escape run.
 */
package com.obnoto.sdklibs;

class CreateRoleTask implements Runnable {
    private final String roleId;
    private final String serverId;

    CreateRoleTask(String roleId, String serverId) {
        this.roleId = roleId;
        this.serverId = serverId;
    }

    @Override
    public void run() {
        try {
            NTGService.SUGCreateRole(roleId, serverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
