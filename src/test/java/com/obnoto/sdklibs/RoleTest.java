/*
 * Checks role creation and role login as the game sees them. Notifiers are registered before each
 * test and turn every callback into a line of text in a synchronized list. next() waits for a
 * line, lets late answers arrive, then requires exactly one line and removes it, so a doubled or
 * missing callback fails the test. The cases cover success, server refusals with their codes, an
 * unreachable server, and calls made before any login.
 */
package com.obnoto.sdklibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Creating a role and role login: exactly one answer per attempt. */
public class RoleTest extends GameTestBase {
    /**
     * Synchronized because callbacks write to the list while the test's waits read it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void registerNotifiers() {
        NTGService.setNTGCreateRoleNotifier(new NTGCreateRoleNotifier() {
            public void CreateRoleSuccess(String roleId) {
                events.add("created " + roleId);
            }

            public void CreateRoleFailed(int code, String message) {
                events.add("create failed " + code + " " + message);
            }
        });
        NTGService.setNTGRoleLoginNotifier(new NTGRoleLoginNotifier() {
            public void RoleLoginSuccess(String roleId) {
                events.add("logged in " + roleId);
            }

            public void RoleLoginFailed(int code, String message) {
                events.add("login failed " + code + " " + message);
            }
        });
    }

    private String next() {
        waitFor("an answer", () -> !events.isEmpty());
        settle();
        // The half-second settle before this count is what catches a second, late callback.
        assertEquals("exactly one answer: " + events, 1, events.size());
        return events.remove(0);
    }

    @Test
    public void createRoleThenLogIntoIt() {
        loginAs("tank");
        NTGService.SUGCreateRole("hero", "s1");
        assertEquals("created hero", next());
        NTGService.SUGRoleLogin("hero");
        assertEquals("logged in hero", next());
    }

    @Test
    public void serverRefusals() {
        loginAs("tank");
        NTGService.SUGCreateRole("hero", "s1");
        // The first create's answer is consumed, so the second attempt meets an existing role.
        next();
        NTGService.SUGCreateRole("hero", "s1");
        // A duplicate role name is refused with code 3 and the server's message; an unknown role
        // gives code 4.
        assertEquals("create failed 3 角色已存在", next());
        NTGService.SUGRoleLogin("ghost");
        assertEquals("login failed 4 角色不存在", next());
    }

    @Test
    public void unreachableServer() {
        loginAs("tank");
        server.stop();
        NTGService.SUGCreateRole("hero", "s1");
        // With no server reply, both calls fall back to code -1 and the SDK's default message.
        assertEquals("create failed -1 系統錯誤", next());
        NTGService.SUGRoleLogin("hero");
        assertEquals("login failed -1 系統錯誤", next());
    }

    @Test
    public void notLoggedIn() {
        NTGService.SUGCreateRole("hero", "s1");
        assertEquals("create failed -1 玩家尚未登入不可創建角色", next());
        NTGService.SUGRoleLogin("hero");
        assertEquals("login failed -1 玩家尚未登入不可登入角色", next());
        // Before any login, both calls answer with code -1 and a message of their own, without
        // contacting the server.
        assertFalse(server.requests().contains("CreateRole.aspx"));
        assertFalse(server.requests().contains("RoleLogin.aspx"));
    }
}
