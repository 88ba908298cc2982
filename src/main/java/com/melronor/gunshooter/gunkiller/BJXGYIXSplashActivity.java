package com.melronor.gunshooter.gunkiller;

import com.ad.splash.SplashActivity;

/**
 * Adds no behaviour of its own; everything on this screen comes from SplashActivity.
 */
public class BJXGYIXSplashActivity extends SplashActivity {
}
