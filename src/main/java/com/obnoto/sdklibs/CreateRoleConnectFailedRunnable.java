/*
 * Reports a create-role request that got no reply to the create-role notifier, if one is
 * registered, as failure code -1 with the fixed system-error text.
 */
package com.obnoto.sdklibs;

class CreateRoleConnectFailedRunnable implements Runnable {
    final CreateRoleRequestRunnable outer;

    CreateRoleConnectFailedRunnable(CreateRoleRequestRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (NTGService.mCreateRoleNotifier != null) {
            NTGService.mCreateRoleNotifier.CreateRoleFailed(-1, "系統錯誤");
        }
    }
}
