/*
 * Passes a nonzero server error code and its message from a create-role reply on to the
 * create-role notifier.
 */
package com.obnoto.sdklibs;

class CreateRoleErrorRunnable implements Runnable {
    final CreateRoleRequestRunnable outer;
    private final int errorCode;
    private final String errorMessage;

    CreateRoleErrorRunnable(CreateRoleRequestRunnable outer, int errorCode, String errorMessage) {
        this.outer = outer;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // With no notifier registered, nothing happens and the failure is dropped.
        if (NTGService.mCreateRoleNotifier != null) {
            NTGService.mCreateRoleNotifier.CreateRoleFailed(errorCode, errorMessage);
        }
    }
}
