/*
 * Robolectric tests of the cross-promotion screens against a local ads server: the timed fetch of
 * the game list, the More Games and exit dialogs, the notification service and SrActivity. Before
 * each test, start() launches the server, builds an SrMainActivity and waits for its ads fetch,
 * and stop() shuts the server down afterwards. Helpers wipe the stored ads preferences, register a
 * package as installed, and render one list row to read a title. Most assertions read the store
 * link of an intent through Robolectric shadows.
 */
package com.sp.sdk;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.d3.game.SrMainActivity;
import com.google.android.gms.R;
import com.melronor.gunshooter.gunkiller.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.List;

import adsserver.AdsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
	/**
	 * This is the store link expected for the first served game, whether it comes from a list
	 * click, the notification or SrActivity's download button.
	 */
	private static final String SHOOTER_PAGE = "market://details?id=com.example.shooter";

	private AdsServer adsServer;
	/**
	 * This activity is rebuilt by start() for every test, so stored preferences are the only state
	 * one test can see from its own earlier steps.
	 */
	private SrMainActivity activity;

	@Before
	public void start() throws Exception {
		// The server runs before the activity is built; the first test then asserts that exactly
		// one list was served by the end of this setup.
		adsServer = TestHost.startAdsServer();
		activity = Robolectric.buildActivity(SrMainActivity.class).setup().get();
		TestHost.awaitAds(activity);
	}

	@After
	public void stop() {
		adsServer.stop();
	}

	private void storeNothing() {
		// Clearing these preferences drops the stored server data. The More Games list then shows
		// two rows instead of four, and the exit dialog closes itself.
		activity.getSharedPreferences(iDoing3d.SETTING_INFOS_ADS, Context.MODE_PRIVATE).edit().clear().commit();
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Registering the package with the shadow package manager makes it count as installed for
		// code that queries the PackageManager, with no APK needed.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}


	private String title(ListView list, int position, int id) {
		// A null convertView makes the adapter build a fresh row, so the title comes from exactly
		// what getView produces for that position.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void adsAreFetchedAtMostOnceADay() throws Exception {
		// The fetch done during start() is the only one so far.
		assertEquals(1, adsServer.listsServed.get());
		List<ItemGame> games = ItemGameFromServerManager.getItemListFromServer(activity);
		assertEquals(2, games.size());
		assertEquals("Example Shooter", games.get(0).getGameName());
		assertEquals("Example Racer", games.get(1).getGameName());
		assertEquals(64, games.get(1).getBitmap().getWidth());

		// This rebuild comes before the stored time is backdated. The final count of 2 rather than
		// 3 shows that this build fetched nothing, and that only the later build did.
		Robolectric.buildActivity(SrMainActivity.class).setup();
		final SharedPreferences ads = activity.getSharedPreferences(iDoing3d.SETTING_INFOS_ADS, Context.MODE_PRIVATE);
		// The time is moved one millisecond past the fetch interval, so the last-fetch time just
		// counts as expired. For example, with an interval of a day, dayAgo is a day and 1 ms
		// before now.
		final long dayAgo = System.currentTimeMillis() - iDoing3d.ADS_GET_INTERVAL_TIME_VALUE - 1;
		ads.edit().putLong(iDoing3d.ADS_GET_PRE_TIME, dayAgo).commit();
		Robolectric.buildActivity(SrMainActivity.class).setup();
		// The fetch completes in the background, so the test waits until a newer fetch time has
		// been stored before it counts requests.
		TestHost.await(() -> ads.getLong(iDoing3d.ADS_GET_PRE_TIME, 0) > dayAgo);
		assertEquals(2, adsServer.listsServed.get());
	}

	@Test
	public void moreGamesListsTheServersGamesThenTheLocalOnes() {
		activity.ShowMoreGames();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.dialog_list);
		// Four rows: the two served games, then two local ones. The no-server test shows that the
		// local games alone give 2 rows.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Example Shooter", title(list, 0, R.id.title1));
		// Row 2, the first local game, keeps its title under title2, while served rows use title1.
		assertEquals("Try our other game", title(list, 2, R.id.title2));
		ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.img);
		assertEquals(32, ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight());

		// Clicks pass no view, only a position and an id. getNextStartedActivity removes the
		// intent it returns, so each check sees the launch of the click just before it.
		list.performItemClick(null, 0, 0);
		assertEquals(SHOOTER_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
		list.performItemClick(null, 2, 2);
		assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.button_dialog_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitListListsTheSameWithExitAndRate() {
		activity.OpenExitAds();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.elg_list);
		// The exit list keeps the same order as the More Games list, with row 1 being the second
		// served game, but its row layout uses item_title1.
		assertEquals("Example Racer", title(list, 1, R.id.item_title1));
		// Row 3 is the second local game, whose package differs from row 2's com.example.game.
		list.performItemClick(null, 3, 3);
		assertEquals("market://details?id=com.example.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());

		dialog.findViewById(R.id.rate).performClick();
		// Rate opens the store page of the app's own package.
		assertEquals("market://details?id=com.melronor.gunshooter.gunkiller",
				shadowOf(activity).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.exit).performClick();
		// Exit finishes the activity itself, not just the dialog.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withNoServerGamesTheRowsAreTheLocalGames() {
		storeNothing();
		activity.ShowMoreGames();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void serviceNotifiesThePromotedGameUntilItIsInstalled() {
		// The service intent was started by the activity during setup, and it is reused so the
		// service built below gets that same intent.
		Intent service = shadowOf(activity).getNextStartedService();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);

		// The cached shooter icon is deleted first, and the notification checked below must still
		// be posted without it.
		new File(new FileUtils(activity).getFilePath(iDoing3d.DPATH + "shooter.png")).delete();
		// startCommand takes flags 0 and start id 1, and the second run below uses start id 2.
		Robolectric.buildService(SrService.class, service).create().startCommand(0, 1);
		// Every post here uses id 111, so each new notification replaces the one before it.
		Notification notification = notifications.getNotification(111);
		assertEquals("Example Shooter", notification.tickerText);
		assertEquals(SHOOTER_PAGE, shadowOf(notification.contentIntent).getSavedIntent().getDataString());

		// Given the app's own package, the notification opens SrActivity rather than a store link,
		// has no delete intent and cancels itself when tapped.
		new iDoing3dUtil().showNotification(activity, "Example Racer", "Race to the top",
				new FileUtils(activity).getFilePath(iDoing3d.DPATH + "racer.png"), activity.getPackageName(), true);
		assertEquals(SrActivity.class.getName(),
				shadowOf(notifications.getNotification(111).contentIntent).getSavedIntent().getComponent().getClassName());
		assertNull(notifications.getNotification(111).deleteIntent);
		assertTrue((notifications.getNotification(111).flags & Notification.FLAG_AUTO_CANCEL) != 0);

		// Cancelling everything first means the null at the end shows that the second run posted
		// nothing, rather than that an old notification was left over or removed.
		manager.cancelAll();
		// Once the promoted package counts as installed, the service posts no notification for it.
		install("com.example.shooter");
		Robolectric.buildService(SrService.class, service).create().startCommand(0, 2);
		assertNull(notifications.getNotification(111));
	}

	@Test
	public void srActivityShowsThePromotedGame() {
		SrActivity sr = Robolectric.buildActivity(SrActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.ivpic)).getDrawable()).getBitmap();
		assertEquals(32, shown.getWidth());
		assertEquals(64, shown.getHeight());

		dialog.findViewById(R.id.btDownload).performClick();
		assertEquals(SHOOTER_PAGE, shadowOf(sr).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.bt_cancel).performClick();
		// finish is checked only after the main looper idles, since cancel's work may be posted to
		// that looper rather than done at once.
		ShadowLooper.idleMainLooper();
		assertTrue(sr.isFinishing());

		// A directly constructed exit dialog finishes the activity passed to it when Exit is
		// clicked, just as OpenExitAds does.
		new iDoingExitDialog(activity, R.style.iDoingDialog, activity).show();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void promotionScreensCloseWithoutAGameToPromote() {
		// With the promoted game installed, SrActivity has nothing to show and finishes by itself
		// once the looper runs.
		install("com.example.shooter");
		SrActivity sr = Robolectric.buildActivity(SrActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(sr.isFinishing());

		storeNothing();
		iDoingExitDialog exitDialog = new iDoingExitDialog(activity, R.style.iDoingDialog, activity);
		exitDialog.show();
		ShadowLooper.idleMainLooper();
		// With no stored server data, the exit dialog closes itself, and an alert dialog titled
		// with app_name is the one left showing.
		assertFalse(exitDialog.isShowing());
		assertEquals(activity.getString(R.string.app_name),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
