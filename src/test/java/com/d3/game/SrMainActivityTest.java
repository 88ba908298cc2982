/*
 * Robolectric tests for SrMainActivity that call its methods as the game would and check what
 * follows: started screens, toasts, alerts, Games counters and messages to the game. Each test
 * gets a fresh ads server, whose URL goes into the system property that IDoing3dClient reads, and
 * a fully set-up activity. started() runs the main looper before it reads the next started screen,
 * because the activity posts its work there.
 */
package com.d3.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;

import com.android.vending.billing.BillingService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.melronor.gunshooter.gunkiller.TestHost;
import com.sp.sdk.SrService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import adsserver.AdsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SrMainActivityTest {
	private AdsServer adsServer;
	private SrMainActivity activity;

	@Before
	public void start() throws Exception {
		adsServer = TestHost.startAdsServer();
		activity = Robolectric.buildActivity(SrMainActivity.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		// Waits for the background fetch before stopping the server, so the fetch is not still
		// running when its server goes away.
		TestHost.awaitAds(activity);
		adsServer.stop();
	}

	/** The screen that the activity started last, after the main thread has run what was posted. */
	private Intent started() {
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void deviceFacts() {
		// getLandC joins the language and the country with a dash, so Germany gives de-DE.
		Locale.setDefault(Locale.GERMANY);
		assertEquals("de-DE", activity.getLandC());
		// The UUID must be lowercase hex in groups of 8-4-4-4-12 characters.
		assertTrue(activity.getMyUUID().matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
		Signature signature = new Signature("30820122");
		// The package's signatures are replaced by one known Signature, and getSign must return
		// that signature's toString.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { signature };
		assertEquals(signature.toString(), activity.getSign());
	}

	@Test
	public void startRunsTheServiceFetchesTheAdsAndStartsBilling() throws Exception {
		// Setting up the activity starts SrService, fetches the lists exactly once and connects
		// billing, which logs one line under BillingService.TAG.
		assertEquals(SrService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		TestHost.awaitAds(activity);
		assertEquals(1, adsServer.listsServed.get());
		assertEquals(1, TestHost.logged(BillingService.TAG).size());
	}

	@Test
	public void leaderboardsSignInThenSubmitTheScoreOfType1() {
		// Type 1 submits the score to leaderboard_xp before the leaderboards are shown.
		activity.ShowLeaderboardsRequested("1200", "1");
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", started().getAction());
		assertEquals(Long.valueOf(1200), Games.Leaderboards.bestScores.get("leaderboard_xp"));

		// Type 2 still shows the leaderboards but leaves leaderboard_xp at 1200.
		activity.ShowLeaderboardsRequested("5000", "2");
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", started().getAction());
		assertEquals(Long.valueOf(1200), Games.Leaderboards.bestScores.get("leaderboard_xp"));
	}

	@Test
	public void achievementsUnlockWhatTheLevelPasses() {
		// Level 25 unlocks exactly these three achievements, in this order.
		activity.ShowAchievementsRequested("25");
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started().getAction());
		assertEquals(Arrays.asList("achievement_culture_farm", "achievement_primary", "achievement_middle"),
				Arrays.asList(Games.Achievements.unlocked.toArray()));
	}

	@Test
	public void questsCountKillsAndAClaimGivesCoins() {
		// Each call adds its kills to event_first_kills: 3 and then 2 more gives 5.
		activity.showQuests("3");
		assertEquals("com.google.android.gms.games.SHOW_QUESTS", started().getAction());
		assertEquals(Long.valueOf(3), Games.Events.totals.get("event_first_kills"));
		activity.showQuests("2");
		assertEquals("com.google.android.gms.games.SHOW_QUESTS", started().getAction());
		assertEquals(Long.valueOf(5), Games.Events.totals.get("event_first_kills"));

		// The milestone's reward data, "30000 coins", appears in the toast, and its number, 30000,
		// is what reaches the game.
		Quest quest = new Quest("q1", "First kills", new Milestone("m1", "30000 coins".getBytes()));
		Games.Quests.complete(quest);
		// The completion reaches the activity through the main looper, which must run before the
		// toast exists.
		ShadowLooper.idleMainLooper();
		assertEquals("Congratulations, you got a 30000 coins", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("30000"), TestHost.toGame());

		// Claiming the same quest again shows the error toast and sends nothing more to the game.
		activity.onQuestCompleted(quest);
		ShadowLooper.idleMainLooper();
		assertEquals("Reward was not claimed due to error.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, TestHost.toGame().size());
	}

	@Test
	public void questsOpenedAfterAnotherSignInAreClaimedToo() {
		// The quest listener is cleared first, so the claim below reaches the game only if the
		// later sign-in and showQuests register it again.
		Games.Quests.registerQuestUpdateListener(null, null);
		activity.ShowAchievementsRequested("1");
		started();
		activity.showQuests("1");
		Games.Quests.complete(new Quest("q2", "First kills", new Milestone("m2", "30000 coins".getBytes())));
		ShadowLooper.idleMainLooper();
		assertEquals(Collections.singletonList("30000"), TestHost.toGame());
	}

	@Test
	public void failedSignInShowsTheSignInScreenThenTheError() {
		// Connections fail only inside this try, and finally restores them so that the later steps
		// connect.
		GoogleApiClient.setFailConnect(true);
		try {
			activity.ShowAchievementsRequested("1");
			ShadowLooper.idleMainLooper();
		} finally {
			GoogleApiClient.setFailConnect(false);
		}
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());
		// The sign-in result comes back under request code 9001.
		assertEquals(9001, signIn.requestCode);

		// A cancelled sign-in shows signin_other_error and starts nothing else.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		assertEquals(activity.getString(R.string.signin_other_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// A successful result retries the request, which now opens the achievements screen.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void aPackIsPaidForWithBilling() {
		// By default billing answers unpaid, so the pack gives only the toast and no coins.
		activity.openPay("coins72");
		ShadowLooper.idleMainLooper();
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), TestHost.toGame());

		// Paid answers are on only inside this try, and the pack's coins arrive as 72000.
		BillingService.setAnswerPaid(true);
		try {
			activity.openPay("coins72");
			ShadowLooper.idleMainLooper();
		} finally {
			BillingService.setAnswerPaid(false);
		}
		assertEquals(Collections.singletonList("72000"), TestHost.toGame());
	}

	private void click(AlertDialog dialog, int button) {
		ShadowLooper.idleMainLooper();
		// Every dialog here must carry the app name as its title before its button is clicked.
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void storeShareAndDialogs() {
		activity.OpenDownload("com.example.game");
		assertEquals("market://details?id=com.example.game", started().getDataString());

		activity.ShareOther();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Sharing goes through a chooser that wraps a plain-text intent.
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		activity.showRateGame();
		// The negative button of either rate dialog opens the app's own store page.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.melronor.gunshooter.gunkiller", started().getDataString());
		activity.showRateGameExit();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.melronor.gunshooter.gunkiller", started().getDataString());

		activity.showDlg();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		activity.exitGameDlg();
		// Declining exitGameDlg keeps the activity running, while accepting showExitDlg finishes
		// it.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.showExitDlg();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
