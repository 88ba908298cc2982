/*
 * Shared helpers for the Robolectric tests. They start an ads server and point the app at it, read
 * Robolectric's log for what reached the game or a library, and wait for work done off the main
 * thread.
 */
package com.melronor.gunshooter.gunkiller;

import android.content.Context;

import com.sp.sdk.IDoing3dClient;
import com.sp.sdk.iDoing3d;
import com.unity3d.player.UnityPlayer;

import adsserver.AdsServer;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * The host's part in the tests: the ads server stand-in, and what reached the game and the logs.
 */
public class TestHost {

    /** Starts the ads server stand-in and points the app at it. */
    public static AdsServer startAdsServer() throws IOException {
        AdsServer server = new AdsServer();
        // The property stays set after the test, and each new server overwrites it.
        System.setProperty(IDoing3dClient.SERVER_URL_PROPERTY, server.url());
        return server;
    }

    /** What each message to the game carried, in order. */
    public static List<String> toGame() {
        List<String> messages = new ArrayList<String>();
        for (String message : logged(UnityPlayer.TAG)) {
            // Keeps the text between the last opening parenthesis and the final closing one of
            // each logged line; a line without parentheses stays whole.
            messages.add(message.replaceAll(".*\\((.*)\\)", "$1"));
        }
        return messages;
    }

    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits until the ads that the app fetches in the background are stored. */
    public static void awaitAds(final Context context) throws Exception {
        // IDoing3dClient writes the fetch time in the same commit as the games and the config, so
        // its presence means all of them are stored.
        await(() -> context.getSharedPreferences(iDoing3d.SETTING_INFOS_ADS, Context.MODE_PRIVATE)
                .contains(iDoing3d.ADS_GET_PRE_TIME));
    }

    /** Buys a pack as the game does, answering the watch-a-video dialog with that button. */
    public static void buyWithVideo(MainActivity activity, String product, int button) {
        activity.onBuy(product);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The main looper is run so that work posted by the click finishes before this returns.
        ShadowLooper.idleMainLooper();
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms and fails with "timed out" after 10 seconds; a done check that throws
        // ends the wait with that exception.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
