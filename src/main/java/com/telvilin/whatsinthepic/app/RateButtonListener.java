/*
 * Handles the rate button: opens an ACTION_VIEW market link built from the context's own package
 * name, then dismisses the dialog it was given.
 */
package com.telvilin.whatsinthepic.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page and closes the rate dialog.
 */
final class RateButtonListener implements View.OnClickListener {
	final Context context;
	final Dialog dialog;

	RateButtonListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		dialog.dismiss();
	}
}
