/*
 * Two runs that print the app's path instead of asserting anything. One goes from the launcher
 * through the splash into MainActivity; the other goes into SrMainActivity with an ads server and
 * lists the games it fetched.
 */
package com.melronor.gunshooter.gunkiller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.d3.game.SrMainActivity;
import com.sp.sdk.ItemGame;
import com.sp.sdk.ItemGameFromServerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import adsserver.AdsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's starts, kept out of the test run: Robolectric, as the host, starts the app as
 * Android does, and this prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void printTheLog() {
        // Robolectric's log goes to standard output, so the app's own log lines appear between the
        // printed steps.
        ShadowLog.stream = System.out;
    }

    /** From the launcher: the splash opens MainActivity, which loads the ads. */
    @Test
    public void launcher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("> launcher starts " + launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(BJXGYIXSplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("> splash starts " + next.getComponent().getClassName() + ", finishing: " + splash.isFinishing());
        // MainActivity is built with the very intent the splash started, as Android would deliver
        // it.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** SrMainActivity, with the ads server stand-in: it starts SrService and fetches the games to promote. */
    @Test
    public void srMainActivity() throws Exception {
        AdsServer adsServer = TestHost.startAdsServer();
        // The server is stopped in finally even when a step fails.
        try {
            Intent intent = new Intent().setClassName(app, SrMainActivity.class.getName());
            System.out.println("> start " + intent.getComponent().getClassName());
            SrMainActivity activity = Robolectric.buildActivity(SrMainActivity.class, intent).setup().get();
            System.out.println("> it starts " + shadowOf(activity).getNextStartedService().getComponent().getClassName());
            // The games are stored by a background thread, so they are read only after awaitAds
            // returns.
            TestHost.awaitAds(activity);
            // getItemListFromServer reads only what was stored, with icons taken from the saved
            // images.
            for (ItemGame game : ItemGameFromServerManager.getItemListFromServer(activity)) {
                System.out.println("> fetched " + game.getGameName() + ", " + game.downloadUrl);
            }
        } finally {
            adsServer.stop();
        }
    }
}
