/*
 * A host activity with no layout of its own that exists only to display iDoingDialog.
 */
package com.sp.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.R;

/**
 * Opened by the promotion notifications: shows iDoingDialog and finishes when it closes.
 */
public class SrActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iDoingDialog dialog = new iDoingDialog(this, R.style.iDoingDialog);
		// The listener is set before show, so any dismissal, including a cancel with back,
		// finishes the activity.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}
}
