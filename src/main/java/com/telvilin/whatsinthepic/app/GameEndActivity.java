/*
 * Shows the end screen after the last level with six promo images from the layout. The image
 * tagged with this app's own package name is hidden, and each other one gets the shared promo
 * click listener. The constructor fills promoLinks, keyed by package name, before onCreate runs.
 */
package com.telvilin.whatsinthepic.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telvilin.animal.app.R;

import java.util.HashMap;

public class GameEndActivity extends Activity {

	private View.OnClickListener promoClickListener = new PromoClickListener(this);

	final HashMap<String, String> promoLinks = new HashMap<String, String>();

	public GameEndActivity() {
		promoLinks.put("com.examplestudio.fabest.app", "http://www.1mobile.com/stars-master-2372059.html");
		promoLinks.put("com.examplestudio.music.app", "http://www.1mobile.com/music-master-2173247.html");
	}

	public void setupPromoImages() {
		int[] imageViewIds = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6 };
		for (int imageId : imageViewIds) {
			ImageView imageView = (ImageView) findViewById(imageId);
			// Each of the six image views must carry a tag in the layout, since getTag() is
			// compared directly.
			if (imageView.getTag().equals(getPackageName())) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setOnClickListener(promoClickListener);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end_game_layout);

		Analytics.trackScreen(this, "promotion");

		setupPromoImages();
	}

}
