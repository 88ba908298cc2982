/*
 * A Unity activity that buys a pack through BillingService and then either hands the pack's coins
 * to the game through PaySuccessSendToU3D or shows a toast. initIab must run before OpenPayIab,
 * because billingService is only created there.
 */
package com.iab.util;

import android.widget.Toast;

import com.android.vending.billing.BillingService;
import com.pay.common.PaySuccessSendToU3D;
import com.unity3d.player.UnityPlayerNativeActivity;

/**
 * A Unity player activity that sells the packs of ItemManager through Google Play's in-app
 * billing. A pack's name is its product id.
 */
public class IabManager extends UnityPlayerNativeActivity {
	private BillingService billingService;

	public void initIab() {
		billingService = new BillingService();
		billingService.connect(this);
	}

	/**
	 * A paid purchase is consumed, so that the pack can be bought again, and its coins go to the
	 * game. One that is not paid gives nothing.
	 */
	public void OpenPayIab(String name) {
		billingService.purchase(this, name, new BillingService.PurchaseListener() {
			@Override
			public void onPurchaseFinished(String productId, String purchaseToken) {
				// A null token means nothing was paid. The token is consumed before any coins go
				// out, so coins follow only a successful consume.
				if (purchaseToken != null && billingService.consume(purchaseToken)) {
					PaySuccessSendToU3D.SendCoinsToU3dByPay(productId, IabManager.this);
				} else {
					Toast.makeText(IabManager.this, "The purchase was not completed.",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
