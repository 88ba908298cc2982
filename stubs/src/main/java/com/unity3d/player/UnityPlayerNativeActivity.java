package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity, which no registry serves: a plain Activity,
 * so that the app's activities that extend it run without the engine.
 */
public class UnityPlayerNativeActivity extends Activity {
}
