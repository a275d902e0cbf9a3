/*
 * Checks what the SDK sets up when the activity starts and shows its login window, and the
 * checksum and id getters the game calls. The settings file 92game.settings in the app's files
 * directory is read as JSON. For the prefill test it is written before a second activity is built,
 * so the values are on disk at creation. Each checksum is compared with an MD5 of the expected
 * format string, computed by the local md5 helper.
 */
package com.obnoto.sdklibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageButton;

import com.facebook.internal.CallbackManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import zenbetra.tankwar.MainActivity92;

/** The game's start, the login window, and the checksums and ids. */
public class GameStartTest extends GameTestBase {

    private static File settingsFile(Activity activity) {
        return new File(activity.getFilesDir(), "92game.settings");
    }

    @Test
    public void startCreatesSettingsAndRegistersFacebookCallback() throws Exception {
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(settingsFile(game).toPath()), StandardCharsets.UTF_8));
        assertEquals("", settings.getString("account"));
        assertEquals("", settings.getString("password"));
        // onActivityResult returning true for the Facebook login request code, even with a
        // cancelled result and no data, is how the test sees that start registered a Facebook
        // callback.
        assertTrue(NTGService.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                Activity.RESULT_CANCELED, null));
    }

    @Test
    public void loginWindowIsPrefilledFromSettingsAndShowsEveryButton() throws Exception {
        try (FileOutputStream out = new FileOutputStream(settingsFile(game))) {
            out.write("{\"account\":\"tank\",\"password\":\"secret\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The base class already built one activity; a new one is built so that it reads the
        // settings just written.
        game = Robolectric.buildActivity(MainActivity92.class).setup().get();

        showLoginWindow();

        assertEquals("tank", ((EditText) loginWindowView("txtAccount")).getText().toString());
        assertEquals("secret", ((EditText) loginWindowView("txtPassword")).getText().toString());
        for (String button : new String[] { "btnLogin", "btnForget", "btnReg", "btnFacebookLogin", "btnFastLogin" }) {
            ImageButton view = (ImageButton) loginWindowView(button);
            assertNotNull(button + " has its art", view.getDrawable());
            // Drawable.getIntrinsicWidth returns -1 when a drawable has no intrinsic size, so a
            // value above 0 means real art was loaded.
            assertTrue(button + " art has a size", view.getDrawable().getIntrinsicWidth() > 0);
            assertTrue(button + " is wired", view.hasOnClickListeners());
        }
    }

    @Test
    public void checksumsAreMd5OfTheGameFormats() throws Exception {
        // A fixed known digest of abc pins MD5 as plain lowercase-hex MD5.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MainActivity92.MD5("abc"));
        // Each expected string is the game's format with the arguments, game id and API key filled
        // in, and the checksum is the MD5 of that whole string.
        assertEquals(md5("!@YOUR_92GAME_GAME_ID#s1$r1-YOUR_92GAME_API_KEY^"), game.GetCheckSum("s1", "r1"));
        assertEquals(md5("-sc\\mc|YOUR_92GAME_GAME_ID/+s1=r1*YOUR_92GAME_API_KEY#"), game.GetCheckSum2("mc", "sc", "s1", "r1"));
        assertEquals(md5("qYOUR_92GAME_GAME_IDazs1wr1sYOUR_92GAME_API_KEYx"), game.GetCheckSum3("s1", "r1"));
        assertEquals("", game.GetAccount());
        assertEquals("YOUR_92GAME_GAME_ID", game.GetGameID());
        assertEquals("YOUR_FACEBOOK_APP_ID", game.GetFacebookID());
    }

    private static String md5(String text) throws Exception {
        // Characters are encoded as ISO-8859-1, one byte each. %032x on a positive BigInteger pads
        // with zeros, so a digest starting with zero bytes still gives 32 hex digits.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
