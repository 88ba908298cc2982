/*
 * Callbacks through which the promotion dialogs exit the game, rate it or show the exit dialog.
 */
package com.sp.sdk;

/**
 * What the promotion dialogs ask of the game activity.
 */
public interface RateAndExitInf {
	void exitGame();

	void rateGame();

	void showExitDlg();
}
