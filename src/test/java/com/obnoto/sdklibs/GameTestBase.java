/*
 * Base for SDK tests under Robolectric. Before each test it resets the listed static fields of
 * NTGService, clears billing's paid flag, starts a fresh local GameServer, sets its URL and builds
 * a MainActivity92 through setup(); after each test the server stops. Helpers pump the main looper
 * while polling a condition, show and drive the login window by view name, log in a newly added
 * account, and read the latest alert's message. Order matters: the URL is set before the activity
 * is built, and showLoginWindow must run before loginWindowView.
 */
package com.obnoto.sdklibs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.util.IabHelper;

import gameserver.GameServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import zenbetra.tankwar.MainActivity92;

/** Starts the game-server stand-in and the game's activity, as a new process would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameServer server;
    protected MainActivity92 game;

    @Before
    public void startGame() throws Exception {
        // a new process: the SDK's static state starts empty
        NTGService.maccount = "";
        NTGService.mpassword = "";
        NTGService.dlgLogin = null;
        NTGService.dlgRegister = null;
        NTGService.dlgForget = null;
        NTGService.mPlayerIsLogin = false;
        NTGService.mIsSingleUserGame = false;
        NTGService.mTapjoyIsConnected = false;
        NTGService.isGPInitSuccessed = false;
        NTGService.mIabHelper = null;
        NTGService.mLoginNotifier = null;
        NTGService.mCreateRoleNotifier = null;
        NTGService.mRoleLoginNotifier = null;
        NTGService.mGooglePlayPurchaseNotifier = null;
        NTGService.mNTGTapjoyNotifier = null;
        // Cleared so a purchase counts as paid only in tests that set it.
        IabHelper.setPaidForTesting(false);
        server = GameServer.start();
        // Set before the activity is built, so requests made during setup already go to this
        // server.
        NTGService.setAPIURL(server.url());
        game = Robolectric.buildActivity(MainActivity92.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the UI thread until the condition holds; background threads answer meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Each round idles the looper, then checks the condition, then the 10 s deadline, then
        // sleeps 10 ms. A condition that holds on the last pump still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Lets any late answer arrive, for checks that something did not happen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        // A time-only condition keeps the looper pumping for 500 ms. That is well under waitFor's
        // 10 s limit, so this never fails.
        waitFor("late answers", () -> System.currentTimeMillis() > end);
    }

    /** What the game's C# does first: Start_92GameSDK, then the login window shows. */
    protected void showLoginWindow() {
        game.Start_92GameSDK();
        // Start_92GameSDK may show the window only after posted work, so the test waits until
        // dlgLogin exists and is showing.
        waitFor("the login window", () -> NTGService.dlgLogin != null && NTGService.dlgLogin.isShowing());
    }

    protected static View loginWindowView(String name) {
        // Resolves a view name through NTGService's id table for the login dialog. It needs
        // dlgLogin to be non-null, so showLoginWindow must have run first.
        return NTGService.dlgLogin.findViewById(NTGService.getId(NTGService.mDialogLoginIds, name));
    }

    /** A user types an account and password into the login window and presses Login. */
    protected void loginThroughWindow(String account, String password) {
        showLoginWindow();
        ((EditText) loginWindowView("txtAccount")).setText(account);
        ((EditText) loginWindowView("txtPassword")).setText(password);
        loginWindowView("btnLogin").performClick();
    }

    protected void loginAs(String account) {
        server.addAccount(account, "secret", account + "@example.com");
        loginThroughWindow(account, "secret");
        // Login counts as done only when the game reports this account, the SDK marks the player
        // logged in, and a purchase notifier is registered.
        waitFor("login of " + account, () -> account.equals(game.GetAccount()) && NTGService.mPlayerIsLogin
                && NTGService.getNTGGooglePlayPurchaseNotifier() != null);
    }

    protected static String latestAlertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has been shown, and String.valueOf turns a null message into
        // the text null.
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }
}
