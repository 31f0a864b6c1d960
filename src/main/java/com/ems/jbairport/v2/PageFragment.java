/*
 * Page container that holds a stack of NestedFragment children in R.id.child_container through its
 * child fragment manager. The main child is added on the first view creation. Back presses, key
 * events, activity results and the options menu are passed to the current child. On pause, the
 * page stores its own saved state in the application, keyed by class name.
 */
package com.ems.jbairport.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.calnorix.templateproject.fragment.NestedFragApp;
import com.ems.jbairport.R;

public abstract class PageFragment extends SherlockFragment implements
		NestedImp {

	public int getFrameContainer() {
		return R.id.child_container;
	}

	/**
	 * The child gets the first chance to handle back; otherwise the child back stack is popped. If
	 * nothing was popped, a non-dashboard page shows the dashboard and the dashboard finishes the
	 * activity. An exception also finishes the activity, and the press is always reported as
	 * handled.
	 */
	@Override
	public boolean onBack() {
		// if current fragment handle onBack method
		if (!getCurrentFragment().onBack()) {
			try {
				boolean popped = getChildFragmentManager()
						.popBackStackImmediate();
				if (!popped) {
					if (!isDashBoard()) {
						getMainActivity().showDashBoard();
					} else {
						getMainActivity().finish();
					}
				}
			} catch (Exception e) {
				getMainActivity().finish();
			}
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return getCurrentFragment().onKeyDown(keyCode, event);
	}

	/**
	 * Pages expose no views through this lookup; it always returns null.
	 */
	@Override
	public View findViewById(int id) {

		return null;
	}

	/**
	 * The child in the container must be a NestedFragment for this cast. The result is null when
	 * the container is empty.
	 */
	public NestedFragment getCurrentFragment() {
		return (NestedFragment) getChildFragmentManager().findFragmentById(
				getFrameContainer());
	}

	@Override
	public void onPause() {
		super.onPause();
		((NestedFragApp) getActivity().getApplication())
				.setFragmentSavedState(getClass().getName(),
						getFragmentManager().saveFragmentInstanceState(this));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// When restoring from saved state, the existing child is kept instead of being replaced by
		// a new main child.
		if (savedInstanceState == null) {
			getChildFragmentManager()
					.beginTransaction()
					.replace(getFrameContainer(), getMainChildFragment(),
							getMainChildFragment().getClass().getName())
					.commit();
		}
	}

	public abstract Fragment getMainChildFragment();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getCurrentFragment()
				.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_page_v2, container, false);
	}

	public boolean isDashBoard() {
		return false;
	}

	@Override
	public BaseNestedActivity getMainActivity() {

		return (BaseNestedActivity) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(useCustomMenu());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (useCustomMenu()) {
			final NestedFragment child = getCurrentFragment();
			if (child != null && child.isAdded()) {
				child.onCreateOptionsMenu(menu, inflater);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return (useCustomMenu()) ? (getCurrentFragment()
				.onOptionsItemSelected(item)) : (super
				.onOptionsItemSelected(item));
	}

	/**
	 * Whether options menu creation and item selection are delegated to
	 * {@link #getCurrentFragment()}.
	 * 
	 * @return true to delegate the options menu to the current child fragment
	 */
	protected boolean useCustomMenu() {
		return true;
	}

	/**
	 * Clears the whole child back stack, then puts the main child back into the container.
	 */
	public void showMain() {
		getChildFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);

		getChildFragmentManager()
				.beginTransaction()
				.replace(getFrameContainer(), getMainChildFragment(),
						getMainChildFragment().getClass().getName()).commit();
	}

	/**
	 * True only on a non-dashboard page whose current child has the same class as the main child.
	 */
	public boolean showHome() {
		return ((isDashBoard()) ? (false) : (getCurrentFragment().getClass()
				.getName().equals(getMainChildFragment().getClass().getName())));
	}
}
