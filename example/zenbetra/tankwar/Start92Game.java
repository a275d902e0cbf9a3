/*
 * Drives the whole login flow from outside the SDK, in one Robolectric test with native graphics
 * so views really draw. A local GameServer holding one account is started and its URL handed to
 * NTGService before the activity exists. After Start_92GameSDK() the main looper is pumped until a
 * dialog is showing. That dialog is drawn to a PNG, then its first two text fields are filled and
 * its second image button clicked. The looper is then pumped until the game reports an account,
 * and the account and one checksum are printed.
 */
package zenbetra.tankwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obnoto.sdklibs.NTGService;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part. It starts the game-server stand-in on loopback, points the SDK at it,
 * creates MainActivity92, calls Start_92GameSDK(), saves the login window to target/login-window.png,
 * logs in through that window as a user would and prints what the game then sees.
 * Run: mvn -q test -Dtest=Start92Game
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start92Game {

    @Test
    public void run() throws Exception {
        // Robolectric's log output, including the SDK's log lines, is sent to the console so it
        // appears next to the printed results.
        ShadowLog.stream = System.out;
        GameServer server = GameServer.start();
        server.addAccount("tank", "secret", "tank@example.com");
        // The URL is set before the activity is built and the SDK started, so requests made from
        // here on go to the local server.
        NTGService.setAPIURL(server.url());

        MainActivity92 game = Robolectric.buildActivity(MainActivity92.class).setup().get();
        game.Start_92GameSDK();
        Dialog window = null;
        // The window may appear only after posted or background work, so the looper is pumped
        // until the latest dialog exists and is showing. This wait has no deadline.
        while (window == null || !window.isShowing()) {
            idle();
            window = ShadowDialog.getLatestDialog();
        }

        View root = window.getWindow().getDecorView();
        // The decor view is measured to exactly the width and height in the window's layout
        // attributes and laid out at the origin. This gives it a concrete size to draw at, which
        // needs those attributes to be positive pixel sizes, because createBitmap rejects a zero
        // or negative size.
        root.measure(View.MeasureSpec.makeMeasureSpec(window.getWindow().getAttributes().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getWindow().getAttributes().height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // At the configured 360dp width and xxhdpi density (3x), a window as wide as the screen is
        // 1080 pixels wide, at 4 bytes per pixel in ARGB_8888.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws FileNotFoundException.
        File png = new File("target/login-window.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("login window saved to " + png.getAbsolutePath());

        // the user types an account and password and presses Login (the window's second image button)
        List<View> views = new ArrayList<View>();
        // Views are gathered parent first, then children in index order. The indexes used below
        // therefore depend on the order in which the layout declares its EditText and ImageButton
        // views.
        collect(root, views);
        List<EditText> fields = new ArrayList<EditText>();
        List<ImageButton> buttons = new ArrayList<ImageButton>();
        for (View v : views) {
            if (v instanceof EditText) fields.add((EditText) v);
            if (v instanceof ImageButton) buttons.add((ImageButton) v);
        }
        fields.get(0).setText("tank");
        fields.get(1).setText("secret");
        buttons.get(1).performClick();

        // Login replies come from background work, so the looper is pumped for at most 10000 ms.
        // On timeout nothing fails; an empty account is simply printed.
        long end = System.currentTimeMillis() + 10000;
        while (game.GetAccount().isEmpty() && System.currentTimeMillis() < end)
            idle();
        // One more pump lets work posted after the account appeared run before the results are
        // read.
        idle();
        System.out.println("GetAccount() = " + game.GetAccount());
        System.out.println("GetCheckSum(\"1\", \"hero\") = " + game.GetCheckSum("1", "hero"));
        server.stop();
    }

    /**
     * Pre-order recursive walk: each view is added before any of its descendants, and views that
     * are not ViewGroups end the recursion.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), into);
    }

    /**
     * Each call runs the tasks due on the main looper, then sleeps 20 ms so background threads can
     * reply before the next pump.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
