package com.frad.lib.ui;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad mediation library, which no registry serves, and its ad networks: it shows
 * no ad, it logs (tag AdSDK) each one that it is asked to show. A rewarded video is reported as
 * started and then completed; the exit ad ends the activity, as it does once the player leaves.
 */
public class AdSDK {
    public static final String TAG = "AdSDK";

    private final Activity activity;
    private final ConfigAds configAds;

    public AdSDK(Activity activity, ConfigAds configAds) {
        this.activity = activity;
        this.configAds = configAds;
    }

    private void log(String what) {
        Log.i(TAG, what);
    }

    public void loadAd(int timeoutMillis) {
        log("loadAd " + timeoutMillis + " ms " + configAds);
    }

    public void onStart() {
        log("onStart");
    }

    public void onStop() {
        log("onStop");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void showVideoForGift(OnListenerForGift listener) {
        listener.onStartTask();
        log("showVideoForGift");
        listener.onCompleteTask();
    }

    public void showExitAd() {
        log("showExitAd");
        activity.finish();
    }

    public void showMore() {
        log("showMore");
    }

    public void showAdGameOver() {
        log("showAdGameOver");
    }

    public void showFeatureAd() {
        log("showFeatureAd");
    }

    public void showInteristitial() {
        log("showInteristitial");
    }
}
