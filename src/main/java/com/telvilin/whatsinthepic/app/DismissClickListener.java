/*
 * Closes the given dialog on click; AppRater uses it for the "remind me later" button.
 */
package com.telvilin.whatsinthepic.app;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
