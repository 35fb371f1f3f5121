/*
 * Stand-in for the StartApp ad SDK, which no registry here serves. It shows no ads and only keeps
 * the calls that MainActivity makes, so the app runs without the real SDK.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public enum AdMode {
		AUTOMATIC
	}

	public static void init(Context context, String developerId, String appId) {
	}

	public StartAppAd(Context context) {
	}

	/**
	 * Loads nothing in this stub, whereas the real SDK requests an ad in the given mode; nothing
	 * here ever shows one.
	 */
	public void loadAd(AdMode adMode) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}
}
