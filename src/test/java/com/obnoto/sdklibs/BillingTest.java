/*
 * Checks in-app purchases as the game sees them, with the billing helper's test switch deciding
 * whether a purchase counts as paid. buy() starts a purchase and takes the started
 * activity-for-result request. Handing that result back with RESULT_OK drives the SDK to report to
 * the server and queue values the game pops. Restores through QueryGPPurchase are checked to
 * report a token to the server each time, but to give the game only one event per token.
 */
package com.obnoto.sdklibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.util.IabHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Billing set-up and restore, and buying an item, as the game's C# reads them. */
public class BillingTest extends GameTestBase {

    /**
     * The purchase screen is started from posted or background work, so the looper is pumped until
     * a started-for-result intent is pending. The SDK is expected to use request code 10001.
     */
    private ShadowActivity.IntentForResult buy(String itemCode) {
        game.google_buy("s1", "hero", itemCode);
        waitFor("the purchase screen", () -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);
        return started;
    }

    @Test
    public void paidItemReachesTheGame() {
        loginAs("tank");
        IabHelper.setPaidForTesting(true);
        ShadowActivity.IntentForResult started = buy("gem100");
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, null);

        // Once four entries are queued, they are popped one at a time: the event name, the item
        // code, a value starting with T, a non-empty value, and the text null.
        waitFor("the purchase event", () -> game.d_size() == 4);
        assertEquals("PurchaseFinished", game.d_pop(1));
        assertEquals("gem100", game.d_pop(1));
        assertTrue(game.d_pop(1).startsWith("T"));
        assertFalse(game.d_pop(1).isEmpty());
        assertEquals("null", game.d_pop(1));
        assertTrue(server.requests().contains("GPPurchaseStart.aspx"));
    }

    @Test
    public void unpaidItemGivesNoEvent() {
        loginAs("tank");
        ShadowActivity.IntentForResult started = buy("gem100");
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Half a second lets any late event or request arrive before the checks that nothing
        // happened.
        settle();
        assertEquals(0, game.d_size());
        assertFalse(server.requests().contains("GPPurchaseResult.aspx"));
    }

    @Test
    public void setUpThenRestoreReportsOwnedPurchasesOnce() {
        loginAs("tank");
        waitFor("billing set up", NTGService::getIabInitializeStatus);
        // paid, but the result never came back to the game (it was closed)
        IabHelper.setPaidForTesting(true);
        ShadowActivity.IntentForResult started = buy("gem500");

        // The restore finds the paid gem500 purchase, whose result was never handed back, and
        // reports it to the game like a fresh purchase.
        NTGService.QueryGPPurchase();
        waitFor("the restored purchase", () -> game.d_size() == 4);
        assertEquals("PurchaseFinished", game.d_pop(1));
        assertEquals("gem500", game.d_pop(1));

        // the server takes a purchase token once: a second restore gives no event
        game.d_pop(1);
        game.d_pop(1);
        NTGService.QueryGPPurchase();
        // This restore is expected to give no game event, so the wait counts the server's report
        // requests instead.
        waitFor("the second report", () -> server.requests().stream().filter("GPPurchaseResult.aspx"::equals).count() == 2);
        settle();
        assertEquals(0, game.d_size());

        // the late result consumes it; the server has taken that token already
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor("the third report", () -> server.requests().stream().filter("GPPurchaseResult.aspx"::equals).count() == 3);
        settle();
        assertEquals(0, game.d_size());
    }
}
