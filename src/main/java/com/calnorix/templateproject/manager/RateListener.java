package com.calnorix.templateproject.manager;

/**
 * Called by {@link RateManager} when the user should be asked to rate the app.
 */
public interface RateListener {
	public void onRate();
}
