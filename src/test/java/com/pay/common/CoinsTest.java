/*
 * Robolectric tests of coin packs handed to the game, each checked against the list of amount
 * strings that TestHost.toGame() returns. One test buys the coins33 pack twice by video against a
 * local ads server, calls resetCoinsTmp and rebuilds both activities. The other calls
 * PaySuccessSendToU3D directly, once with a pack name and once with a name that is not a pack.
 */
package com.pay.common;

import android.content.DialogInterface;

import com.d3.game.SrMainActivity;
import com.melronor.gunshooter.gunkiller.MainActivity;
import com.melronor.gunshooter.gunkiller.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import adsserver.AdsServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

	@Test
	public void coinsStayPendingUntilTheGameCreditsThem() throws Exception {
		// The server is stopped in finally, so a failing assertion still shuts it down.
		AdsServer adsServer = TestHost.startAdsServer();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			TestHost.buyWithVideo(main, "coins33", DialogInterface.BUTTON_POSITIVE);
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			TestHost.buyWithVideo(main, "coins33", DialogInterface.BUTTON_POSITIVE);
			SrMainActivity sr = Robolectric.buildActivity(SrMainActivity.class).setup().get();
			TestHost.awaitAds(sr);

			sr.resetCoinsTmp();
			Robolectric.buildActivity(MainActivity.class).setup();
			Robolectric.buildActivity(SrMainActivity.class).setup();
			// The last value, 30000, equals the two 15000 purchases of coins33 together.
			assertEquals(Arrays.asList("15000", "15000", "15000", "30000"), TestHost.toGame());
		} finally {
			adsServer.stop();
		}
	}

	@Test
	public void aPackIsFoundByNameOrElseTheFirstPack() {
		PaySuccessSendToU3D.SendCoinsToU3dByPay("coins234", RuntimeEnvironment.getApplication());
		PaySuccessSendToU3D.SendCoinsToU3dByPay("gems", RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList("234000", "15000"), TestHost.toGame());
	}
}
