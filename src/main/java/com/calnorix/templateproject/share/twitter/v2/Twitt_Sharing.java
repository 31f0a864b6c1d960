package com.calnorix.templateproject.share.twitter.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Tweets a status with an image. Without a stored token it first signs in by PIN: the
 * authorisation page opens in the browser and the PIN it shows is typed into a dialog. Network
 * work runs on background threads; every failure ends in a toast.
 */
public class Twitt_Sharing {
	private final Activity activity;
	private final String consumerKey;
	private final String consumerSecret;
	private final TwitterSession session;

	public Twitt_Sharing(Activity activity, String consumerKey, String consumerSecret) {
		this.activity = activity;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.session = new TwitterSession(activity);
	}

	/**
	 * Posts status with image (none when null or absent), signing in first when no token is
	 * stored.
	 */
	public void shareToTwitter(final String status, final File image) {
		final AccessToken token = session.getAccessToken();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Twitter twitter = new TwitterFactory().getInstance();
					twitter.setOAuthConsumer(consumerKey, consumerSecret);
					if (token != null) {
						twitter.setOAuthAccessToken(token);
						post(twitter, status, image);
					} else {
						authorize(twitter, twitter.getOAuthRequestToken("oob"), status, image);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("Can not share this to Twitter, please try later!");
				}
			}
		}).start();
	}

	private void post(Twitter twitter, String status, File image) throws Exception {
		StatusUpdate update = new StatusUpdate(status);
		if (image != null && image.exists()) {
			update.setMedia(image);
		}
		twitter.updateStatus(update);
		showToast("Posted");
	}

	/**
	 * Opens the authorisation page and asks for its PIN; the token got with it is stored, then
	 * the status is posted.
	 */
	private void authorize(final Twitter twitter, final RequestToken requestToken,
			final String status, final File image) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(requestToken.getAuthorizationURL())));
				} catch (Exception e) {
					showToast("Can not open the Twitter sign-in page");
					return;
				}
				final EditText pin = new EditText(activity);
				new AlertDialog.Builder(activity).setTitle("Twitter PIN").setView(pin)
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								final String code = pin.getText().toString().trim();
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											AccessToken token = twitter.getOAuthAccessToken(requestToken, code);
											session.storeAccessToken(token, twitter.verifyCredentials());
											post(twitter, status, image);
										} catch (Exception e) {
											e.printStackTrace();
											showToast("Can not sign in to Twitter, please try later!");
										}
									}
								}).start();
							}
						}).show();
			}
		});
	}

	private void showToast(final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
