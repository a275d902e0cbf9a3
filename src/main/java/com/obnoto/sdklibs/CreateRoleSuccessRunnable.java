/*
 * Tells the create-role notifier, if one is registered, that a role was created, passing on the
 * role id that was sent in the request.
 */
package com.obnoto.sdklibs;

class CreateRoleSuccessRunnable implements Runnable {
    final CreateRoleRequestRunnable outer;
    private final String roleId;

    CreateRoleSuccessRunnable(CreateRoleRequestRunnable outer, String roleId) {
        this.outer = outer;
        this.roleId = roleId;
    }

    @Override
    public void run() {
        if (NTGService.mCreateRoleNotifier != null) {
            NTGService.mCreateRoleNotifier.CreateRoleSuccess(roleId);
        }
    }
}
