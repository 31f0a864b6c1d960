package com.calnorix.templateproject.share.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Posts text, articles or images, authorizing first when no valid session exists.
 */
public class ShareFacebook {

	private static final String KEY_CAPTION = "caption";
	private static final String KEY_DESCRIPTION = "description";
	private static final String KEY_LINK = "link";
	private static final String KEY_NAME = "name";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_PICUTRE = "picture";
	private static final String KEY_POST_FEED = "me/feed";
	private static final String KEY_POST_PHOTO = "me/photos";
	private static final String[] PERMISSIONS = new String[] {
			"offline_access", "publish_stream", "user_photos",
			"publish_checkins", "photo_upload" };

	private Facebook mFacebook;
	private ProgressDialog mProgress;
	private Handler mFbHandler;
	private Activity context;
	/**
	 * The last item passed to checkLoginBeforePost is kept so the login listener can post it after
	 * authorization completes.
	 */
	private ShareText textShare;
	private ShareArticle articleFacebook;
	public boolean isShared;
	private ImageShareFacebook imageFacebook;

	OnSharedFacebook onShared;

	/**
	 * Creates the sharer, restores the saved session and registers the session
	 * listeners.
	 * 
	 * @param context
	 * @param app_id
	 * @param onShared
	 */
	public ShareFacebook(Activity context, String app_id,
			OnSharedFacebook onShared) {
		// Initialize
		this.mProgress = new ProgressDialog(context);
		this.mFacebook = new Facebook(app_id);
		this.mFbHandler = new Handler();

		this.context = context;

		// Notified with the result of a post
		this.onShared = onShared;

		// The saved session is restored at construction and saved again after each successful
		// login.
		SessionStore.restore(mFacebook, context);
		SessionEvents.addLogoutListener(new FbAPIsLogoutListener());
		SessionEvents.addAuthListener(new FbAPIsAuthListener());
	}

	// -Object class
	public static class FbAPIsLogoutListener implements SessionEvents.LogoutListener {
		public void onLogoutBegin() {
		}

		public void onLogoutFinish() {
		}
	}

	public static class FbAPIsAuthListener implements SessionEvents.AuthListener {
		public void onAuthSucceed() {
		}

		public void onAuthFail(String error) {
		}
	}

	// -Listener
	private final class FbLoginPostArticeDialogListener implements
			Facebook.DialogListener {
		/**
		 * The article is read from the field, not passed in, so a later checkLoginBeforePost call
		 * before login finishes replaces it.
		 */
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, context);
			postMessageToFacebook(articleFacebook);
		}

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

		/**
		 * Cancelling the login does nothing: no toast, no callback, isShared unchanged.
		 */
		public void onCancel() {
		}
	}

	private final class FbLoginPostMessageDialogListener implements
			Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, context);
			postMessageToFacebook(textShare);
		}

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

	private final class FbLoginPostImageDialogListener implements
			Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, context);
			postPictureToFacebook(imageFacebook);
		}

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
		/**
		 * Request callbacks may arrive off the UI thread, so the dialog, callback and toast are
		 * posted through the handler created in the constructor.
		 */
		public void onComplete(final String response) {
			mFbHandler.post(new Runnable() {
				public void run() {
					mProgress.cancel();
					onShared.onShared(true);
					Toast.makeText(context,
							"You have successfully shared on Facebook.",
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

	/**
	 * Posts the image, logging in first if the session is not valid.
	 */
	public void checkLoginBeforePost(ImageShareFacebook _imageFacebook) {
		this.imageFacebook = _imageFacebook;
		if (mFacebook.isSessionValid()) {
			postPictureToFacebook(_imageFacebook);
		} else {
			// The -1 activity code is passed unchanged to authorize.
			mFacebook.authorize(context, PERMISSIONS, -1, new FbLoginPostImageDialogListener());
		}
	}

	/**
	 * Posts the text, logging in first if the session is not valid.
	 */
	public void checkLoginBeforePost(ShareText _textShare) {
		this.textShare = _textShare;
		if (mFacebook.isSessionValid()) {
			postMessageToFacebook(_textShare);
		} else {
			mFacebook.authorize(context, PERMISSIONS, -1, new FbLoginPostMessageDialogListener());
		}
	}

	/**
	 * Posts the article, logging in first if the session is not valid.
	 */
	public void checkLoginBeforePost(ShareArticle _articeShare) {
		this.articleFacebook = _articeShare;
		if (mFacebook.isSessionValid()) {
			postMessageToFacebook(_articeShare);
		} else {
			mFacebook.authorize(context, PERMISSIONS, -1, new FbLoginPostArticeDialogListener());
		}
	}

	/**
	 * Posts a message to the user's feed, or to the fan page's feed if one is
	 * set.
	 */
	private void postMessageToFacebook(ShareText _textShare) {
		mProgress.setMessage("Posting ...");
		mProgress.show();

		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();

		params.putString(KEY_MESSAGE, _textShare.message);

		// name may be null; caption, link, description and picture must be non-null or equals
		// throws.
		if (!TextUtils.isEmpty(_textShare.name)) {
			// Strings go in as bytes from getBytes(), which uses the platform default charset.
			params.putByteArray(KEY_NAME, _textShare.name.getBytes());
		}
		if (!_textShare.caption.equals("")) {
			params.putByteArray(KEY_CAPTION, _textShare.caption.getBytes());
		}
		if (!_textShare.link.equals("")) {
			params.putByteArray(KEY_LINK, _textShare.link.getBytes());
		}
		if (!_textShare.description.equals("")) {
			params.putByteArray(KEY_DESCRIPTION,
					_textShare.description.getBytes());
		}
		if (!_textShare.picture.equals("")) {
			params.putByteArray(KEY_PICUTRE, _textShare.picture.getBytes());
		}

		if (_textShare.image != null) params.putByteArray(KEY_PICUTRE, _textShare.image);
		// A non-empty fanpageId sends to that page's feed; empty or null uses the user's feed.
		if (!TextUtils.isEmpty(_textShare.fanpageId))
			mAsyncFbRunner.request(_textShare.fanpageId + "/feed", params,
					"POST", new WallPostListener());
		else {
			mAsyncFbRunner.request(KEY_POST_FEED, params, "POST",
					new WallPostListener());
		}
	}

	/**
	 * Posts an article to the user's feed, or to the fan page's feed if one is
	 * set.
	 */
	private void postMessageToFacebook(ShareArticle _articeShare) {
		mProgress.setMessage("Posting ...");
		mProgress.show();

		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();

		if (!TextUtils.isEmpty(_articeShare.name)) {
			params.putByteArray(KEY_NAME, _articeShare.name.getBytes());
		}
		if (!_articeShare.link.equals("")) {
			params.putByteArray(KEY_LINK, _articeShare.link.getBytes());
		}
		if (!_articeShare.quote.equals("")) {
			// The quote is sent under the description key.
			params.putByteArray(KEY_DESCRIPTION, _articeShare.quote.getBytes());
		}

		if (!TextUtils.isEmpty(_articeShare.fanpageId))
			mAsyncFbRunner.request(_articeShare.fanpageId + "/feed",
					params, "POST", new WallPostListener());
		else {
			mAsyncFbRunner.request(KEY_POST_FEED, params, "POST",
					new WallPostListener());
		}
	}

	/**
	 * Posts an image to the user's photos, or to the fan page's photos if one
	 * is set.
	 */
	private void postPictureToFacebook(ImageShareFacebook _imageFacebook) {
		// No progress dialog is shown for image posts, though WallPostListener still cancels it on
		// success.
		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);

		Bundle params = new Bundle();
		params.putString(KEY_MESSAGE, _imageFacebook.message);
		params.putByteArray(KEY_PICUTRE, _imageFacebook.image);
		if (!TextUtils.isEmpty(_imageFacebook.fanpageId)) {
			mAsyncFbRunner.request(_imageFacebook.fanpageId + "/photos",
					params, "POST", new WallPostListener());
		} else {
			mAsyncFbRunner.request(KEY_POST_PHOTO, params, "POST",
					new WallPostListener());
		}
	}

}
