/*
 * Callbacks for role creation: the new role's id on success, or a failure code and message.
 */
package com.obnoto.sdklibs;

public interface NTGCreateRoleNotifier {

    public void CreateRoleSuccess(String roleId);
    public void CreateRoleFailed(int code, String message);
}
