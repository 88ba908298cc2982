/*
 * Holds one game's display data. Server games are built with an icon bitmap and iconRes 0, and
 * local games with a null bitmap and a drawable resource, so a view uses whichever one is set.
 */
package com.sp.sdk;

import android.graphics.Bitmap;

/**
 * One game to promote: a server game has an icon bitmap, a local game an icon resource.
 */
public class ItemGame {
	private String gameName;
	private String gameDesc;
	private Bitmap bitmap;
	private int iconRes;
	public String downloadUrl;

	public ItemGame(String gameName, String gameDesc, String downloadUrl, Bitmap bitmap, int iconRes) {
		this.gameName = gameName;
		this.gameDesc = gameDesc;
		this.downloadUrl = downloadUrl;
		this.bitmap = bitmap;
		this.iconRes = iconRes;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameDesc() {
		return gameDesc;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getIconRes() {
		return iconRes;
	}
}
