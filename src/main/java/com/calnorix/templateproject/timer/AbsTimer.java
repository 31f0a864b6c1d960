/*
 * Runs a subclass callback at a fixed rate: start schedules a java.util.Timer task that posts an
 * empty message to a Handler, and the Handler calls onTime on the thread whose looper it was bound
 * to when this object was built, not on the timer thread. start does nothing while a timer exists,
 * stop cancels and drops it, pause only cancels it, and resume replaces it with a new timer at the
 * period saved by start.
 */
package com.calnorix.templateproject.timer;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AbsTimer {
	private Object context;
	private Timer timer;
	private UpdateTimeTask task;
	private long period;

	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AbsTimer.this.onTime();
		}
	};

	public abstract void onTime();

	class UpdateTimeTask extends TimerTask {
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	}

	public void start(long delay, long period) {
		if (timer == null) {
			this.period= period;
			timer = new Timer();
			task = new UpdateTimeTask();
			timer.schedule(task, delay, period);
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	public void pause(){
		timer.cancel();
	}
	
	public void resume(){
		resume(0);
	}
	public void resume(long delay){
		// a cancelled Timer or an already scheduled task cannot be scheduled again; after stop
		// there is no timer left to cancel
		if (timer != null) timer.cancel();
		timer = new Timer();
		task = new UpdateTimeTask();
		timer.schedule(task, delay, period);
	}
}
