/*
 * Rebuilds the server's games from the JSON list that IDoing3dClient stored and the images it
 * saved, producing ItemGame entries in the server's order.
 */
package com.sp.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The games that the ads server sent last, as IDoing3dClient stored them. It reads only what is
 * stored, so the dialogs may call it on the UI thread.
 */
public class ItemGameFromServerManager {

	/**
	 * Each game is an object with package, name, desc, url (its store page) and image (the name of
	 * its saved image); the first is the promoted game.
	 */
	static JSONArray getStoredGames(Context context) throws JSONException {
		// Before any fetch the key is absent, and "[]" then gives an empty array, so callers get
		// no games.
		return new JSONArray(context.getSharedPreferences(iDoing3d.SETTING_INFOS_ADS,
				Context.MODE_PRIVATE).getString(iDoing3d.ADS_PACKAGES_LIST, "[]"));
	}

	public static List<ItemGame> getItemListFromServer(Context context) {
		List<ItemGame> list = new ArrayList<ItemGame>();
		FileUtils fileUtils = new FileUtils(context);
		try {
			JSONArray games = getStoredGames(context);
			for (int i = 0; i < games.length(); i++) {
				JSONObject game = games.getJSONObject(i);
				// decodeFile returns null when the image file is missing or cannot be decoded, so
				// such a game has no icon.
				Bitmap icon = BitmapFactory.decodeFile(fileUtils.getFilePath(iDoing3d.DPATH + game.getString("image")));
				list.add(new ItemGame(game.getString("name"), game.getString("desc"), game.getString("url"), icon, 0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
