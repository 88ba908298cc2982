/*
 * Robolectric tests for MainActivity and the splash screen that starts it. Through TestHost they
 * check what the ads SDK logged, what reached the game and which screens were started. start()
 * builds a fully set-up activity, and started() returns the data of the next started screen, or
 * null when nothing was started.
 */
package com.melronor.gunshooter.gunkiller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.frad.lib.ui.AdSDK;
import com.gamemenu.engine.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String started(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void launcherOpensMainActivity() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry is the splash, which must start MainActivity and finish itself.
        assertEquals(BJXGYIXSplashActivity.class.getName(), launch.getComponent().getClassName());

        BJXGYIXSplashActivity splash = Robolectric.buildActivity(BJXGYIXSplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startSetsUpTheBridgeAndTheAdsAndForwardsTheLifecycle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup registers the activity as SDK.sdk.
        assertSame(controller.get(), SDK.sdk);
        controller.pause().stop().destroy();

        // Entry 0 is the ad load, with 5000 ms and a test device id. Entries 1 to 5 are the
        // lifecycle calls, forwarded in order.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onDestroy"),
                TestHost.logged(AdSDK.TAG).subList(1, 6));
        assertTrue(TestHost.logged(AdSDK.TAG).get(0).startsWith("loadAd 5000 ms {idTestDevice="));
    }

    @Test
    public void watchingAVideoToBuyGivesTheCoinsOfCoins15() {
        MainActivity activity = start();
        // Accepting the video gives 15000 coins for coins33.
        TestHost.buyWithVideo(activity, "coins33", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("15000"), TestHost.toGame());

        // Declining the video, or accepting it with no active network, sends nothing, so the list
        // still holds a single entry.
        TestHost.buyWithVideo(activity, "coins33", DialogInterface.BUTTON_NEGATIVE);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TestHost.buyWithVideo(activity, "coins33", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("15000"), TestHost.toGame());
    }

    @Test
    public void gameEventsShowTheirAds() {
        // This first activity's call is logged as well, because Robolectric's log is shared by
        // every activity in the test.
        start().onShowInteristitial();
        MainActivity activity = start();
        activity.onGamePause();
        activity.onGamePause();
        activity.onGamePause();
        activity.onShowInteristitial();
        activity.onGameOver();
        activity.onShowAd("1");
        activity.onShowMore();
        activity.onShare();
        // onShare must not finish the activity; only onExit does.
        assertFalse(activity.isFinishing());
        activity.onExit();

        List<String> shown = new ArrayList<String>();
        // Only show entries count, and the ten calls above must produce ten show entries in
        // exactly this order.
        for (String logged : TestHost.logged(AdSDK.TAG)) {
            if (logged.startsWith("show")) shown.add(logged);
        }
        assertEquals(Arrays.asList("showInteristitial", "showFeatureAd", "showFeatureAd", "showAdGameOver",
                "showAdGameOver", "showAdGameOver", "showInteristitial", "showMore", "showMore", "showExitAd"), shown);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndLinksOpenTheStoreOrTheLink() {
        MainActivity activity = start();
        activity.onRate();
        assertEquals("market://details?id=com.melronor.gunshooter.gunkiller", started(activity));
        // A non-empty link opens as given, while an empty one starts nothing.
        activity.openURLLink(activity, "https://example.com/news");
        assertEquals("https://example.com/news", started(activity));
        activity.openURLLink(activity, "");
        assertNull(started(activity));
    }

    @Test
    public void deviceFacts() {
        MainActivity activity = start();
        Locale.setDefault(Locale.CANADA_FRENCH);
        // The country follows the dash, and a locale with only a language leaves it empty, which
        // gives fr-.
        assertEquals("fr-CA", activity.getLandC());
        Locale.setDefault(Locale.FRENCH);
        assertEquals("fr-", activity.getLandC());

        assertTrue(activity.isOnline());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, isOnline reports false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(activity.isOnline());
    }
}
