/*
 * Stand-in for the ad service's AdView (the ad service is not rebuilt here): an empty view that
 * takes the ad request, logs it and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd " + request + ": no ad service here, no ad shown");
	}
}
