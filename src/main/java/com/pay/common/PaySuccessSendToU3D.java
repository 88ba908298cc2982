/*
 * Turns a pack name into a coin count and sends it as a string to the PayManager object's
 * OnPaySuccess method in Unity. The same count is added to the pending total in CoinsTmp.
 */
package com.pay.common;

import android.content.Context;

import com.d3.game.ItemManager;
import com.unity3d.player.UnityPlayer;

/**
 * Hands coins to the game. What is sent stays pending in CoinsTmp until the game has credited it.
 */
public class PaySuccessSendToU3D {
	public static final String U3D_OBJECT = "PayManager";
	public static final String U3D_METHOD = "OnPaySuccess";

	/**
	 * The pack being bought, carried from SrMainActivity.openPay to the billing.
	 */
	public static String tmpItemName = "";

	/**
	 * Hands over the coins of the pack of that name: the number in its goods name, 15000 for
	 * "15000 Coins". A name that matches no pack gives the first pack, as ItemManager does.
	 */
	public static void SendCoinsToU3dByPay(String name, Context context) {
		ItemManager.getInstance();
		String goodsName = ItemManager.getItemByName(name).getGoodsName();
		SendCoinsToU3dByOther(goodsName.replaceAll("\\D", ""), context);
	}

	public static void SendCoinsToU3dByOther(String coins, Context context) {
		UnityPlayer.UnitySendMessage(U3D_OBJECT, U3D_METHOD, coins);
		// coins must be a decimal integer string, because it is parsed here as well; an empty or
		// non-numeric string makes Integer.parseInt throw.
		CoinsTmp.addCoinsTmp(context, Integer.parseInt(coins));
	}
}
