/*
 * Callbacks for role login: the role's id on success, or a failure code and message.
 */
package com.obnoto.sdklibs;

public interface NTGRoleLoginNotifier {

    public void RoleLoginSuccess(String roleId);
    public void RoleLoginFailed(int code, String message);
}
