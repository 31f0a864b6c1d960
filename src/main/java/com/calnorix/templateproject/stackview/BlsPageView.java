/*
 * A fragment page that holds a back-stack of BlsStackView screens and shows only the top one
 * inside its root layout. BlsController owns the stack and calls addView here to swap the visible
 * screen. This class wraps those moves, reports them to an optional BlsChangeViewListener, and
 * falls back to the activity's home action when the stack is empty. Key events on the root go to
 * the visible screen, which may call showBack in turn. Subclasses supply the first screen and the
 * page title.
 */
package com.calnorix.templateproject.stackview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.SherlockFragment;
import com.calnorix.templateproject.AbsAction;
import com.calnorix.templateproject.R;
import com.google.analytics.tracking.android.EasyTracker;

public abstract class BlsPageView extends SherlockFragment implements BlsChangeViewAction, OnKeyListener {

	private AbsAction activity;
	private BlsController controller;
	protected ViewGroup root;
	private BlsChangeViewListener onChangeViewListener;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Root and controller are built only once and then kept. A recreated fragment view
		// therefore returns the same screen stack rather than starting over.
		if (root == null) {

			root = (ViewGroup) inflater.inflate(R.layout.bls_main_page, container, false);
			// root must already be set here, because the controller's constructor adds the main
			// view through addView, which writes into root.
			controller = new BlsController(this, onCreateMainView());
		}

		return root;
	}

	public BlsController getController() {

		return controller;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// activity is assigned only here, so goHome depends on this having run first.
		activity = (AbsAction) getActivity();
		EasyTracker.getInstance().setContext(getMainActivity());
	}

	public void addView(View view, ViewGroup.LayoutParams params) {

		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		// Clearing every child first keeps exactly one screen visible. Earlier screens stay
		// referenced in the controller's stack.
		root.removeAllViews();
		root.addView(view, params);
		root.setOnKeyListener(this);
	}

	public void addView(View view) {

		addView(view, null);
	}

	public abstract BlsStackView onCreateMainView();

	@Override
	public BlsStackView showNext(BlsStackView view) {

		BlsStackView lastView = controller.showNext(view);
		if (getOnChangeViewListener() != null)
			getOnChangeViewListener().onNext(lastView, view);

		return lastView;
	}

	public BlsStackView getCurrentView() {

		return controller.getCurrentView();
	}

	@Override
	public boolean showBack() {

		boolean rs = true;
		// Read before the controller pops, so the listener receives both the screen being left and
		// the screen now shown.
		BlsStackView lastView = controller.getCurrentView();
		BlsStackView currentView = controller.showBack();
		// Null means the stack was already empty, as on the main screen. The result is then
		// whatever the activity's home handler returns.
		if (currentView == null) {

			// go home
			rs = goHome();
		} else if (getOnChangeViewListener() != null) {

			getOnChangeViewListener().onBack(lastView, currentView);
		}

		return rs;
	}

	public boolean goHome() {

		return activity.onGoHome();
	}

	@Override
	public void onPageSelected() {

		controller.getCurrentView().onPageSelected();
		if (onChangeViewListener != null) {

			onChangeViewListener.onPageSelected(this);
		}
		onHideKeyboard();

		// Counter PV
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Runs 1000 ms after selection on the looper of the thread that created the
				// Handler, sending an event and a screen view named by the page title.
				EasyTracker.getTracker().sendEvent(getTitle(), "View", "" , 1l);
				EasyTracker.getTracker().sendView(getTitle());
			}
		}, 1000);
	}

	public void showMain() {

		controller.showMain();
	}

	/**
	 * @return the onChangeViewListener
	 */
	public BlsChangeViewListener getOnChangeViewListener() {
		return onChangeViewListener;
	}

	/**
	 * @param onChangeViewListener the onChangeViewListener to set
	 */
	public void setOnChangeViewListener(BlsChangeViewListener onChangeViewListener) {
		this.onChangeViewListener = onChangeViewListener;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// The visible screen decides how to handle the key; for the back key it pops the stack
		// (see BlsStackView.onKeyDown).
		return controller.getCurrentView().onKeyDown(keyCode, event);
	}

	public AbsAction getMainActivity() {

		return (AbsAction) getActivity();
	}

	public void onHideKeyboard() {

		InputMethodManager inputManager = (InputMethodManager)
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// The keyboard is hidden only when some view has focus, because the window token comes
		// from that focused view.
		if (getActivity().getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// Only the visible screen is notified; screens lower in the stack get no callback.
		controller.getCurrentView().onDestroyView();
	}

	public abstract String getTitle();
}
