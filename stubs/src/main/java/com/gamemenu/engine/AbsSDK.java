package com.gamemenu.engine;

/**
 * Stand-in for the game-menu bridge, which no registry serves: the calls that the game makes on
 * the app.
 */
public interface AbsSDK {
    void onExit();

    void onRate();

    void onShare();

    void onGameOver();

    void onGamePause();

    void onGameResume();

    void onGameNextLevel();

    void onShowInteristitial();

    void onShowBanner(int height);

    void onShowBanner();

    void onHideBanner();

    void onShowMore();

    void onShowAd(String id);

    void onBuy(int id);

    void onBuy(String product);

    void onShowVideo();

    void onShowVideo(String zone);

    void onShowVideo(int id);

    void onGameMenuHome();
}
