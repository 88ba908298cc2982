package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play's in-app billing service, which no registry here serves. It answers
 * every purchase as not paid (the player cancelled); only a test's own call to setAnswerPaid makes
 * it answer paid. A paid purchase is owned until it is consumed.
 */
public class BillingService {
    public static final String TAG = "BillingService";

    private static boolean answerPaid;

    private final Map<String, String> owned = new HashMap<String, String>();
    private boolean connected;

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public interface PurchaseListener {
        /** purchaseToken is null when the purchase is not paid. */
        void onPurchaseFinished(String productId, String purchaseToken);
    }

    public void connect(Context context) {
        connected = true;
        Log.i(TAG, "connected for " + context.getPackageName());
    }

    public void purchase(Activity activity, final String productId, final PurchaseListener listener) {
        final String token = connected && answerPaid ? UUID.randomUUID().toString() : null;
        if (token != null) {
            owned.put(token, productId);
        }
        Log.i(TAG, "purchase " + productId + (token != null ? " paid" : " not paid"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(productId, token);
            }
        });
    }

    /** Returns whether the purchase was owned, and so is consumed now. */
    public boolean consume(String purchaseToken) {
        return owned.remove(purchaseToken) != null;
    }
}
