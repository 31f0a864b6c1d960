package com.calnorix.templateproject.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.calnorix.templateproject.common.ConfigManager;

/**
 * Asks for a store rating every few launches until the user rates the app or declines for good.
 * The launch count and the "never ask again" flag are kept in the ConfigManager.
 */
public class RateManager {
	private static final String KEY_LAUNCH_COUNT = "rate_launch_count";
	private static final String KEY_DONT_ASK = "rate_dont_ask";
	/** Launches counted before each prompt. */
	public static final int LAUNCHES_UNTIL_PROMPT = 5;

	private final ConfigManager configManager;
	private RateListener rateListener;

	public RateManager(ConfigManager configManager) {
		this.configManager = configManager;
	}

	public void setRateListener(RateListener rateListener) {
		this.rateListener = rateListener;
	}

	/**
	 * Counts one launch; every LAUNCHES_UNTIL_PROMPT launches the listener is asked to show the
	 * prompt and the count starts again, so "remind me later" asks again after as many launches.
	 */
	public void rate() {
		if (configManager.getInt(KEY_DONT_ASK, 0) != 0) {
			return;
		}
		int count = configManager.getInt(KEY_LAUNCH_COUNT, 0) + 1;
		if (count < LAUNCHES_UNTIL_PROMPT) {
			configManager.putInt(KEY_LAUNCH_COUNT, count);
			return;
		}
		configManager.putInt(KEY_LAUNCH_COUNT, 0);
		if (rateListener != null) {
			rateListener.onRate();
		}
	}

	/**
	 * Opens the app's store page and stops asking.
	 */
	public void showrate(Activity activity) {
		cancelRate();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Never asks again.
	 */
	public void cancelRate() {
		configManager.putInt(KEY_DONT_ASK, 1);
	}
}
