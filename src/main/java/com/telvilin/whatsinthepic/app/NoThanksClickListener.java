/*
 * Records the permanent opt-out on the rating editor it was given, skipping that when the editor
 * is null, and always dismisses the dialog. rateAfterLaunch then returns early on later launches.
 */
package com.telvilin.whatsinthepic.app;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoThanksClickListener implements View.OnClickListener {
	final SharedPreferences.Editor editor;
	final Dialog dialog;

	NoThanksClickListener(SharedPreferences.Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
