/*
 * Base class for the child screens shown inside a PageFragment, which is hosted by a
 * BaseNestedActivity. For navigation, showNext swaps the child in the current page's container,
 * and showPage switches pages and hands this fragment's arguments to the new page's current child
 * through onUpdate. The app config is saved through IManager on every pause and restored when the
 * activity is recreated from saved state. Share helpers for email, SMS, Twitter and Facebook add
 * the activity's share title and app URL to the text. Facebook posting runs through one shared
 * FacebookCallBack whose status must be set before a session opens. Form helpers mark hints with a
 * red star.
 */
package com.ems.jbairport.v2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.manager.ShareManager;
import com.calnorix.templateproject.share.twitter.v2.Twitt_Sharing;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.Alert;
import com.ems.jbairport.model.Config;
import com.ems.jbairport.model.ConfigParser;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;

import java.util.List;

public abstract class NestedFragment extends SherlockFragment implements NestedImp,
		GooglePlayServicesClient.OnConnectionFailedListener {
	/**
	 * Session and request callback for Facebook sharing. The stored status decides whether a text
	 * status or a photo is posted, and the request result is reported in a toast.
	 */
	private class FacebookCallBack implements Session.StatusCallback, Request.Callback {
		private String status;

		public void setStatus(final String status) {
			this.status = status;
		}

		public void clear() {
			status = null;
		}

		/**
		 * A response without an error counts as posted only when its graph object carries an "id"
		 * property.
		 */
		public void onCompleted(final Response response) {

			if (response.getError() != null) {
				showToast(response.getError().getErrorMessage());
			} else {
				final GraphObject go = response.getGraphObject();

				final String idUploadResponse = (String) go.getProperty("id");

				if (idUploadResponse != null) {
					showToast("Posted");
				} else {
					showToast("Can not share this app to facebook");
				}
			}

		}

		/**
		 * Runs on every session state change; the post goes out only when the session turns
		 * OPENED, using the status stored by setStatus, so later changes such as a token update
		 * post nothing more.
		 */
		public void call(final Session session, final SessionState state,
				final Exception exception) {
			if (session == null) {
				return;
			}
			if (session != null && state == SessionState.OPENED) {
				try {
					Request request = null;
					// Non-empty text becomes a status update, for example "Hi" becomes "Hi\n" +
					// title + URL. Empty text uploads the share file instead, with title + URL as
					// its caption.
					if (!TextUtils.isEmpty(status)) {
						// status is modified in place; each share sets it anew before opening.
						status += "\n"
								+ getMainActivity().getShareOptions()
										.getShareTitle()
								+ getMainActivity().getShareOptions()
										.getAppUrl();
						request = Request.newStatusUpdateRequest(
								Session.getActiveSession(), status, callBack);
					} else {
						status = getMainActivity().getShareOptions()
								.getShareTitle()
								+ getMainActivity().getShareOptions()
										.getAppUrl();
						request = Request.newUploadPhotoRequest(
								Session.getActiveSession(), getMainActivity()
										.getShareOptions().getFile(), callBack);
					}

					// The message parameter is set on both kinds of request, so it also serves as
					// the caption of a photo upload.
					final Bundle parameters = request.getParameters();
					parameters.putString("message", status);
					request.setParameters(parameters);
					request.executeAsync();

				} catch (Exception e) {
					showToast("Can not share this app to facebook");
				}
			}
		}
	}

	/**
	 * Request code handed to the Google Play services error dialog.
	 */
	final int RQS_GooglePlayServices = 1;
	protected View _root;
	protected LocationClient mLocationClient;
	boolean mUpdatesRequested;
	// Define an object that holds accuracy and frequency parameters
	LocationRequest mLocationRequest;
	private static final int MILLISECONDS_PER_SECOND = 1000;
	public static final int UPDATE_INTERVAL_IN_SECONDS = 10;
	/**
	 * 1000 * 10 = 10000 ms between location updates; FASTEST_INTERVAL below works out to 1000 ms.
	 */
	private static final long UPDATE_INTERVAL = MILLISECONDS_PER_SECOND
			* UPDATE_INTERVAL_IN_SECONDS;
	private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
	private static final long FASTEST_INTERVAL = MILLISECONDS_PER_SECOND
			* FASTEST_INTERVAL_IN_SECONDS;

	public static final String KEY_UPDATES_ON = "KEY_UPDATES_ON";
	private Alert alert;

	/**
	 * Returning false leaves the back press unhandled, so PageFragment.onBack goes on to pop its
	 * child stack.
	 */
	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getMainActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		showToast("Can not connect GPS service.");
	}

	protected void showToast(String msg) {
		Toast.makeText(getMainActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * _root is kept so that findViewById can search it. View lookups therefore only work after
	 * this has run.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		_root = inflater.inflate(getFrameContainer(), container, false);
		return _root;
	}

	/**
	 * Only the back key can be consumed here, and only when onBack returns true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_BACK && onBack());
	}

	@Override
	public View findViewById(int id) {
		return _root.findViewById(id);
	}

	/**
	 * Saves the shared config on each pause. It is restored in onActivityCreated when there is
	 * saved state.
	 */
	@Override
	public void onPause() {
		super.onPause();
		IManager.getInstance().save(App.configManager, new Gson());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public abstract String getActionBarTitle();

	public abstract boolean showBackIcon();

	public abstract boolean showHomeIcon();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			IManager.getInstance().restore(App.configManager, new Gson());
		}

		// The action bar is refreshed here because the host activity only exists from this point
		// on.
		getMainActivity().onUpdateActionBar();
		getMainActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public BaseNestedActivity getMainActivity() {
		return (BaseNestedActivity) getActivity();
	}

	/**
	 * Uses the current page's child fragment manager, not this fragment's own one. The class name
	 * is used as the tag. Animation types other than Horizontal and Vertical add no animation.
	 * With stacked false the replaced child cannot be reached again with back.
	 */
	public void showNext(NestedFragment fg, AnimationType type, boolean stacked) {
		PageFragment child = getMainActivity()
				.getCurrentPageFragment();
		FragmentManager fm = child.getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		if (type == AnimationType.Horizontal) {
			transaction.setCustomAnimations(R.anim.enter_from_right,
					R.anim.exit_to_left, R.anim.enter_from_left,
					R.anim.exit_to_right);
		} else if (type == AnimationType.Vertical) {
			transaction.setCustomAnimations(R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_top, R.anim.slide_in_from_top,
					R.anim.slide_out_to_bottom);
		}

		final String TAG = fg.getClass().getName();
		// Replace the current child fragment with the given one
		transaction.replace(child.getFrameContainer(), fg, TAG);

		if (stacked) {
			// Add the transaction to the back stack so the user can navigate
			// back
			transaction.addToBackStack(TAG);
		}

		// Commit the transaction
		transaction.commit();
	}

	/**
	 * fg itself is never shown; only its arguments are passed to the new page's current child.
	 * executePendingTransactions makes any transaction queued by changeFragment take effect before
	 * that child is looked up.
	 */
	public void showPage(int position, NestedFragment fg, AnimationType type,
			boolean stacked) {
		getMainActivity().changeFragment(position, type);
		getMainActivity().getSupportFragmentManager()
				.executePendingTransactions();
		getMainActivity().getCurrentPageFragment()
				.getCurrentFragment().onUpdate(fg.getArguments());
	}

	/**
	 * Returns true only when Google Play services reports SUCCESS. Otherwise it shows the
	 * service's error dialog, if one exists for that result code, and returns false.
	 */
	protected boolean checkMapAvailable() {

		// Check that Google Play services is available
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getMainActivity());
		// If Google Play services is available
		if (ConnectionResult.SUCCESS == resultCode) {
			return true;
		} else {
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode,
					getMainActivity(), RQS_GooglePlayServices);
			if (errorDialog != null) {
				errorDialog.show();
			}
			return false;
		}
	}

	protected void setFont(View... v) {
		for (View a : v) {
			if (a != null && !(a instanceof TextView)) {
			}
		}
	}

	public boolean showFilter() {
		return false;
	}

	public boolean showActionOverFlow() {
		return false;
	}

	public boolean showUpAction() {
		return true;
	}

	/**
	 * Ids that don't resolve to a TextView are skipped.
	 */
	protected void resetTextView(int... ids) {
		for (int i = 0; i < ids.length; i++) {
			View v = findViewById(ids[i]);
			if (v != null && (v instanceof TextView)) {
				((TextView) v).append("  ");
				((TextView) v).setText("");

			}
		}
	}

	/**
	 * Hiding needs the window token of a focused view, so nothing is done when no view has focus.
	 */
	protected void onHideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getActivity().getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(getActivity()
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		onHideKeyboard();
		// onRemoveMap is skipped when the activity is gone or finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			onRemoveMap();
		}
	}

	protected void onRemoveMap() {

	}

	/**
	 * Each view must have a non-null hint. Example: hint "Name" becomes "Name*", and appendSpan
	 * then turns it into "Name* " with the "* " in red. Empty or blank hints are left as they are.
	 */
	protected void updateHint(TextView... views) {
		for (TextView view : views) {
			String str = view.getHint().toString().trim();
			if (!TextUtils.isEmpty(str)) {
				if (!str.endsWith("*")) {
					str += "*";
				}
				view.setHint(appendSpan(str));
			}
		}
	}

	protected void clearForm(TextView... et) {
		for (int i = 0; i < et.length; i++) {
			et[i].setText("");
		}
	}

	protected void setUpViewClickListener(android.view.View.OnClickListener l,
			View... v) {
		for (View a : v) {
			if (a != null) {
				a.setOnClickListener(l);
			}
		}
	}

	/**
	 * Ids that are not found give null views, which the View overload skips.
	 */
	protected void setUpViewClickListener(android.view.View.OnClickListener l,
			int... ids) {
		for (int i = 0; i < ids.length; i++) {
			View v = findViewById(ids[i]);
			setUpViewClickListener(l, v);
		}
	}

	/**
	 * Trace for "Name*": it becomes "Name* ", indexOf finds the star at 4, so indexOfStar is 5 and
	 * the span covers 4..6. The next search from 5 returns -1, giving 0, which ends the loop. The
	 * added space keeps the end index of a final star within the text. Null or empty input gives
	 * an empty SpannableString.
	 */
	public static SpannableString appendSpan(String txt) {
		SpannableString wordtoSpan = new SpannableString("");
		if (!TextUtils.isEmpty(txt)) {
			txt += " ";
			wordtoSpan = new SpannableString(txt);
			int indexOfStar = 0;
			// Color every "*" (and the character after it) red
			while ((indexOfStar = wordtoSpan.toString().indexOf("*",
					indexOfStar) + 1) > 0) {
				wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED),
						indexOfStar - 1, indexOfStar + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return wordtoSpan;
	}

	public void onFilter() {
	}

	/**
	 * Walks the view tree depth first and applies the app font to each TextView it finds.
	 */
	public void setFontAllView(final View v) {
		if (v instanceof ViewGroup) {
			int cnt = ((ViewGroup) v).getChildCount();
			for (int i = 0; i < cnt; i++) {
				View view = ((ViewGroup) v).getChildAt(i);
				setFontAllView(view);
			}
		}

		if (v instanceof TextView) {
			App.fontManager.setTypeFace(v);
		}
	}

	public void onResult(String data) {
	}

	public boolean showAll() {

		return false;
	}

	public void onShowAll() {
	}

	public void onUpdate(Bundle bundle) {

	}
	
	public boolean isDefault(){
		return false;
	}
	
	/**
	 * Any alert still on screen is dismissed first, so only the newest one is shown.
	 */
	protected void showAlert(String title, String content){
		if(alert !=null && alert.isShowing()){
			alert.dismiss();
		}
		alert = new Alert(getMainActivity());
		alert.setTitle(title);
		alert.setContent(content);
		alert.show();
	}

	/**
	 * One callback shared by all Facebook shares. onShareFacebook sets its status before each
	 * session opens.
	 */
	private FacebookCallBack callBack = new FacebookCallBack();


	/**
	 * Empty text goes to ShareManager with the default share options. Otherwise an email send
	 * intent is built with the text plus share title and app URL.
	 */
	public void onShareEmail(String text) {
		if (TextUtils.isEmpty(text)) {
			ShareManager.newInstance().shareEmail(
					null,
					getMainActivity()
							.getShareOptions());
		} else {
			final Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_EMAIL, "");
			i.putExtra(Intent.EXTRA_SUBJECT, "");
			i.putExtra(
					Intent.EXTRA_TEXT,
					text
							+ "\n"
							+ getMainActivity()
									.getShareOptions().getShareTitle()
							+ getMainActivity()
									.getShareOptions().getAppUrl());
			i.setType("message/rfc822");
			final List<ResolveInfo> matches = getMainActivity()
					.getPackageManager().queryIntentActivities(i, 0);
			ResolveInfo best = null;

			// A Gmail-like handler is preferred; when several match, the last one in the list
			// wins. If none match, the intent stays implicit.
			for (final ResolveInfo info : matches) {
				if (info.activityInfo.packageName.endsWith(".gm")
						|| info.activityInfo.name.toLowerCase().contains(
								"gmail")) {
					best = info;
				}
			}

			if (best != null) {
				i.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
			}

			try {
				getMainActivity().startActivity(i);
			} catch (Exception e) {
				showToast("Can not share this.");
			}
		}
	}

	/**
	 * Without a config on the activity, only a toast is shown.
	 */
	public void onShareTwitter(String text) {
		if (!getMainActivity().hasConfig()) {
			showToast("Can not share this");
		} else {
			final Config config = IManager.getInstance()
					.get(ConfigParser.class).config;
			if (TextUtils.isEmpty(text)) {
				ShareManager.newInstance().shareTwitter(
						config,
						getMainActivity()
								.getShareOptions());
			} else {
				final String status = text
						+ "\n"
						+ getMainActivity().getShareOptions().getShareTitle()
						+ getMainActivity().getShareOptions().getAppUrl();
				try {
					final Twitt_Sharing twitter = new Twitt_Sharing(
							getMainActivity(), config.twitter_key,
							config.twitter_secret);
					// The tweet is sent together with the share file, and only when that file
					// exists.
					if (getMainActivity().getShareOptions().getFile() != null
							&& getMainActivity().getShareOptions().getFile()
									.exists()) {

						twitter.shareToTwitter(status, getMainActivity()
								.getShareOptions().getFile());
					}
				} catch (Exception e) {
					showToast("We can not use this function at the present time, please try later!");
				}
			}
		}
	}

	/**
	 * The status is stored first because the callback reads it once the session turns OPENED.
	 */
	public void onShareFacebook(String text) {
		callBack.setStatus(text);
		final Config config = IManager.getInstance()
				.get(ConfigParser.class).config;
		Session session = Session.getActiveSession();

		try {
			// An existing opened or closed session with no configured Facebook app id is reopened
			// through openActiveSession with its login UI. Every other case, including a null
			// session, builds a new publish session for the configured app id with SSO suppressed.
			if (session != null
					&& (session.isOpened() || session.isClosed())
					&& TextUtils.isEmpty(config.facebook_id)) {
				Session.openActiveSession(getMainActivity(), true, callBack);
			} else {
				Session.OpenRequest op = new Session.OpenRequest(this)
						.setCallback(callBack);
				op.setPermissions("publish_actions");
				op.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
				session = new Session.Builder(getMainActivity())
						.setApplicationId(config.facebook_id).build();

				// The new session is made active before it opens, because the callback posts
				// through Session.getActiveSession().
				Session.setActiveSession(session);
				session.openForPublish(op);
			}
		} catch (Exception e) {
			showToast("We can not use this function at the present time, please try later!");
		}
	}

	/**
	 * Empty text uses ShareManager's SMS share; otherwise an SMS composer opens with the text,
	 * share title and app URL as its body.
	 */
	public void onShareSms(String text) {
		if (TextUtils.isEmpty(text)) {
			ShareManager.newInstance().shareSms(
					getMainActivity().getShareOptions());
		} else {
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			final String body = text
					+ "\n"
					+ getMainActivity().getShareOptions().getShareTitle()
					+ getMainActivity().getShareOptions().getAppUrl();
			it.putExtra("sms_body", body);
			try {
				getMainActivity().startActivity(it);
			} catch (Exception e) {
				showToast("Can not share this.");
			}
		}
	}

	/**
	 * Stores the active Facebook session in the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		if (session != null) {
			Session.saveSession(session, outState);
		}
	}

	/**
	 * Passes results to the active Facebook session so a login started from this fragment can
	 * finish.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(getActivity(),
					requestCode, resultCode, data);
		}
	}
	
	public void showMain(){
		getMainActivity().getCurrentPageFragment().showMain();
	}
}
