/*
 * Reads the first stored server game and the stored config into public fields, which SrService
 * uses to post its notification.
 */
package com.sp.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promoted game: the first game that the ads server sent.
 */
public class NotificationGooglePlayAds {
	public String selfDownloadPackageName;
	public String selfDownloadUrl;
	public String selfDownloadName;
	public String selfDownloadDesc;
	/**
	 * The name of its saved image, under iDoing3d.DPATH.
	 */
	public String googlePlayBgImageName;
	/**
	 * Whether its page opens in the Play Store app itself.
	 */
	public boolean bOpenGpDirect;

	/**
	 * Returns 0 when a promoted game is stored, and fills it in; 1 when none is.
	 */
	public int initAds(Context context) {
		try {
			JSONArray games = ItemGameFromServerManager.getStoredGames(context);
			// When nothing has been fetched yet or the list is empty, this returns 1 and leaves
			// the fields untouched.
			if (games.length() == 0) return 1;
			JSONObject game = games.getJSONObject(0);
			selfDownloadPackageName = game.getString("package");
			selfDownloadUrl = game.getString("url");
			selfDownloadName = game.getString("name");
			selfDownloadDesc = game.getString("desc");
			googlePlayBgImageName = game.getString("image");
			// A missing config reads as "{}", and optBoolean then gives false.
			JSONObject config = new JSONObject(context.getSharedPreferences(iDoing3d.SETTING_INFOS_ADS,
					Context.MODE_PRIVATE).getString(iDoing3d.ADS_CONFIG, "{}"));
			bOpenGpDirect = config.optBoolean("openDirect");
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return 1;
		}
	}
}
