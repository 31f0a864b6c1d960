package com.calnorix.templateproject.anonymous;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the message broadcast sent on by {@link GCMIntentService} and hands it to the
 * activity that registered this receiver.
 */
public class OnMessageReceiver extends BroadcastReceiver {

	private final OnReceivedGcmMessageListener listener;

	public OnMessageReceiver(OnReceivedGcmMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.onReceive(context, intent);
		}
	}

	public interface OnReceivedGcmMessageListener {
		public void onReceive(Context context, Intent intent);
	}
}
