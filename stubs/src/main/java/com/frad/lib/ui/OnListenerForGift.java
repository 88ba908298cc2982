package com.frad.lib.ui;

/**
 * Stand-in for the ad mediation library, which no registry serves: what a rewarded video reports.
 */
public interface OnListenerForGift {
    void onStartTask();

    void onErrorTask();

    void onCompleteTask();
}
