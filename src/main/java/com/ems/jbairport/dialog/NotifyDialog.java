/*
 * Full-screen message dialog with a title, a body and a close control. A click on close dismisses
 * it, and a touch outside cancels it.
 */
package com.ems.jbairport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calnorix.templateproject.utils.GTextUtil;
import com.calnorix.templateproject.utils.StringUtil;
import com.ems.jbairport.App;
import com.ems.jbairport.R;

public class NotifyDialog extends Dialog implements View.OnClickListener {

	private TextView dialog_title;
	private TextView dialog_content;

	public NotifyDialog(Activity context) {
		super(context, R.style.vpFull);
		setContentView(R.layout.dialog_confirm);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_content = (TextView) findViewById(R.id.dialog_content);
		findViewById(R.id.dialog_close).setOnClickListener(this);
		App.fontManager.setTypeFace(dialog_content);
		App.fontManager.setTypeFace(dialog_title);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Overloads rather than overrides Dialog.setTitle, so only calls with a String argument reach
	 * it. A title that StringUtil.isEmpty reports as empty falls back to the app name.
	 */
	public void setTitle(String title) {
		String s = StringUtil.isEmpty(title) ? getContext().getResources().getString(R.string.app_name) : title;
		GTextUtil.setText(dialog_title, s, false);
	}

	public void setContent(String content) {
		GTextUtil.setText(dialog_content, content, false);
	}

	@Override
	public void onClick(View arg0) {
		dismiss();
	}

}
