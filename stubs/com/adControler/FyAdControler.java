package com.adControler;

import android.util.Log;

/**
 * Stand-in for the ad service, which can't be had: it shows no ads, only logs and counts what it
 * was asked.
 */
public class FyAdControler {
	public static int started;
	public static int banners;
	public static int interstitials;

	public static void start() {
		started++;
		Log.i("FyAdControler", "start");
	}

	public static void showBannerBottom() {
		banners++;
		Log.i("FyAdControler", "showBannerBottom");
	}

	public static void showInterstitialAd() {
		interstitials++;
		Log.i("FyAdControler", "showInterstitialAd");
	}
}
