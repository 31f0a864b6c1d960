/*
 * Activity base that only passes onCreate up and declares download callbacks for preparation,
 * integer progress updates, completion, and the ProgressBar to show.
 */
package com.calnorix.templateproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

public abstract class SplashAction extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public abstract void onPrepareDownload();

	public abstract void onPregressUpdateTask(Integer... progress);

	public abstract void onDownloadCompleted();

	public abstract ProgressBar getProgress();
}
