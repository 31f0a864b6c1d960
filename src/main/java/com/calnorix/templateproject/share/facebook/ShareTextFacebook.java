/*
 * Posts one ShareText to the user's Facebook feed, logging in first when needed. checkLogin posts
 * at once when the session is valid; otherwise it calls authorize, whose listener saves the
 * session and then posts. postToFacebook shows a progress dialog and sends an asynchronous POST to
 * me/feed. WallPostListener hands the result back through the handler to cancel the dialog and
 * report true or false to OnSharedFacebook. The ShareText is fixed at construction and reused on
 * every attempt.
 */
package com.calnorix.templateproject.share.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

public class ShareTextFacebook {

	private static final String[] PERMISSIONS = new String[] { "publish_stream",
			"read_stream", "offline_access" };

	private Facebook mFacebook;
	private ProgressDialog mProgress;
	private Handler mFbHandler;
	private Activity context;
	private ShareText textShare;
	public boolean isShared;

	/**
	 * Told whether the post succeeded.
	 */
	OnSharedFacebook onShared;

	public ShareTextFacebook(Activity context, String app_id, ShareText shareTxt,
			OnSharedFacebook onShared) {
		mProgress = new ProgressDialog(context);
		mFacebook = new Facebook(app_id);
		// The Handler binds to the constructing thread's looper, so the constructor must run on a
		// thread that has one, normally the UI thread, for the result callbacks to reach it.
		mFbHandler = new Handler();
		this.textShare = shareTxt;
		this.context = context;
		this.onShared = onShared;
	}

	// -Listener
	private final class FbLoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, context);

			postToFacebook(textShare);
		}

		/**
		 * A login failure only toasts and clears isShared; onShared is not called, and no progress
		 * dialog has been shown yet.
		 */
		public void onFacebookError(FacebookError error) {
			Toast.makeText(context, "Facebook connection failed",
					Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		public void onError(DialogError error) {
			Toast.makeText(context, "Facebook connection failed",
					Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		public void onCancel() {
		}
	}

	private final class WallPostListener extends BaseRequestListener {
		public void onComplete(final String response) {
			// The UI work is posted to the handler so it runs on the thread that built this object
			// rather than on the request's callback thread.
			mFbHandler.post(new Runnable() {
				public void run() {
					mProgress.cancel();
					onShared.onShared(true);
					Toast.makeText(context, "Posted to Facebook",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		public void onFacebookError(FacebookError e) {
			super.onFacebookError(e);
			mFbHandler.post(new Runnable() {
				public void run() {
					mProgress.cancel();
					onShared.onShared(false);
				}
			});
		}
	}

	// -Method
	public void checkLogin() {
		if (mFacebook.isSessionValid()) {
			postToFacebook(textShare);
		} else {
			mFacebook.authorize(context, PERMISSIONS, -1,
					new FbLoginDialogListener());
		}
	}

	private void postToFacebook(ShareText shareText) {
		mProgress.setMessage("Posting ...");
		// The dialog stays up until one of the WallPostListener callbacks cancels it.
		mProgress.show();

		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);

		Bundle params = new Bundle();

		params.putString("message", shareText.message);

		// Comparing from the literal means a null name does not throw. The fields checked below
		// must be non-null, and an empty string leaves that key out of the request.
		if (!"".equals(shareText.name)) {
			params.putString("name", shareText.name);
		}
		if (!shareText.caption.equals("")) {
			params.putString("caption", shareText.caption);
		}
		if (!shareText.link.equals("")) {
			params.putString("link", shareText.link);
		}
		if (!shareText.description.equals("")) {
			params.putString("description", shareText.description);
		}
		if (!shareText.picture.equals("")) {
			params.putString("picture", shareText.picture);
		}

		// Always posts to me/feed, since this class has no fan page branch.
		mAsyncFbRunner.request("me/feed", params, "POST", new WallPostListener());
	}

}
