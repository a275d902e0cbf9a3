/*
 * Drives each way into and out of the login flow through the SDK's dialogs and calls, with the
 * local server holding the accounts. Results are read from the game's account getter, the saved
 * settings file, the latest alert's message, the server's request list and the SDK's log. Dialog
 * fields are found by id and buttons clicked, and background replies are awaited by pumping the
 * main looper. Alert messages are compared with the exact strings the SDK shows. Facebook login is
 * answered by building the started FacebookActivity from its intent and feeding its result back to
 * the game.
 */
package com.obnoto.sdklibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.facebook.FacebookActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Account, fast, register, forgotten password, Facebook and cancel, from the login window. */
public class LoginWindowTest extends GameTestBase {

    @Test
    public void accountLoginReachesTheGameAndIsRemembered() throws Exception {
        loginAs("tank");

        // After a successful login the window object is kept but no longer shown.
        assertFalse(NTGService.dlgLogin.isShowing());
        JSONObject settings = savedSettings();
        assertEquals("tank", settings.getString("account"));
        assertEquals("secret", settings.getString("password"));
        // Billing set-up completes asynchronously, so it is polled rather than asserted at once.
        waitFor("billing set up", NTGService::getIabInitializeStatus);
    }

    @Test
    public void wrongPasswordShowsLoginFailedAndKeepsTheWindow() {
        server.addAccount("tank", "secret", "tank@example.com");
        loginThroughWindow("tank", "wrong");

        // A wrong password gives the fixed failure alert; the window stays open and no account
        // reaches the game.
        waitFor("the failure message", () -> "登入失敗".equals(latestAlertMessage()));
        assertTrue(NTGService.dlgLogin.isShowing());
        assertEquals("", game.GetAccount());
    }

    private JSONObject savedSettings() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(
                new File(game.getFilesDir(), "92game.settings").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void loginFailureWithoutTheWindowShowsTheMessage() {
        // Uncaught exceptions on any thread are recorded instead of ending the run, so a crash in
        // a background reply shows up as a failed check at the end.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            server.addAccount("tank", "secret", "tank@example.com");
            NTGService.mIsSingleUserGame = true; // a saved account, logged in without the window
            // A wrong password with no window open must still end in the failure alert.
            NTGService.StartAccountLogin("tank", "wrong");
            waitFor("the failure message", () -> "登入失敗".equals(latestAlertMessage()));
            // Kept so the next wait can tell a new alert from this one, which carries the same
            // message.
            AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();

            // With the server stopped, the fast login cannot connect, and that failure must give
            // the same alert.
            server.stop();
            NTGService.SUGFastLogin(game);
            waitFor("the fast login failure message", () -> ShadowAlertDialog.getLatestAlertDialog() != first
                    && "登入失敗".equals(latestAlertMessage()));
            // Lets any late background thread finish before the recorded crashes are checked.
            settle();
        } finally {
            // The previous handler is restored even when a wait fails, so later tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("no thread crashed", List.of(), crashes);
        // Neither failure path created a login window.
        assertNull(NTGService.dlgLogin);
    }

    @Test
    public void fastLoginGivesTheGameAGuestAccount() throws Exception {
        showLoginWindow();
        loginWindowView("btnFastLogin").performClick();
        // Fast login gives the game a guest account and saves it in the settings file as the
        // remembered account.
        waitFor("guest login", () -> game.GetAccount().startsWith("guest"));
        assertEquals(game.GetAccount(), savedSettings().getString("account"));

        // Clearing dlgLogin makes the second fast login run with no login window.
        NTGService.dlgLogin = null;
        NTGService.SUGFastLogin(game);
        String first = game.GetAccount();
        // Each fast login must produce a different guest account.
        waitFor("second guest login", () -> game.GetAccount().startsWith("guest") && !game.GetAccount().equals(first));
    }

    @Test
    public void registeredAccountCanLogIn() {
        showLoginWindow();
        loginWindowView("btnReg").performClick();
        waitFor("the register dialog", () -> NTGService.dlgRegister != null && NTGService.dlgRegister.isShowing());
        ((EditText) NTGService.dlgRegister.findViewById(R.id.txtAccount)).setText("newbie");
        ((EditText) NTGService.dlgRegister.findViewById(R.id.txtPassword)).setText("pw1");
        ((EditText) NTGService.dlgRegister.findViewById(R.id.txtConfirmPassword)).setText("pw1");
        ((EditText) NTGService.dlgRegister.findViewById(R.id.txtEmail)).setText("newbie@mail.example.com");
        ((AlertDialog) NTGService.dlgRegister).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the request runs off the UI thread: the click returns before any answer shows
        assertSame(NTGService.dlgRegister, ShadowAlertDialog.getLatestAlertDialog());

        waitFor("the thank-you message", () -> String.valueOf(latestAlertMessage()).startsWith("感謝您註冊成為遊戲會員"));
        // The new account can log in straight away with the password given at registration.
        NTGService.StartAccountLogin("newbie", "pw1");
        waitFor("login of the new account", () -> "newbie".equals(game.GetAccount()));
    }

    @Test
    public void registerChecksTheFieldsBeforeSending() {
        showLoginWindow();
        // Each row holds account, password, confirmation, email and the expected alert. Each row
        // breaks one rule: empty account, empty password, mismatched confirmation, or an email
        // with no @ sign.
        String[][] cases = {
                { "", "pw", "pw", "a@example.com", "請輸入帳號!" },
                { "a", "", "", "a@example.com", "請輸入密碼!" },
                { "a", "pw", "px", "a@example.com", "密碼和確認密碼不同!" },
                { "a", "pw", "pw", "a.example.com", "Email格式不正確!" },
        };
        for (String[] c : cases) {
            loginWindowView("btnReg").performClick();
            waitFor("the register dialog", () -> NTGService.dlgRegister != null && NTGService.dlgRegister.isShowing());
            ((EditText) NTGService.dlgRegister.findViewById(R.id.txtAccount)).setText(c[0]);
            ((EditText) NTGService.dlgRegister.findViewById(R.id.txtPassword)).setText(c[1]);
            ((EditText) NTGService.dlgRegister.findViewById(R.id.txtConfirmPassword)).setText(c[2]);
            ((EditText) NTGService.dlgRegister.findViewById(R.id.txtEmail)).setText(c[3]);
            ((AlertDialog) NTGService.dlgRegister).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Each row waits for its own message; the rows are distinct, so a stale alert from the
            // previous row cannot match.
            waitFor(c[4], () -> c[4].equals(latestAlertMessage()));
        }
        // None of the rejected forms reached the server.
        assertFalse(server.requests().contains("Registering.aspx"));
    }

    /**
     * Shows the login window, opens the forget dialog from it, fills player id and email through
     * NTGService's id table, and presses the positive button.
     */
    private void submitForgetDialog(String playerId, String email) {
        showLoginWindow();
        loginWindowView("btnForget").performClick();
        waitFor("the forget dialog", () -> NTGService.dlgForget != null && NTGService.dlgForget.isShowing());
        ((EditText) NTGService.dlgForget.findViewById(NTGService.getId(NTGService.mDialogForgetIds, "txtPlayerId"))).setText(playerId);
        ((EditText) NTGService.dlgForget.findViewById(NTGService.getId(NTGService.mDialogForgetIds, "txtEMail"))).setText(email);
        NTGService.dlgForget.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void forgottenPasswordSendsTheMail() {
        server.addAccount("tank", "secret", "tank@example.com");
        submitForgetDialog("tank", "tank@example.com");
        // The expected text is the SDK's mail-sent message, written with Unicode escapes.
        waitFor("the mail-sent message", () -> "\u91CD\u8A2D\u5BC6\u78BC\u90F5\u4EF6\u5DF2\u767C\u9001\uFF0C\u8ACB\u6AA2\u67E5\u60A8\u7684\u4FE1\u7BB1!"
                .equals(latestAlertMessage()));
        assertTrue(server.requests().contains("ForgetPass.aspx"));
    }

    @Test
    public void forgottenPasswordErrors() {
        server.addAccount("tank", "secret", "tank@example.com");
        submitForgetDialog("tank", "other@example.com");
        // A server refusal is shown with its error code in parentheses at the end; the mismatched
        // email is expected to give code 2.
        waitFor("the error-code message", () -> String.valueOf(latestAlertMessage()).endsWith("(2)"));

        submitForgetDialog("", "tank@example.com");
        waitFor("the missing id message", () -> "必需輸入會員帳號".equals(latestAlertMessage()));
        // Only the first submission reached the server, so the empty-id check happens before any
        // request.
        assertEquals(1, server.requests().stream().filter("ForgetPass.aspx"::equals).count());
    }

    /** The Facebook login screen the SDK started, answered by its button (or Back), handed back to the game. */
    private void answerFacebookScreen(boolean login) {
        // getNextStartedActivityForResult removes the started request from the queue, so each call
        // answers one Facebook screen.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertNotNull("the Facebook login screen was started", started);
        // The screen is built from the exact intent the SDK started, so it sees the same request
        // extras.
        FacebookActivity screen = Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get();
        // android.R.id.button1 is taken as the screen's login button; Back leaves the screen
        // without pressing it.
        if (login)
            screen.findViewById(android.R.id.button1).performClick();
        else
            screen.onBackPressed();
        int resultCode = shadowOf(screen).getResultCode();
        Intent data = shadowOf(screen).getResultIntent();
        // The screen's result code and intent are delivered to the game's activity as the answer
        // to the original request, which is how the SDK's callback receives them.
        shadowOf(game).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void facebookLoginGivesTheGameThePlayer() {
        showLoginWindow();
        loginWindowView("btnFacebookLogin").performClick();
        answerFacebookScreen(true);
        // Facebook players reach the game with an account starting with fb.
        waitFor("Facebook login", () -> game.GetAccount().startsWith("fb"));
        assertTrue(server.requests().contains("FacebookLogin.aspx"));
    }

    @Test
    public void cancelledFacebookLoginLogsNobodyIn() {
        game.Start_92GameSDK(); // sets the game's login notifier
        // facebookLogin is called directly, without the login window.
        NTGService.facebookLogin();
        answerFacebookScreen(false);
        // Waits so that a late server request would show up before the checks that none was made.
        settle();
        assertEquals("", game.GetAccount());
        assertFalse(server.requests().contains("FacebookLogin.aspx"));
    }

    @Test
    public void backOnTheLoginWindowCancelsLogin() {
        showLoginWindow();
        // The log is cleared so only lines caused by the Back key are searched.
        ShadowLog.clear();
        // Both the key-down and key-up halves of a real Back press are sent. The SDK must log
        // LoginCancel under the tag 92game.
        NTGService.dlgLogin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        NTGService.dlgLogin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowLog.getLogsForTag("92game").stream().anyMatch(l -> l.msg.equals("LoginCancel")));
    }
}
