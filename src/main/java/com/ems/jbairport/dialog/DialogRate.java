/*
 * Rating prompt built directly on Dialog rather than BaseDialog: it applies the app font to the
 * title and three buttons and routes the close view and all three buttons to onClick.
 */
package com.ems.jbairport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ems.jbairport.App;
import com.ems.jbairport.R;

public class DialogRate extends Dialog implements View.OnClickListener {

	private View.OnClickListener onClickListener;

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public DialogRate(Context context) {
		super(context, R.style.vpFull);
		setContentView(R.layout.dialog_rate);

		findViewById(R.id.dialog_close).setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.dialog_title);
		App.fontManager.setTypeFace(textView);

		Button button_rateus = (Button) findViewById(R.id.button_rateus);
		App.fontManager.setTypeFace(button_rateus);
		button_rateus.setOnClickListener(this);

		Button button_remind = (Button) findViewById(R.id.button_remind);
		App.fontManager.setTypeFace(button_remind);
		button_remind.setOnClickListener(this);

		Button button_nothank = (Button) findViewById(R.id.button_nothank);
		App.fontManager.setTypeFace(button_nothank);
		button_nothank.setOnClickListener(this);

		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		// Each click, close included, dismisses first and then passes the view on, so the listener
		// can tell the choices apart by v.getId(); with no listener set the dialog only closes.
		this.dismiss();
		if (onClickListener != null)
			this.onClickListener.onClick(v);
	}

}
