package com.calnorix.templateproject.stackview;

import android.view.ViewGroup;

import java.util.Stack;

/**
 * Keeps a back stack of views; only currentView is attached to the page, earlier ones wait on the
 * stack.
 */
public class BlsController {
	Stack<BlsStackView> stack;
	private ViewGroup.LayoutParams params; 
	private BlsPageView parent;
	BlsStackView currentView;
	
	/**
	 * 
	 * @param parent
	 * @param currentView: Main view
	 */
	public BlsController(BlsPageView parent, BlsStackView currentView) {
		stack = new Stack<BlsStackView>();
		
		this.currentView = currentView;
		this.parent = parent;
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The main view is never pushed, so an empty stack means the main view is showing.
		parent.addView(this.currentView, params);

	}
	
	/**
	 * Add new view to page
	 * @param view
	 * @return Last stack view
	 */
	public BlsStackView showNext(BlsStackView view) {
		
		BlsStackView lastView =  currentView;
		
		// Push before replacing, otherwise showBack could not return to the previous view.
		stack.push(currentView);
		currentView = view;
		parent.addView(currentView, params);
		
		return lastView;
	}
	
	/**
	 * 
	 * @return current view
	 */
	public BlsStackView showBack() {
		
		// Returns null on the main view so callers can tell there is nothing to go back to.
		if (stack.size() == 0) {
			return null;
		} else {
			
			// The view being left gets onRemoveView before it is dropped; it is not pushed again.
			currentView.onRemoveView();
			currentView = stack.pop();
			parent.addView(currentView, params);
		}
		
		return currentView;
	}

	/**
	 * 
	 * @return the current View
	 */
	public BlsStackView getCurrentView() {

		return currentView;
	}
	
	/**
	 * Go back to main home
	 */
	public void showMain() {
		
		// Each showBack pops one entry, so this ends once only the main view is left.
		boolean stop = stack.size() == 0;
		while (!stop) {
			showBack();
			stop = stack.size() == 0;
		}
	}
	
	/**
	 * Handle key back
	 * @return true if key processed
	 */
	public boolean onKeyBack() {

		boolean rs = true;
		// False lets the key fall through when already on the main view.
		if (stack.size() == 0) {
			rs = false;
		} else {
			showBack();
		}
		
		return rs;
	}
}
