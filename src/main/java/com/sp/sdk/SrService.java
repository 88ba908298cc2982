/*
 * Runs one check per start: it reads the stored promoted game and, if its package is not
 * installed, posts a notification with the image that IDoing3dClient saved.
 */
package com.sp.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Posts the notification of the stored promoted game when that game is not installed, then stops.
 */
public class SrService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationGooglePlayAds ads = new NotificationGooglePlayAds();
		iDoing3dUtil util = new iDoing3dUtil();
		if (ads.initAds(this) == 0 && util.hasInstalled(this, ads.selfDownloadPackageName) == 0) {
			// This is the same path under DPATH that IDoing3dClient wrote the image to.
			String image = new FileUtils(this).getFilePath(iDoing3d.DPATH + ads.googlePlayBgImageName);
			util.showNotificationOpenGooglePlay(this, ads.selfDownloadName, ads.selfDownloadDesc, image,
					getPackageName(), ads.selfDownloadUrl, ads.bOpenGpDirect, false);
		}
		stopSelf();
		// With START_NOT_STICKY the system does not restart the service after it is killed, so the
		// check runs again only on the next start.
		return START_NOT_STICKY;
	}
}
