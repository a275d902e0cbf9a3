/*
 * Reports a create-role reply that threw while being read as failure -1 with the fixed
 * system-error text, if a create-role notifier is set.
 */
package com.obnoto.sdklibs;

class CreateRoleExceptionRunnable implements Runnable {
    final CreateRoleRequestRunnable outer;

    CreateRoleExceptionRunnable(CreateRoleRequestRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (NTGService.mCreateRoleNotifier != null) {
            NTGService.mCreateRoleNotifier.CreateRoleFailed(-1, "系統錯誤");
        }
    }
}
