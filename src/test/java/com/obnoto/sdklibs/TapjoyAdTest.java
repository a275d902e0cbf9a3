/*
 * Checks NTGService's Tapjoy and banner-ad calls, recording every Tapjoy notifier callback as a
 * line of text in a synchronized list, in the order received. Tapjoy init is driven with an app id
 * and key, and points are awarded through the Tapjoy connect instance. The offerwall intent is
 * read from the application's started activities, and point transfers draw on points awarded on
 * the local server. The banner test checks that getAdSmartBanner returns a loading smart banner on
 * the UI thread and null from a worker thread.
 */
package com.obnoto.sdklibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Tapjoy connect and points, offerwall, points transfer, and the ad banner. */
public class TapjoyAdTest extends GameTestBase {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void registerNotifier() {
        NTGService.setNTGTapjoyNotifier(new NTGTapjoyNotifier() {
            public void TapjoyOnConnected() {
                events.add("connected");
            }

            public void TapjoyInitResult(boolean success, String message) {
                events.add("init " + success);
            }

            public void ResponseTapPoints(int pointTotal) {
                events.add("points " + pointTotal);
            }

            public void ResponseVerifyPoints(String transcode, int pointTotal) {
                events.add("verified " + transcode + " " + pointTotal);
            }

            public void ResponseTransPoints(String transcode, int pointTotal) {
                events.add("transfer " + transcode + " " + pointTotal);
            }
        });
    }

    @Test
    public void connectThenPointsTotal() {
        NTGService.initTapjoy(game, "tapjoy-app", "tapjoy-key");
        // The awarded 25 points must come back as the total through ResponseTapPoints, after the
        // init result.
        TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(25);
        waitFor("the points", () -> events.size() == 2);
        assertEquals("[init true, points 25]", events.toString());
    }

    @Test
    public void connectFailureIsReported() {
        // An empty app id and key make init report failure, and no other callback follows.
        NTGService.initTapjoy(game, "", "");
        waitFor("the init result", () -> !events.isEmpty());
        settle();
        assertEquals("[init false]", events.toString());
    }

    private Intent nextStartedOnApplication() {
        // Activities started through the application are read here, not those started on the
        // game's activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void offerwallShowsForTheLoggedInRole() {
        NTGService.initTapjoy(game, "tapjoy-app", "tapjoy-key");
        waitFor("connected", () -> NTGService.mTapjoyIsConnected);
        NTGService.showTapjoyOfferwall(game, "s1", "hero");
        assertNull("not logged in: nothing shown", nextStartedOnApplication());

        loginAs("tank");
        NTGService.showTapjoyOfferwall(game, "s1", "hero");
        Intent offers = nextStartedOnApplication();
        assertEquals(TapjoyConnect.OffersScreen.class.getName(), offers.getComponent().getClassName());
        // The Tapjoy user id joins game id, account and the two given values with underscores; for
        // example, tank, s1 and hero give the game id followed by _tank_s1_hero.
        assertEquals("YOUR_92GAME_GAME_ID_tank_s1_hero", offers.getStringExtra(TapjoyConnect.EXTRA_USER_ID));
    }

    @Test
    public void pointsTransferIsRequestedThenVerifiedOnce() {
        loginAs("tank");
        // The server is given 50 points for tank under s1 and hero, which the next request
        // transfers.
        server.awardTapPoints("tank", "s1", "hero", 50);
        NTGService.SUGRequestTapPoints(game, "s1", "hero");
        waitFor("the transfer", () -> !events.isEmpty());
        // The transfer code is the second word of the recorded line; for example, transfer abc 50
        // gives abc.
        String transcode = events.get(0).split(" ")[1];
        assertEquals("transfer " + transcode + " 50", events.remove(0));

        NTGService.SUGVerifyTapPoints(game, "s1", "hero", 50, transcode);
        waitFor("the verification", () -> !events.isEmpty());
        assertEquals("verified " + transcode + " 50", events.remove(0));

        // refused: the same code again, and a role with no points left
        NTGService.SUGVerifyTapPoints(game, "s1", "hero", 50, transcode);
        NTGService.SUGRequestTapPoints(game, "s1", "hero");
        // Refusals give no callback, so progress is judged by the server's request count instead.
        waitFor("both refusals", () -> server.requests().size() >= 5);
        settle();
        // Neither a reused transfer code nor a transfer with no points left may call the notifier.
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void smartBannerOnlyOnTheUiThread() throws Exception {
        AdView banner = NTGService.getAdSmartBanner(game, "ca-app-pub-unit");
        assertEquals("ca-app-pub-unit", banner.getAdUnitId());
        assertEquals(AdSize.SMART_BANNER, banner.getAdSize());
        // The banner has already started loading an ad when it is returned.
        assertTrue(banner.isLoading());

        // Starts out holding the first banner, so the check below fails if the worker never stores
        // its result.
        AtomicReference<AdView> offThread = new AtomicReference<AdView>(banner);
        Thread worker = new Thread(() -> offThread.set(NTGService.getAdSmartBanner(game, "ca-app-pub-unit")));
        worker.start();
        // join waits for the worker to finish, and makes its write visible to this thread.
        worker.join();
        assertNull(offThread.get());
    }
}
