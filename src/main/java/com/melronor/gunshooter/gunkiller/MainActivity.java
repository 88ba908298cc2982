package com.melronor.gunshooter.gunkiller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.facebook.ads.AdSize;
import com.frad.lib.ui.AdSDK;
import com.frad.lib.ui.ConfigAds;
import com.frad.lib.ui.OnListenerForGift;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.pay.common.CoinsTmp;
import com.pay.common.PaySuccessSendToU3D;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.Locale;

/**
 * Hosts the Unity player and answers the game's AbsSDK callbacks, mostly by showing ads through
 * adSDK.
 */
public class MainActivity extends UnityPlayerNativeActivity implements AbsSDK {

    int pauseCount = 0;

    /**
     * Stays null if setup in onCreate throws, so every use below checks for null first.
     */
    private AdSDK adSDK;

    /**
     * Each lifecycle callback runs the superclass first and then forwards to adSDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (adSDK != null) adSDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adSDK != null) adSDK.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adSDK != null) adSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adSDK != null) adSDK.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adSDK != null) adSDK.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure here is only logged, so the ad setup below still runs.
        try {
            CoinsTmp.getCoinsTmp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            SDK.init(this);

            ConfigAds configAds = new ConfigAds.Builder(this)
                    .addIdTestDevice("")
                    .enableBannerAd()
                    .addGravityBanner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                    .addAdsizeBannerAdmob(com.google.android.gms.ads.AdSize.BANNER)
                    .addUnitIdBannerAdmob("")
                    .addUnitIdInterstitialAdmob("")
                    .addIdBannerFacebook("")
                    .addIdInterstitalFacebook("")
                    .addIdNativeFacebook("")
                    .addAdSizeFacebook(AdSize.BANNER_320_50)
                    .addIdAppStartapp("")
                    .addDevhashMobileCore("")
                    .addIdUnityAd("")
                    .addAppIdAdcolony("")
                    .addZoneIdAdcolony("")
                    .addIdFlurryAPIKey("")
                    .build();
            adSDK = new AdSDK(this, configAds);
            adSDK.loadAd(5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetCoinsTmp() {
    }

    public void showDlg() {
    }

    public void getSign() {
    }

    public String getMyUUID() {
        return "";
    }

    /**
     * Gives language-country from the default locale, e.g. en-US. A locale with no country gives a
     * trailing dash, e.g. en-.
     */
    public String getLandC() {
        Locale loc = Locale.getDefault();
        return String.format("%s-%s", loc.getLanguage(), loc.getCountry());
    }

    /**
     * Any exception, such as a missing service, reports offline, the same as having no active
     * network.
     */
    public boolean isOnline() {
        boolean online = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                online = true;
            } else {
                online = false;
            }
        } catch (Exception e) {
            online = false;
        }

        return online;
    }

    /**
     * Coins are granted only from onCompleteTask. Start and error grant nothing.
     */
    public void onWatchToBuy() {
        if (adSDK != null) {
            // show ads khi user bam nut mua o man hinh game
            adSDK.showVideoForGift(new OnListenerForGift() {
                @Override
                public void onStartTask() {
                }

                @Override
                public void onErrorTask() {

                }

                @Override
                public void onCompleteTask() {
                    paySuccess();
                }
            });


        }
    }

    public void onNoBuy() {

    }

    /**
     * Dialogs must be built on the UI thread. Any failure while posting or building falls back to
     * onNoBuy.
     */
    public void showBuyForGift(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        // Not cancelable, so the player has to answer Yes or No.
                        dialog.setCancelable(false);
                        dialog.setTitle("Are You Watch Video To Buy Item Game ?");
                        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Without a connection no video is tried, and the purchase is
                                // declined.
                                if (isOnline()) {
                                    onWatchToBuy();
                                } else {
                                    onNoBuy();
                                }
                            }
                        });
                        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onNoBuy();
                            }
                        });
                        dialog.show();
                    } catch (Exception ex) {
                        onNoBuy();
                    }

                }
            });
        } catch (Exception e) {
            onNoBuy();
        }
    }

    @Override
    public void onExit() {
        if (adSDK != null) adSDK.showExitAd();
    }

    public void openURLLink(Context act, String strUri) {
        // Null or empty input does nothing, and a failure to start the viewer is ignored.
        try {
            if (act != null && !TextUtils.isEmpty(strUri)) {
                String urlToOpen = "";
                if (strUri.contains("http")) {
                    urlToOpen = strUri;
                } else {
                    urlToOpen = "market://details?id=" + strUri;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen));
                act.startActivity(intent);
            }
        } catch (Exception ex) {
        }


    }

    @Override
    public void onRate() {
        openURLLink(this, this.getPackageName());
    }

    @Override
    public void onShare() {
        if (adSDK != null) adSDK.showMore();
    }

    @Override
    public void onGameOver() {
        if (adSDK != null) adSDK.showAdGameOver();
    }

    /**
     * Every third pause shows the game-over ad and the rest show the feature ad. Counts 1 and 2
     * show the feature ad, 3 shows the game-over ad, and the cycle repeats.
     */
    @Override
    public void onGamePause() {
        pauseCount++;
        if (pauseCount % 3 == 0) {
            if (adSDK != null) adSDK.showAdGameOver();
        } else {
            if (adSDK != null) adSDK.showFeatureAd();
        }

    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameNextLevel() {

    }

    /**
     * Shares pauseCount with onGamePause. Once it reaches 3 it never drops, so every later call
     * shows the game-over ad.
     */
    @Override
    public void onShowInteristitial() {
        pauseCount++;
        if (adSDK != null) {
            if (pauseCount >= 3) {
                adSDK.showAdGameOver();
            } else {
                adSDK.showInteristitial();
            }
        }
    }

    @Override
    public void onShowBanner(int height) {

    }

    @Override
    public void onShowBanner() {

    }

    @Override
    public void onHideBanner() {

    }

    @Override
    public void onShowMore() {
        if (adSDK != null) adSDK.showMore();
    }

    @Override
    public void onShowAd(String id) {
        if (adSDK != null) adSDK.showInteristitial();
    }

    @Override
    public void onBuy(int id) {

    }

    /**
     * Set by onBuy(String) and read by paySuccess when the video completes.
     */
    String product;

    @Override
    public void onBuy(String product) {
        // A null product throws here. Any name containing coins becomes coins15, so every coin
        // purchase grants that pack.
        this.product = product;
        if (product.contains("coins")) {
            this.product = "coins15";
        }

        showBuyForGift(this);
    }

    /**
     * Sends whatever product was stored last. Failures are only logged.
     */
    void paySuccess() {
        try {
            PaySuccessSendToU3D.SendCoinsToU3dByPay(product, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowVideo() {
    }

    @Override
    public void onShowVideo(String zone) {
    }

    @Override
    public void onShowVideo(int id) {

    }

    @Override
    public void onGameMenuHome() {

    }
}
