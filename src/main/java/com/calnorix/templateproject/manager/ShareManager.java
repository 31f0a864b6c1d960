/*
 * Each share method takes the activity, text and icon from the ShareOptions and hands the work
 * off. Email and SMS start an activity by intent, and Twitter goes to Twitt_Sharing. Facebook
 * opens a session whose FacebookCallBack posts once the session is open. The shared text is the
 * title followed directly by the URL. Failures the methods catch become short toasts shown through
 * the UI thread.
 */
package com.calnorix.templateproject.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.calnorix.templateproject.extensions.GzConfig;
import com.calnorix.templateproject.share.twitter.v2.Twitt_Sharing;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;

import java.io.File;
import java.util.List;

/**
 * Shares the app (title and store URL, with the icon where the channel takes a picture) by email,
 * SMS, Facebook or Twitter, from the activity held in the ShareOptions.
 */
public class ShareManager {

	public static ShareManager newInstance() {
		return new ShareManager();
	}

	/**
	 * Joined with no separator, so any space must end the title; the getters turn null into "", so
	 * "null" never appears in the text.
	 */
	private static String getMessage(ShareOptions options) {
		return options.getShareTitle() + options.getAppUrl();
	}

	/**
	 * runOnUiThread shows the toast at once on the UI thread and queues it from any other thread,
	 * so callbacks can call this freely.
	 */
	private static void showToast(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Opens a mail composer (Gmail when installed) addressed to email, which may be null.
	 */
	public void shareEmail(String email, ShareOptions options) {
		Activity activity = options.getActivity();
		final Intent i = new Intent(Intent.ACTION_SEND);
		// isEmpty covers both null and "", which leave the recipient out so the user fills it in.
		if (!TextUtils.isEmpty(email)) {
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		}
		i.putExtra(Intent.EXTRA_SUBJECT, options.getSubject());
		i.putExtra(Intent.EXTRA_TEXT, getMessage(options));
		// This type limits the matching apps to mail clients.
		i.setType("message/rfc822");
		final List<ResolveInfo> matches = activity.getPackageManager()
				.queryIntentActivities(i, 0);
		ResolveInfo best = null;
		// The loop does not stop at a match, so when several apps match, the last one wins.
		for (final ResolveInfo info : matches) {
			if (info.activityInfo.packageName.endsWith(".gm")
					|| info.activityInfo.name.toLowerCase().contains("gmail")) {
				best = info;
			}
		}
		if (best != null) {
			// Naming the class skips the app chooser; with no match the system chooses or asks.
			i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		}
		try {
			activity.startActivity(i);
		} catch (Exception e) {
			showToast(activity, "Can not share this.");
		}
	}

	public void shareSms(ShareOptions options) {
		Activity activity = options.getActivity();
		// An smsto URI with no number leaves the recipient to the user; messaging apps read the
		// text from "sms_body".
		Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		it.putExtra("sms_body", getMessage(options));
		try {
			activity.startActivity(it);
		} catch (Exception e) {
			showToast(activity, "Can not share this.");
		}
	}

	public void shareTwitter(GzConfig config, ShareOptions options) {
		Activity activity = options.getActivity();
		try {
			// Twitt_Sharing does its network work on its own threads, so this catch sees only
			// failures raised before those threads start.
			new Twitt_Sharing(activity, config.twitter_key, config.twitter_secret)
					.shareToTwitter(getMessage(options), options.getFile());
		} catch (Exception e) {
			showToast(activity, "We can not use this function at the present time, please try later!");
		}
	}

	/**
	 * Logs in for publishing under config.facebook_id, then uploads the icon with the title and
	 * URL as its message (a status update when there is no icon file).
	 */
	public void shareFaceBook(GzConfig config, ShareOptions options) {
		Activity activity = options.getActivity();
		FacebookCallBack callBack = new FacebookCallBack(activity, getMessage(options),
				options.getFile());
		Session session = Session.getActiveSession();
		try {
			// An existing session that is open or closed, with no facebook_id, is reopened under
			// the default app id. Every other case builds a new session for config.facebook_id.
			if (session != null && (session.isOpened() || session.isClosed())
					&& TextUtils.isEmpty(config.facebook_id)) {
				Session.openActiveSession(activity, true, callBack);
			} else {
				Session.OpenRequest op = new Session.OpenRequest(activity).setCallback(callBack);
				// Posting needs publish permission, not just read permission.
				op.setPermissions("publish_actions");
				// SUPPRESS_SSO makes login use the web dialog instead of an installed Facebook
				// app.
				op.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
				session = new Session.Builder(activity).setApplicationId(config.facebook_id)
						.build();
				Session.setActiveSession(session);
				session.openForPublish(op);
			}
		} catch (Exception e) {
			showToast(activity, "We can not use this function at the present time, please try later!");
		}
	}

	/**
	 * One object serves as both the session's status callback and the request's completion
	 * callback.
	 */
	private static class FacebookCallBack implements Session.StatusCallback, Request.Callback {
		private final Activity activity;
		private final String message;
		private final File file;

		FacebookCallBack(Activity activity, String message, File file) {
			this.activity = activity;
			this.message = message;
			this.file = file;
		}

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// The status callback fires on every state change; only an open session goes on to
			// post.
			if (session == null || !session.isOpened()) {
				return;
			}
			try {
				Request request;
				if (file != null && file.exists()) {
					request = Request.newUploadPhotoRequest(session, file, this);
				} else {
					request = Request.newStatusUpdateRequest(session, message, this);
				}
				Bundle parameters = request.getParameters();
				// Setting "message" again gives the photo upload its caption; a status update
				// already carries the text.
				parameters.putString("message", message);
				request.setParameters(parameters);
				request.executeAsync();
			} catch (Exception e) {
				showToast(activity, "Can not share this app to facebook");
			}
		}

		@Override
		public void onCompleted(Response response) {
			// Success is judged by an id in the returned graph object.
			if (response.getError() != null) {
				showToast(activity, response.getError().getErrorMessage());
			} else if (response.getGraphObject() != null
					&& response.getGraphObject().getProperty("id") != null) {
				showToast(activity, "Posted");
			} else {
				showToast(activity, "Can not share this app to facebook");
			}
		}
	}
}
