/*
 * Robolectric tests of how Electric_Shaver uses its ads, run against the AppLovin stubs. They
 * cover three things: the interstitial shown when the user presses back, the retry schedule when
 * every load fails for lack of a network, and where the banner view is placed. Private fields are
 * read through PrankScreensTest.field.
 */
package com.peldeto.vacuumcleanerprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ElectricShaverAdsTest {

    @Before
    public void registerTheClip() {
        // Each data source is given a 1000 ms clip with no preparation delay, so the shadow player
        // knows every clip the screen loads.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void backShowsTheLoadedInterstitialAndFinishesWhenItCloses() throws Exception {
        Electric_Shaver shaver = Robolectric.buildActivity(Electric_Shaver.class).setup().get();
        // The ad is already ready after setup because Robolectric reports an active network by
        // default, and the stub's posted load has run with it.
        MaxInterstitialAd interstitial = (MaxInterstitialAd) PrankScreensTest.field(shaver, "interstitialAd");
        assertTrue(interstitial.isReady());

        shaver.onBackPressed();
        // The stub's showAd clears ready and reports the ad displayed and then hidden in one call,
        // so the screen's hidden handling, which finishes it, runs inside onBackPressed.
        assertFalse(interstitial.isReady());
        assertTrue(shaver.isFinishing());
    }

    @Test
    public void failedLoadsAreRetriedWithGrowingDelays() {
        // The activity is built but not created, so the network can be removed before onCreate
        // starts the first load.
        ActivityController<Electric_Shaver> controller = Robolectric.buildActivity(Electric_Shaver.class);
        ConnectivityManager connectivity =
                (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network info, the stub answers every load with onAdLoadFailed.
        controller.create();

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Running the posted failure lets the screen schedule its first retry.
        looper.idle();
        // The delays double from 2 s and then stay at 64 s. Each idleFor runs the retry, which
        // fails again and schedules the next one, so the seventh delay shows the cap holding.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            // The delay is the next task's uptime minus the current uptime, so it is compared in
            // exact milliseconds.
            long delay = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            assertEquals(seconds * 1000, delay);
            looper.idleFor(Duration.ofMillis(delay));
        }
    }

    @Test
    public void bannerSitsInItsFrame() {
        Electric_Shaver shaver = Robolectric.buildActivity(Electric_Shaver.class).setup().get();
        FrameLayout banner = shaver.findViewById(R.id.banner_ad);
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
    }
}
