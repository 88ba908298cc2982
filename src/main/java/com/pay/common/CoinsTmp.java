/*
 * Keeps a running total of coins sent to the game but not yet confirmed. addCoinsTmp adds to it on
 * each send, getCoinsTmp resends it and resetCoinsTmp sets it back to zero.
 */
package com.pay.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

/**
 * The coins sent to the game that it has not credited yet, kept in SharedPreferences so that they
 * outlive the process.
 */
public class CoinsTmp {
	private static final String PREFS = "CoinsTmp";
	private static final String COINS = "coins";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Sends the pending coins to the game again, since it may have closed before crediting them.
	 */
	public static void getCoinsTmp(Context context) {
		// A missing key reads as 0, so nothing is resent before the first purchase.
		int coins = prefs(context).getInt(COINS, 0);
		if (coins > 0) {
			UnityPlayer.UnitySendMessage(PaySuccessSendToU3D.U3D_OBJECT, PaySuccessSendToU3D.U3D_METHOD,
					String.valueOf(coins));
		}
	}

	/**
	 * Called once the game has credited the pending coins.
	 */
	public static void resetCoinsTmp(Context context) {
		prefs(context).edit().putInt(COINS, 0).commit();
	}

	static void addCoinsTmp(Context context, int coins) {
		SharedPreferences prefs = prefs(context);
		// The old total is read and the sum written in one commit; for example, 15000 pending plus
		// 72000 stores 87000.
		prefs.edit().putInt(COINS, prefs.getInt(COINS, 0) + coins).commit();
	}
}
