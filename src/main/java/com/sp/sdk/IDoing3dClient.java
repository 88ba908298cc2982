/*
 * Downloads the ads server's list of games to promote on a background thread and saves each game's
 * image under iDoing3d.DPATH in the files directory. It then stores the list, the config and the
 * fetch time in SharedPreferences, where ItemGameFromServerManager and NotificationGooglePlayAds
 * read them.
 */
package com.sp.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the games to promote from the ads server, at most once per
 * iDoing3d.ADS_GET_INTERVAL_TIME_VALUE unless forced. The system property ads.server.url points
 * it at another server than iDoing3d.ADS_SERVER_URL.
 */
public class IDoing3dClient {
	public static final String SERVER_URL_PROPERTY = "ads.server.url";

	private Context context;

	public IDoing3dClient(Context context) {
		// The application context is kept, so the background thread holds no activity.
		this.context = context.getApplicationContext();
	}

	public void getAds(boolean force) {
		final SharedPreferences sp = context.getSharedPreferences(iDoing3d.SETTING_INFOS_ADS, Context.MODE_PRIVATE);
		// The last fetch time defaults to 0, so the first call always fetches. A failed fetch
		// stores no time, so the next call tries again.
		if (!force && System.currentTimeMillis() - sp.getLong(iDoing3d.ADS_GET_PRE_TIME, 0) < iDoing3d.ADS_GET_INTERVAL_TIME_VALUE) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					fetch(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The server answers {"config": {...}, "games": [...]} (see ItemGameFromServerManager); each
	 * game's image is fetched relative to the server's address. The games are stored last, once
	 * their images are saved.
	 */
	private void fetch(SharedPreferences sp) throws Exception {
		// The property is read on every fetch, so setting it at runtime takes effect on the next
		// fetch.
		URL url = new URL(System.getProperty(SERVER_URL_PROPERTY, iDoing3d.ADS_SERVER_URL)
				+ "?version=" + iDoing3d.ADS_SERVER_VERSION
				+ "&package=" + URLEncoder.encode(context.getPackageName(), "UTF-8"));
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		copy(url, answer);
		JSONObject ads = new JSONObject(answer.toString("UTF-8"));
		JSONArray games = ads.getJSONArray("games");
		FileUtils fileUtils = new FileUtils(context);
		for (int i = 0; i < games.length(); i++) {
			String image = games.getJSONObject(i).getString("image");
			File file = new File(fileUtils.getFilePath(iDoing3d.DPATH + image));
			// The image name may contain directories, and these are created first.
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				// The image is resolved against the list URL, so it replaces that URL's last path
				// segment and the query is dropped; an absolute image URL is used as is.
				copy(new URL(url, image), out);
			} finally {
				out.close();
			}
		}
		// All three values go out in one commit, and because the time is written only here, its
		// presence marks a complete fetch.
		sp.edit().putString(iDoing3d.ADS_PACKAGES_LIST, games.toString())
				.putString(iDoing3d.ADS_CONFIG, ads.getJSONObject("config").toString())
				.putLong(iDoing3d.ADS_GET_PRE_TIME, System.currentTimeMillis()).commit();
	}

	private static void copy(URL url, OutputStream out) throws IOException {
		InputStream in = url.openStream();
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
