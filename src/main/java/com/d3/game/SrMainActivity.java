/*
 * Hosts the game's Android activity and serves as the bridge the game calls into for Google Play
 * Games leaderboards, achievements and quests, in-app purchases, store links, sharing and dialogs.
 * Most public entry points take their arguments as strings and hand UI work to the main thread
 * with runOnUiThread. A request that needs sign-in first stores its values in static fields and
 * sets showType; it then calls connect, and onConnected replays the stored request and opens the
 * matching Games screen. Sign-in failures go through BaseGameUtils, and the result comes back
 * through onActivityResult with RC_SIGN_IN, which connects again.
 */
package com.d3.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.plus.Plus;
import com.iab.util.IabManager;
import com.pay.common.CoinsTmp;
import com.pay.common.PaySuccessSendToU3D;
import com.sp.sdk.IDoing3dClient;
import com.sp.sdk.RateAndExitInf;
import com.sp.sdk.SrService;
import com.sp.sdk.iDoing3d;
import com.sp.sdk.iDoingExitListDialog;
import com.sp.sdk.iDoingListDialog;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

/**
 * Extends the billing base class, so initIab and OpenPayIab come from it. Implements
 * RateAndExitInf so the list and exit dialogs can call back into exitGame, rateGame and
 * showExitDlg. Also receives connection and quest-update callbacks from the Games client.
 */
public class SrMainActivity extends IabManager implements RateAndExitInf,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, QuestUpdateListener {
	public final static String TAG = "fs";
	/**
	 * RC_UNUSED tags the leaderboard and achievement screens, whose results onActivityResult
	 * ignores because it handles only RC_SIGN_IN.
	 */
	private final static int RC_UNUSED = 5001;
	private final static int RC_SIGN_IN = 9001;
	private final static int RC_RESOLVE = 5000;
	/**
	 * Shared by every dialog method and replaced on each call. It is created on the calling
	 * thread, and its buttons are added and it is shown on the UI thread.
	 */
	private AlertDialog.Builder builder;
	/**
	 * These static fields hold the last requested values so onConnected can replay them after a
	 * sign-in finishes. showType picks the screen: 0 for leaderboards, 1 for achievements, 2 for
	 * quests.
	 */
	static int achievementLevel = 0;
	static int score = 0;
	static int scoreType = 0;
	static int showType = 0;

	private Button downloadTxtButton;
	private Button downloadMP3Button;
	private String downloadUrl = null;
	private final static String sdktestma = "-1408891301";
	// amount to increment the event by
	public static int increment = 0;
	// Client used to interact with Google APIs
	private GoogleApiClient mGoogleApiClient = null;
	/**
	 * Both callbacks are built in CreateGoogleApiClient with this activity as their parent.
	 */
	private static EventCallback eventCallback;
	private static QuestCallback questCallback;

	/**
	 * Passed to Quests.claim in onQuestCompleted, and it forwards the claim result to
	 * onMilestoneClaimed.
	 */
	private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback;

	/**
	 * Returns false for a null or empty name, or when the package manager throws
	 * NameNotFoundException. GET_UNINSTALLED_PACKAGES also matches packages that were removed but
	 * whose data was kept.
	 */
	private boolean checkApkExist(Context ctx, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			ctx.getPackageManager().getApplicationInfo(
					packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void openPayEx() {
		// Reads the item name that openPay stored just before posting this call.
		OpenPayIab(PaySuccessSendToU3D.tmpItemName);
	}

	private void openRate() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + getPackageName()));
			startActivity(intent);
		} catch (Exception ee) {
			ee.printStackTrace();
		}

	}

	/**
	 * If the Play Store app is present, the intent targets its activity by explicit class name.
	 * Otherwise the system resolves the market: URI. Any exception, such as a missing handler, is
	 * printed and swallowed.
	 */
	private void openRateDirect() {
		try {
			Intent intent = null;
			if (checkApkExist(this, "com.android.vending")) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName()));
				intent.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName()));
				startActivity(intent);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

	}

	private void submitStoredScore() {
		if (isSignedIn()) {
			// Only scoreType 1 reaches the leaderboard. For example, submitScore(1200, 1) posts
			// 1200 to leaderboard_xp, while submitScore(1200, 2) stores the value and submits
			// nothing. The call is skipped entirely when not connected.
			switch (scoreType) {
			case 1:
				// submit the score to the leaderboard
				Games.Leaderboards.submitScore(mGoogleApiClient,
						getString(R.string.leaderboard_xp), score);
				break;
			}
		}
	}

	/**
	 * Returns whether or not the user is signed in.
	 */
	private boolean isSignedIn() {
		// Null before CreateGoogleApiClient runs, so this also guards calls made before onCreate
		// finishes.
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	private void test() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// no status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(com.google.android.gms.R.color.common_signin_btn_dark_text_default);

		// make landscape
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		downloadTxtButton = findViewById(R.id.btndownloadtext);

		// Listen for clicks on the Download Text button
		downloadTxtButton.setOnClickListener(new DownloadTextListener());

		downloadMP3Button = findViewById(R.id.btndownloadsong);
		// Listen for clicks on the Download mp3 button
		downloadMP3Button.setOnClickListener(new DownloadMP3Listener());
	}

	/**
	 * Builds the client but does not connect it. Connection happens lazily when a Show or quest
	 * method finds the user not signed in. onCreate calls this, and every later connect call needs
	 * mGoogleApiClient to be non-null.
	 */
	public void CreateGoogleApiClient() {
		// Create the Google API Client with access to Games
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();
		// create the eventCallback
		eventCallback = new EventCallback(this);
		questCallback = new QuestCallback(this);
		mClaimMilestoneResultCallback = new ResultCallback<Quests.ClaimMilestoneResult>() {
			@Override
			public void onResult(final Quests.ClaimMilestoneResult result) {
				onMilestoneClaimed(result);
			}
		};

	}

	/**
	 * Stores the URL in a field before posting, because OpenMarket reads downloadUrl when it runs
	 * on the UI thread.
	 */
	public void OpenDownload(String packname) {
		downloadUrl = "market://details?id=" + packname;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OpenMarket();
			}
		});
	}

	public void OpenExitAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OpenExitAdsEx();
			}
		});
	}

	/**
	 * Passes this activity both as context and as the RateAndExitInf listener for the dialog's
	 * buttons.
	 */
	public void OpenExitAdsEx() {
		new iDoingExitListDialog(this, R.style.iDoingDialog,
				this).show();
	}

	public void OpenMarket() {
		try {
			Intent intent = null;
			if (checkApkExist(this, "com.android.vending")) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(downloadUrl));
				intent.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(downloadUrl));
				startActivity(intent);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

	}

	public void ShareOther() {
		// The share text carries a web Play Store link instead of a market: URI, so receiving apps
		// without store support can still open it.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
				+ " great game. Download Url:"
				+ "https://play.google.com/store/apps/details?id="
				+ this.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	/**
	 * Integer.parseInt throws NumberFormatException for text that is not a decimal integer.
	 * showType is set first so that, if a connection is needed, onConnected opens the achievements
	 * screen. It also resubmits achievementLevel, which SubmitAchievement keeps even while signed
	 * out.
	 */
	public void ShowAchievementsRequested(String level) {
		showType = 1;
		SubmitAchievement(Integer.parseInt(level));
		if (isSignedIn()) {
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(mGoogleApiClient),
					RC_UNUSED);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mGoogleApiClient.connect();
				}
			});
		}

	}

	/**
	 * For example, ("500", "1") stores score 500 and type 1. It submits now if connected, and
	 * otherwise connect leads onConnected to submit the stored values and open all leaderboards.
	 */
	public void ShowLeaderboardsRequested(String scoreText, String scoreTypeText) {
		showType = 0;

		// Both must be decimal integers.
		submitScore(Integer.parseInt(scoreText), Integer.parseInt(scoreTypeText));
		if (isSignedIn()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startActivityForResult(Games.Leaderboards
							.getAllLeaderboardsIntent(mGoogleApiClient),
							RC_UNUSED);
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mGoogleApiClient.connect();
				}
			});

		}

	}

	public void ShowMoreGames() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShowMoreGamesEx();
			}
		});
	}

	/**
	 * Like OpenExitAdsEx, this must run on the UI thread. ShowMoreGames provides that.
	 */
	public void ShowMoreGamesEx() {
		new iDoingListDialog(this, R.style.iDoingDialog,
				this).show();
	}

	/**
	 * The level is always stored, even when signed out, so onConnected can unlock the achievements
	 * later from the same value.
	 */
	public void SubmitAchievement(int level) {
		achievementLevel = level;
		if (isSignedIn()) {
			SubmitAchievementE();
		}
	}

	/**
	 * The thresholds are strict and cumulative. Level 21 unlocks the first three (above 5, 10 and
	 * 20), level 5 unlocks none, and level 51 unlocks all five. Each call unlocks again every
	 * achievement already passed.
	 */
	public void SubmitAchievementE() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (achievementLevel > 5)
					Games.Achievements.unlock(mGoogleApiClient,
							getString(R.string.achievement_culture_farm));
				if (achievementLevel > 10)
					Games.Achievements.unlock(mGoogleApiClient,
							getString(R.string.achievement_primary));
				if (achievementLevel > 20)
					Games.Achievements.unlock(mGoogleApiClient,
							getString(R.string.achievement_middle));
				if (achievementLevel > 30)
					Games.Achievements.unlock(mGoogleApiClient,
							getString(R.string.achievement_undergraduate));
				if (achievementLevel > 50)
					Games.Achievements.unlock(mGoogleApiClient,
							getString(R.string.achievement_postgraduate));
			}
		});
	}

	@Override
	public void exitGame() {
		finish();
	}

	/**
	 * The Exit button finishes the activity through exitGame, and Cancel only dismisses the
	 * dialog.
	 */
	public void exitGameDlg() {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								exitGame();
							}
						});
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * Joins language and country with a hyphen, for example "en-US". If the locale has no country,
	 * the result ends with a bare hyphen, as in "en-".
	 */
	public String getLandC() {
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry();
		return String.format("%s-%s", language, country);
	}

	/**
	 * Builds a name-based UUID from three device values, with no random part.
	 */
	public String getMyUUID() {
		String uuid = "";
		try {
			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, tmSerial, androidId;
			// Concatenating with "" turns a null return into the text "null", so hashCode below
			// never sees a null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ Settings.Secure.getString(
							getContentResolver(),
							Settings.Secure.ANDROID_ID);
			// The high 64 bits come from the Android ID hash, sign-extended from int. The low 64
			// bits hold the device ID hash in the upper half and the SIM serial hash in the lower
			// half. The mask keeps a negative serial hash, such as -1, from sign-extending to all
			// ones and erasing the device half in the OR.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
			uuid = deviceUuid.toString();
			Log.d("debug", "uuid=" + uuid);
			if (uuid == null || uuid == "") {
				uuid = getRandomUUID();
			}
		} catch (Exception e) {
			e.printStackTrace();
			uuid = getRandomUUID();
		}
		return uuid;

	}

	private String getRandomUUID() {
		UUID uid = UUID.randomUUID();
		String myUUID = uid.toString();
		Log.d("debug", "----->UUID" + uid);
		return myUUID;
	}

	/**
	 * Returns null when the package lookup throws. Otherwise it returns the string form of the
	 * first signing signature only.
	 */
	public String getSign() {
		PackageInfo packageInfo;
		String sign = null;
		PackageManager pm = getPackageManager();
		try {
			packageInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			Log.i("sign", packageInfo.signatures[0].toString());
			sign = packageInfo.signatures[0].toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sign;
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Only the sign-in request is handled. A success calls connect again, which leads to
		// onConnected. A failure shows the error from signin_other_error.
		switch (requestCode) {
		case RC_SIGN_IN:
			if (responseCode == RESULT_OK) {
				// sign-in succeeded, connect the API client
				mGoogleApiClient.connect();
			} else {
				// sign in failed - display an error
				BaseGameUtils.showActivityResultError(this, requestCode,
						responseCode, R.string.signin_other_error);
			}
			break;
		}
	}

	// Callback functions
	@Override
	public void onConnected(Bundle bundle) {
		// Identify the player
		Player player = Games.Players.getCurrentPlayer(mGoogleApiClient);
		if (player == null)
			Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
		else
			player.getDisplayName();

		// Replays the request that set showType before sign-in, using the stored static values,
		// and then opens the matching Games screen.
		if (showType == 0) {
			submitScore(score, scoreType);
			startActivityForResult(
					Games.Leaderboards
							.getAllLeaderboardsIntent(mGoogleApiClient),
					RC_UNUSED);
		} else if (showType == 1) {
			SubmitAchievement(achievementLevel);
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(mGoogleApiClient),
					RC_UNUSED);
		} else if (showType == 2) {
			// Registering here makes onQuestCompleted fire for quests finished during this
			// connection.
			Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);
			// increment the event by the stored amount
			Games.Events.increment(mGoogleApiClient,
					getString(R.string.event_first_kills), increment);
			// Load quests
			int[] questSelectors = { 2, 101, 3 };
			startActivityForResult(Games.Quests.getQuestsIntent(
					mGoogleApiClient, questSelectors), 0);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Attempt to resolve the connection failure using BaseGameUtils.
		// The R.string.signin_other_error value should reference a generic
		// error string in your strings.xml file, such as "There was
		// an issue with sign-in, please try again later."
		BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
				connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));
	}

	@Override
	public void onConnectionSuspended(int i) {
		// Attempt to reconnect
		mGoogleApiClient.connect();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The flag is set before startService so the service starts with it already false when
		// launched from the activity.
		iDoing3d.serviceStartFromBootBroadcastReceiver = false;
		startService(new Intent(this, SrService.class));
		new IDoing3dClient(this).getAds(false);
		CoinsTmp.getCoinsTmp(this);
		// The Games client must exist before initIab and before any game call reaches the Show,
		// quest or score methods, since those dereference mGoogleApiClient.
		CreateGoogleApiClient();
		initIab();
	}

	/**
	 * Runs through mClaimMilestoneResultCallback after a quest claim completes.
	 */
	public void onMilestoneClaimed(Quests.ClaimMilestoneResult result) {
		try {
			if (result.getStatus().isSuccess()) {
				// show the reward and grant the coins
				String rewardData = new String(result.getQuest()
						.getCurrentMilestone().getCompletionRewardData(),
						"UTF-8");
				Toast.makeText(this,
						"Congratulations, you got a " + rewardData,
						Toast.LENGTH_LONG).show();
				PaySuccessSendToU3D.SendCoinsToU3dByOther("30000", this);
			} else {
				// result failed
				Log.e(TAG, "Reward was not claimed due to error.");
				Toast.makeText(this,
						"Reward was not claimed due to error.",
						Toast.LENGTH_LONG).show();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	// Start of quest callbacks
	// Called when a quest is completed
	public void onQuestCompleted(Quest quest) {
		// Called through QuestUpdateListener once registered in showQuests or onConnected.
		String toastMessage = "You successfully completed quest " + quest.getName();
		Log.i(TAG, toastMessage);
		Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
		// claim the quest milestone rewards
		Games.Quests
				.claim(mGoogleApiClient, quest.getQuestId(),
						quest.getCurrentMilestone().getMilestoneId())
				.setResultCallback(mClaimMilestoneResultCallback);
	}

	public void openPay(String itemName) {
		// The item name passes through a static field because openPayEx reads it later, on the UI
		// thread.
		PaySuccessSendToU3D.tmpItemName = itemName;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				openPayEx();
			}
		});

	}

	@Override
	public void rateGame() {
		openRate();

	}

	public void resetCoinsTmp() {
		CoinsTmp.resetCoinsTmp(this);
	}

	/**
	 * Both buttons only dismiss the dialog, and no message is set.
	 */
	public void showDlg() {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("Continue",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});

	}

	@Override
	public void showExitDlg() {
		exitGameDlg();

	}

	/**
	 * For example, "3" increments the first-kills event by 3. parseInt throws on non-numeric text
	 * before any state changes. The quest listener is registered again on every call while
	 * connected.
	 */
	public void showQuests(String amountText) {
		int amount = Integer.parseInt(amountText);
		showType = 2;
		// Stored for onConnected too, which increments the event once a sign-in is needed.
		increment = amount;
		if (isSignedIn()) {
			Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);
			// increment the "first kills" event by the given amount
			Games.Events.increment(mGoogleApiClient,
					getString(R.string.event_first_kills), increment);
			// Load quests
			int[] questSelectors = { 2, 101, 3 };
			startActivityForResult(Games.Quests.getQuestsIntent(
					mGoogleApiClient, questSelectors), 0);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mGoogleApiClient.connect();
				}
			});
		}
	}

	/**
	 * Here "Rate" uses openRateDirect, which targets the Play Store app when it is installed.
	 * Cancel only dismisses.
	 */
	public void showRateGame() {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("Rate",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								openRateDirect();
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * Unlike showRateGame, the positive button finishes the activity, and "Rate" uses the plain
	 * market intent from openRate.
	 */
	public void showRateGameExit() {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								exitGame();
							}
						});
				builder.setNegativeButton("Rate",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								openRate();
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * The values go into static fields before posting, and submitStoredScore reads them when it
	 * runs. A second call made before the post runs replaces what gets submitted.
	 */
	public void submitScore(int newScore, int newScoreType) {
		score = newScore;
		scoreType = newScoreType;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				submitStoredScore();
			}
		});
	}

	/**
	 * Click listener for the download text button; does nothing.
	 */
	class DownloadTextListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Click listener for the download mp3 button; opens the purchase of
	 * "coins15".
	 */
	class DownloadMP3Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			openPay("coins15");
		}
	}

	/**
	 * onResult casts its result to Events.LoadEventsResult, so any other result type throws
	 * ClassCastException.
	 */
	class EventCallback implements ResultCallback {
		SrMainActivity m_parent = null;

		public EventCallback(SrMainActivity parent) {
			m_parent = parent;
		}

		@Override
		public void onResult(Result eventResult) {
			EventBuffer eb = ((Events.LoadEventsResult) eventResult)
					.getEvents();
			String toastString = "Current stats: \n";
			Log.i(TAG, "number of events: " + eb.getCount());
			// Appends one line per event with its name, id and current value, starting from a
			// fixed header.
			for (int i = 0; i < eb.getCount(); i++) {
				toastString += "event: " + eb.get(i).getName() + " "
						+ eb.get(i).getEventId() + " " + eb.get(i).getValue()
						+ "\n";
			}
			// The buffer is closed after the text is built, so only copied strings are used once
			// it is released.
			eb.close();
			Toast.makeText(m_parent, toastString, Toast.LENGTH_LONG).show();
		}
	}

	class QuestCallback implements ResultCallback {
		SrMainActivity m_parent = null;

		public QuestCallback(SrMainActivity parent) {
			m_parent = parent;
		}

		@Override
		public void onResult(Result questResult) {
			// Casts to Quests.LoadQuestsResult, and appends each quest's name and id with no
			// separator between entries.
			QuestBuffer qb = ((Quests.LoadQuestsResult) questResult)
					.getQuests();
			Log.i(TAG, "Number of quests: " + qb.getCount());
			String toastString = "Current quest details: \n";
			for (int i = 0; i < qb.getCount(); i++) {
				toastString += "Quest: " + qb.get(i).getName() + " id: "
						+ qb.get(i).getQuestId();
			}
			// Closed before the toast, since the message holds only strings copied from the
			// buffer.
			qb.close();
			Toast.makeText(m_parent, toastString, Toast.LENGTH_LONG).show();
		}
	}
}
