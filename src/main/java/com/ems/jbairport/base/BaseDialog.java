/*
 * Base for the app's full-screen-styled dialogs: the constructor inflates the subclass layout,
 * stores the activity, lets a subclass place itself against an optional anchor view and turns on
 * cancel by outside touch. Subclasses register themselves as click listener on their buttons, so a
 * click dismisses the dialog first and is then forwarded to the listener given to
 * setOnClickListener.
 */
package com.ems.jbairport.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ems.jbairport.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	protected abstract int getLayoutId();

	private View.OnClickListener onClickListener;

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	private Activity context;

	public Activity getActivity() {
		return context;
	}

	public BaseDialog(Activity context, View anchor) {
		super(context, R.style.vpFull);
		// getLayoutId runs inside this superclass constructor, before any subclass field is
		// assigned, so an override must return a constant and not read instance state.
		setContentView(getLayoutId());
		this.context = context;
		if (anchor != null) {
			setupAnchorView(anchor);
		}
		setCanceledOnTouchOutside(true);
	}

	public void setupAnchorView(View anchor) {
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
		if (this.getOnClickListener() != null)
			this.getOnClickListener().onClick(v);
	}

	/**
	 * A value of -1 keeps that coordinate as the window had it; with TOP|RIGHT gravity x is the
	 * offset from the right edge, so setLocation(20, -1) puts the window 20 px in from the right.
	 */
	public void setLocation(int x, int y) {
		WindowManager.LayoutParams copyParams = this.getWindow().getAttributes();
		copyParams.gravity = Gravity.TOP | Gravity.RIGHT;
		if (y != -1)
			copyParams.y = y;
		if (x != -1)
			copyParams.x = x;

		this.getWindow().setAttributes(copyParams);
	}
	protected void onHideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null
				&& getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity()
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void hideKeyboard(EditText... editTexts) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Only the first focused field that has a window token closes the keyboard; called with no
		// fields it does nothing.
		for (int i = 0; i < editTexts.length; i++) {
			if (editTexts[i].isFocused() && editTexts[i].getWindowToken() != null) {
				imm.hideSoftInputFromWindow(editTexts[i].getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
		}

	}

}
