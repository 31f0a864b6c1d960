/*
 * Splash screen that downloads each model registered in IManager and shows a percentage while it
 * waits. onResume starts an UpdateTask once, 500 ms later; its onPreExecute fires one async GET
 * per registered URL, and its background loop advances the percentage as onSuccess counts
 * responses in proc. Each response is stored in IManager under the registered classes it is an
 * instance of, and onDownloadCompleted runs when the loop ends. Subclasses give the expected count
 * through getTotalDownload and register URLs with registerComponentDownload.
 */
package com.ems.jbairport.base;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnorix.templateproject.SplashAction;
import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.http.HttpRequest;
import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.jbairport.Const;
import com.ems.jbairport.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Map;

public abstract class BaseSplashActivity extends SplashAction implements HttpCallback<BaseModel> {
	private int downloaded;

	private boolean isDone;

	private Handler mHandler = new Handler();

	protected int getDelay() {
		return 20;
	}

	protected int getTotalDownload() {
		return 0;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	@Override
	public void onSuccess(BaseModel responseData) {
		// downloaded is set to the count before this response, so it trails the number of
		// responses by one: after the third of three it is 2.
		setDownloaded(proc);
		proc++;
		if (proc == getTotalDownload()) {
			setDone(true);
		}
		IManager iManager = IManager.getInstance();
		if (iManager.getMapUrl() != null) {
			for (Map.Entry<Class<? extends BaseModel>, String> entrySet : iManager.getMapUrl().entrySet()) {
				Class<? extends BaseModel> modelClass = entrySet.getKey();
				// isInstance also matches subclasses, so one response can be stored under several
				// registered keys.
				if (modelClass.isInstance(responseData)) {
					iManager.put(entrySet.getKey(), responseData);
				}
			}
		}
	}

	/**
	 * Cancels any running progress task and starts a new one, which sends every request again and
	 * counts the responses from zero.
	 */
	public void onReset() {
		proc = 0;
		setDownloaded(0);
		if (this.updateBarTask != null) {
			// A cancelled AsyncTask skips onPostExecute, so the old task never reports completion;
			// cancel(true) interrupts its sleep, and the catch ends its loop.
			this.updateBarTask.cancel(true);
			this.updateBarTask = null;
		}
		updateBarTask = new UpdateTask();
		updateBarTask.execute();
	}

	@Override
	public void onHttpError(ResponseStatus responseCode) {
		// A failed request is not counted in proc, so the count cannot reach getTotalDownload and
		// the percentage cannot reach 100 unless onReset restarts the task.
		setDone(false);
	}

	public void registerComponentDownload(Class<? extends BaseModel> clazz, String url) {
		IManager iManager = IManager.getInstance();
		iManager.putUrl(clazz, Const.buildUrl(url));
	}

	public class UpdateTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Requests start on the UI thread before doInBackground, so responses can arrive while
			// the loop is still inside its first share.
			executeDownload();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Advances the percentage only within the share of the download currently in progress
			int progressStatus = 0;
			// With 3 downloads: numpercent 33, residual 1. Progress climbs one step per tick only
			// while it is within the share of the download matching getDownloaded(), so it stops near
			// each boundary until the next response arrives.
			while (progressStatus < 100) {
				try {
					Thread.sleep(getDelay());
					// With the default getTotalDownload of 0 this division throws
					// ArithmeticException, the catch ends the loop with nothing published, and
					// onPostExecute reports completion at once.
					int numpercent = 100 / getTotalDownload();
					int residual = 100 % getTotalDownload();
					int numpercenttemp = 0;
					for (int i = 1; i <= getTotalDownload(); i++) {
						numpercenttemp += numpercent;
						// Tracing 3 downloads: until the second response downloaded is 0, so only
						// i = 1 matches and progress climbs to 35; the second response makes it 1
						// and progress climbs to 68 under 66 + 1; the third makes it 2 and
						// progress reaches 100, ending the loop.
						if (progressStatus <= numpercenttemp + residual) {
							if (getDownloaded() == i - 1 )
								progressStatus++;
						}
					}
					publishProgress(progressStatus);
				} catch (Exception e) {
					break;				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			onPregressUpdateTask(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			this.cancel(true);
			onDownloadCompleted();
		}
	}

	private TextView textPercent;

	private UpdateTask updateBarTask;
	private int proc = 0;
	private boolean hasRun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		textPercent = (TextView) findViewById(R.id.text_percent);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Drawable mProgressImage = getResources().getDrawable(R.drawable.progress_indicator);
		Rect bounds = new Rect(0, 0, mProgressImage.getIntrinsicWidth() + 5, mProgressImage.getIntrinsicHeight());
		mProgressImage.setBounds(bounds);
		onPrepareDownload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A task left waiting after a failed download would block every later AsyncTask.
		if (updateBarTask != null) {
			updateBarTask.cancel(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onPregressUpdateTask(Integer... values) {
		textPercent.setText(values[0] + "%");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// onResume runs on every return to the foreground; hasRun lets only the first
				// posted runnable start the task, and the handler runs these runnables one at a
				// time on the main thread.
				if(!hasRun){
					updateBarTask = new UpdateTask();
					updateBarTask.execute();
				}
				hasRun = true;
			}
		}, 500);
	}

	private void executeDownload() {
		IManager iManager = IManager.getInstance();
		if (iManager.getMapUrl() != null) {
			for (Map.Entry<Class<? extends BaseModel>, String> entrySet : iManager.getMapUrl().entrySet()) {
				HttpRequest http = new HttpRequest(this, entrySet.getValue(), BaseRestClient.RequestMethod.GET, entrySet.getKey(), this);
				http.getClient().setConnectionTimeout(30000);
				http.getClient().setSocketTimeout(80000);
				http.executeAsync();
			}
		}
	}
}
