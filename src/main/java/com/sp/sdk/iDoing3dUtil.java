/*
 * Checks whether a package is installed, hands a saved APK file to the system installer, and posts
 * notifications with a custom layout. hasInstalled builds on checkApkExist and caches each
 * positive result in the SETTING_INFOS preferences, so a later call answers from the cache without
 * asking the package manager. The four notification methods share one setup: icon, ticker text,
 * RemoteViews and a bitmap read from a file. They differ only in the Intent that a tap launches.
 * All of them post under id 111, so each one replaces whatever any of them posted before.
 */
package com.sp.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.RemoteViews;

import com.google.android.gms.R;

import java.io.File;

public class iDoing3dUtil {
	private NotificationManager mNotificationManager;
	
	private static final String sdktestma = "-1408891301";
	
    /**
     * Returns true only when the package manager resolves the name; GET_UNINSTALLED_PACKAGES also
     * matches packages that were uninstalled with their data kept. A null or empty name returns
     * false without any lookup.
     */
    public boolean checkApkExist(Context context, String packageName) {
		if (packageName==null || "".equals(packageName)) return false;
		boolean b = false;
		try {
		    context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		    b = true;
		} catch (PackageManager.NameNotFoundException e) {
		    b = false;
		}
		
		return b;	
    }

	/**
	 * Returns 1 when the name was cached by an earlier call, 2 when the package is found installed
	 * now (and caches it), and 0 otherwise. For example, the first call for an installed package
	 * gives 2, and every later call gives 1. Nothing here clears the cache, so a package removed
	 * afterwards still gives 1.
	 */
	public int hasInstalled(Context context, String packagename){
		SharedPreferences sp = context.getSharedPreferences(iDoing3d.SETTING_INFOS, Context.MODE_PRIVATE);
		String v = sp.getString(packagename, null);
		if(v != null)
			return 1;
		
		if (checkApkExist(context, packagename)) {
			SharedPreferences.Editor editor = sp.edit();
			// The key and the value are both the package name; only the key's presence is checked
			// above. commit writes synchronously before returning.
			editor.putString(packagename, packagename).commit();
			return 2;
		}
		
		return 0;
	}

	//加载APK(已经下载到本地写到SD卡)
	public void installApp(Context context, String saveName) {
		// saveName is a filesystem path; an ACTION_VIEW intent with the package-archive MIME type
		// hands that file to the system installer. NEW_TASK lets this start from a non-Activity
		// context.
		Intent install = new Intent();  
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		install.setAction(Intent.ACTION_VIEW);  
		install.setDataAndType(Uri.fromFile(new File(saveName)), "application/vnd.android.package-archive");  
		context.startActivity(install); 		
	}

	//发通知
	public void showNotification(Context context, String appName, String desc, String bmpName, String packageName, boolean bCancelOnTouch) {
        int icon = R.drawable.common_signin_btn_icon_focus_dark;
        CharSequence tickerText = appName;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        // RemoteViews inflates R.layout.idoing_notification from packageName, not from context, so
        // packageName must be the package that contains that layout.
        RemoteViews rv = new RemoteViews(packageName, R.layout.idoing_notification);
        
        // createFromPath returns null when the file is missing or cannot be decoded; the null
        // check then leaves the icon view without a bitmap instead of throwing.
        BitmapDrawable bmpDraw = (BitmapDrawable)Drawable.createFromPath(bmpName);
        Bitmap bitmap = bmpDraw == null ? null : bmpDraw.getBitmap();
        rv.setImageViewBitmap(R.id.icon, bitmap);
        rv.setTextViewText(R.id.text, desc);
        rv.setTextViewText(R.id.title, appName);

        notification.contentView = rv;

        // A tap opens SrActivity, and SINGLE_TOP reuses that activity if it is already on top.
        // Request code 0 with flags 0 returns the existing PendingIntent whenever an equal Intent
        // is pending.
        Intent intentProgram = new Intent(context, SrActivity.class);
        intentProgram.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendIntent = PendingIntent.getActivity(context, 0,
				intentProgram, 0);

        notification.contentIntent = pendIntent;
        
        // Without this flag the notification stays in the shade after a tap.
        if (bCancelOnTouch) notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 111 is shared by every method here, so at most one of these notifications is shown at
        // a time.
        notificationManager.notify(111, notification);
	}
	
	//发通知,点击打开链接
	public void showNotificationOpenGooglePlay(Context context, String appName, String desc, String bmpName, String packageName, String inUrl, boolean bOpenDirect, boolean bCancelOnTouch) {
        int icon = R.drawable.common_signin_btn_icon_focus_dark;
        CharSequence tickerText = appName;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        RemoteViews rv = new RemoteViews(packageName, R.layout.idoing_notification);
        
        BitmapDrawable bmpDraw = (BitmapDrawable)Drawable.createFromPath(bmpName);
        Bitmap bitmap = bmpDraw == null ? null : bmpDraw.getBitmap();
        rv.setImageViewBitmap(R.id.icon, bitmap);
        rv.setTextViewText(R.id.text, desc);
        rv.setTextViewText(R.id.title, appName);

        notification.contentView = rv;

        Intent intentProgram;
        // With bOpenDirect set, the explicit class name sends inUrl to the Play Store activity;
        // otherwise any app that handles the URL may take it.
        if (bOpenDirect) {
			intentProgram = new Intent(Intent.ACTION_VIEW, Uri.parse(inUrl));
			intentProgram.setClassName("com.android.vending",
					"com.android.vending.AssetBrowserActivity");
		} else {
			intentProgram = new Intent(Intent.ACTION_VIEW, Uri.parse(inUrl));
		}
		
        intentProgram.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent pendIntent = PendingIntent.getActivity(context, 0,
				intentProgram, 0);

        notification.contentIntent = pendIntent;
        
        if (bCancelOnTouch) notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(111, notification);
	}
	
	//自主下载
	public void showNotificationSelfDownload(Context context, String appName, String desc, String bmpName, String packageName) {
        int icon = R.drawable.common_signin_btn_icon_focus_dark;
        CharSequence tickerText = appName;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        RemoteViews rv = new RemoteViews(packageName, R.layout.idoing_notification);
        
        BitmapDrawable bmpDraw = (BitmapDrawable)Drawable.createFromPath(bmpName);
        Bitmap bitmap = bmpDraw == null ? null : bmpDraw.getBitmap();
        rv.setImageViewBitmap(R.id.icon, bitmap);
        rv.setTextViewText(R.id.text, desc);
        rv.setTextViewText(R.id.title, appName);

        notification.contentView = rv;
        
        // Unlike the other methods, this one never sets FLAG_AUTO_CANCEL, so the notification
        // stays after a tap. The tap opens SrActivity in a new task, with CATEGORY_HOME added.
        Intent intentProgram = new Intent(context, SrActivity.class);
        intentProgram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //使用addCategory方法添加的Category，对应<intent-filter>中的<category>元素内容。
        intentProgram.addCategory(Intent.CATEGORY_HOME);
        
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
        		intentProgram, 0);

        notification.contentIntent = contentIntent;
        
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(111, notification);	
	}
	
	//发通知,点击打开链接
	public void showNotificationWebViewDownload(Context context, String appName, String desc, String bmpName, String packageName, String inUrl) {
		
        int icon = R.drawable.common_signin_btn_icon_focus_dark;
        CharSequence tickerText = appName;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        RemoteViews rv = new RemoteViews(packageName, R.layout.idoing_notification);
        
        BitmapDrawable bmpDraw = (BitmapDrawable)Drawable.createFromPath(bmpName);
        Bitmap bitmap = bmpDraw == null ? null : bmpDraw.getBitmap();
        rv.setImageViewBitmap(R.id.icon, bitmap);
        rv.setTextViewText(R.id.text, desc);
        rv.setTextViewText(R.id.title, appName);

        notification.contentView = rv;

        // The tap hands inUrl to whichever app handles it. No flags are added, so this
        // notification also stays after a tap.
        Intent intentProgram = new Intent(Intent.ACTION_VIEW, Uri.parse(inUrl));

		PendingIntent pendIntent = PendingIntent.getActivity(context, 0,
				intentProgram, 0);

        notification.contentIntent = pendIntent;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(111, notification);
	}
}
