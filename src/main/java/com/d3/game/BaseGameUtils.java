/*
 * Turns a failed Google Play Games connection into either the sign-in screen, started for a
 * result, or an alert with a single OK button. showActivityResultError reports a failed result the
 * same way, with its text taken from a string resource.
 */
package com.d3.game;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Resolves Google Play Games sign-in failures.
 */
public class BaseGameUtils {

	/**
	 * Starts the failure's resolution (the sign-in screen) for requestCode when it has one, else
	 * shows the fallback message in an error dialog.
	 */
	public static void resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		if (result.hasResolution()) {
			result.startResolutionForResult(activity, requestCode);
		} else {
			showAlert(activity, fallbackErrorMessage);
		}
	}

	public static void showActivityResultError(Activity activity, int requestCode, int resultCode,
			int errorMessageId) {
		showAlert(activity, activity.getString(errorMessageId));
	}

	private static void showAlert(Activity activity, String message) {
		// The OK button has no listener, so a click only dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).show();
	}
}
