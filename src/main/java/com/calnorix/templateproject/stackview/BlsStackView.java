/*
 * One screen in a page's stack: a LinearLayout whose content is set from a layout id or a view. It
 * forwards navigation calls to its owning BlsPageView. Subclasses override the empty hooks to
 * react to removal, refresh, resume and destroy, and they report clicks through trackClickEvent.
 */
package com.calnorix.templateproject.stackview;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnorix.templateproject.AbsAction;
import com.google.analytics.tracking.android.EasyTracker;

public class BlsStackView extends LinearLayout implements BlsChangeViewAction {

	private BlsPageView parent;

	private AbsAction activity;

	public BlsStackView(AbsAction context, BlsPageView parent) {

		super(context);
		this.parent = parent;
		activity = context;
	}

	public void setContentView(int layoutId) {

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout root's own params are dropped and replaced below
		// with match-parent params.
		View view = inflater.inflate(layoutId, null);
		setContentView(view);
	}

	public void setContentView(View view) {

		removeAllViews();
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(view, params);
	}

	@Override
	public View showNext(BlsStackView view) {

		return parent.showNext(view);
	}

	@Override
	public boolean showBack() {

		return parent.showBack();
	}

	@Override
	public void onPageSelected() {

	}

	public BlsPageView getPageView() {

		return parent;
	}

	public void showMain() {

		parent.showMain();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// showBack runs only for the back key. If the page could neither go back nor go home, the
		// key falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && showBack()) {

			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	public AbsAction getMainActivity() {

		return activity;
	}

	protected void trackClickEvent(String action) {

		// The action name is sent as the event category, with "Click" as the action, the page
		// title as the label and a value of 1.
		EasyTracker.getTracker().sendEvent(action, "Click", getPageView().getTitle(), 1l);
	}

	public void onRemoveView() {

	}

	public void onQueryTextSubmit(String query) {

		getPageView().onHideKeyboard();
	}

	public void onRefresh() {

	}

	public void onResumeView() {

	}

	public void onDestroyView() {

	}
}
