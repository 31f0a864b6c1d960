/*
 * Callback told true or false when a Facebook post request finishes.
 */
package com.calnorix.templateproject.share.facebook;

public interface OnSharedFacebook {
	void onShared(boolean success);
}
