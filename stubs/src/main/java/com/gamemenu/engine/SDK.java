package com.gamemenu.engine;

import android.app.Activity;

/**
 * Stand-in for the game-menu bridge, which no registry serves: it keeps the activity that the
 * game calls as its AbsSDK.
 */
public class SDK {
    public static AbsSDK sdk;

    public static void init(Activity activity) {
        sdk = (AbsSDK) activity;
    }
}
