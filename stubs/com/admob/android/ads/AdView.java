// Stand-in for the old AdMob SDK's banner view, which no package registry serves: an empty view
// that shows no ad and fetches nothing.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Asks for a new ad; the stand-in has none, so nothing changes. Safe from any thread. */
	public void requestFreshAd() {
	}
}
