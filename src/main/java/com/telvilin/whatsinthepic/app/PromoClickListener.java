/*
 * Handles clicks on the end screen's promo images: the view tag is the key into promoLinks and,
 * when that has no entry, the package id for a store link.
 */
package com.telvilin.whatsinthepic.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the link promoLinks holds for the clicked image's package tag, else that package's store
 * page.
 */
class PromoClickListener implements View.OnClickListener {

	private final GameEndActivity activity;

	PromoClickListener(GameEndActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String link = activity.promoLinks.get(v.getTag());
		if (link == null) {
			link = "market://details?id=" + v.getTag();
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
