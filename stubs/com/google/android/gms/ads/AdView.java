/*
 * Stand-in for the ad service's banner view. It shows no ad: a load tells the listener b() at once,
 * and a click on the view tells it a().
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.b();
		}
	}

	@Override
	public boolean performClick() {
		if (listener != null) {
			listener.a();
		}
		return super.performClick();
	}
}
