package com.calnorix.templateproject.anonymous;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calnorix.templateproject.configuration.ApplicationConfiguration;
import com.calnorix.templateproject.configuration.GcmConfiguration;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * Handles the GCM messages: sends each message's body on as a broadcast with the action of the
 * GcmConfiguration registered under ApplicationConfiguration.CONFIG_GCM, where an
 * {@link OnMessageReceiver} picks it up.
 */
public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";
	/** Extra holding the message text, both in the GCM message and in the broadcast. */
	public static final String EXTRA_BODY = "body";

	public GCMIntentService() {
		super(getSenderIds());
	}

	private static GcmConfiguration getConfig() {
		return (GcmConfiguration) ApplicationConfiguration.getInstance().getConfiguration(
				ApplicationConfiguration.CONFIG_GCM);
	}

	private static String[] getSenderIds() {
		GcmConfiguration config = getConfig();
		return config == null || config.getSenderId() == null ? new String[0]
				: new String[] { config.getSenderId() };
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		GcmConfiguration config = getConfig();
		// No configuration means no activity has registered for messages.
		if (config == null || config.getAction() == null) {
			Log.i(TAG, "message dropped, no GCM configuration registered");
			return;
		}
		Intent message = new Intent(config.getAction());
		// Kept inside the app: only its own receivers get the message.
		message.setPackage(context.getPackageName());
		message.putExtra(EXTRA_BODY, intent.getStringExtra(EXTRA_BODY));
		context.sendBroadcast(message);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "registered: " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "unregistered: " + registrationId);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "error: " + errorId);
	}
}
