/*
 * Collects a loyalty stamp. The user types a stamp code, the dialog posts it with the stored
 * redeem token to the collect-stamp endpoint, and the reply switches the dialog to a success or
 * error layout. The dialog is its own click listener and HTTP callback: onClick starts the request
 * and onSuccess or onHttpError ends it. The confirm button is disabled while a request runs and is
 * enabled again in both callbacks. A successful collect calls Remember.updateRedeem(-1) before the
 * success text reads Remember.getRedeem().
 */
package com.ems.jbairport.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.http.HttpRequest;
import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.jbairport.App;
import com.ems.jbairport.Const;
import com.ems.jbairport.R;
import com.ems.jbairport.base.BaseDialog;
import com.ems.jbairport.model.Redeem;
import com.ems.jbairport.util.Remember;
import com.ems.jbairport.util.ViewUtil;

public class DialogStampCard extends BaseDialog implements HttpCallback<BaseModel> {
	private TextView title;
	private TextView titleNotice;
	private TextView description;
	private TextView note;
	private EditText code;
	private final Button btnConfirm;
	private final Button btnClose;
	private final Button btnFinish;
	private View stampNotice;
	private View view1Button;
	private View view2Button;
	private ImageView stampSmile;
	/**
	 * Progress indicator shown when a request starts and dismissed by either callback.
	 */
	ProgressDialog dialog;

	public DialogStampCard(Activity context, View anchor) {
		super(context, anchor);
		title = (TextView) findViewById(R.id.lo_d_stamp_title);
		titleNotice = (TextView) findViewById(R.id.lo_d_stamp_title_notice);
		description = (TextView) findViewById(R.id.lo_d_stamp_des);
		note = (TextView) findViewById(R.id.lo_d_stamp_note);

		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnClose = (Button) findViewById(R.id.btn_close);
		btnFinish = (Button) findViewById(R.id.btn_finish);
		code = (EditText) findViewById(R.id.lo_d_stamp_hint);
		stampNotice = findViewById(R.id.stamp_notice);
		stampSmile = (ImageView) findViewById(R.id.stamp_smile);

		view1Button = findViewById(R.id.stamp_1_button);
		view2Button = findViewById(R.id.stamp_2_button);

		// Starts on the two-button row, the same row that showError uses.
		view1Button.setVisibility(View.GONE);
		view2Button.setVisibility(View.VISIBLE);

		btnClose.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnFinish.setOnClickListener(this);

		App.fontManager.setTypefaceByView(title, description, note, code, titleNotice, btnClose, btnConfirm, btnFinish);

		dialog = new ProgressDialog(context);
		dialog.setMessage("Requesting...");

	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_stamp;
	}

	@Override
	public void onClick(View v) {
		hideKeyboard(code);
		if (v.getId() == R.id.btn_confirm) {
			// The check runs on untrimmed text, so input made only of whitespace passes it and is
			// sent as an empty code after trim.
			if (TextUtils.isEmpty(code.getText().toString())) {
				Toast.makeText(getContext(), "Input your stamp code please!", Toast.LENGTH_SHORT).show();
			} else {
				// Stays disabled until a callback enables it, so repeated taps cannot send a
				// second request in the meantime.
				v.setEnabled(false);
				dialog.show();
				HttpRequest http = new HttpRequest(getContext(), Const.buildUrl("loyalty/collect-stamp"), BaseRestClient.RequestMethod.POST, Redeem.class,
						this);
				http.setShowLog(true);
				http.addParam("app_id", "174");
				http.addParam("token", Remember.getRedeemToken());
				http.addParam("code", code.getText().toString().trim());
				http.executeAsync();
			}
		} else {
			super.onClick(v);
		}

	}

	private void showError() {
		code.setVisibility(View.VISIBLE);
		title.setVisibility(View.GONE);
		note.setVisibility(View.GONE);
		stampNotice.setVisibility(View.VISIBLE);
		titleNotice.setText(R.string.lo_d_stamp_error);
		description.setText(R.string.lo_d_stamp_error_d);

		view1Button.setVisibility(View.GONE);
		view2Button.setVisibility(View.VISIBLE);
		stampSmile.setVisibility(View.GONE);

		ViewUtil.setBackground(stampNotice, R.drawable.popup_close);
	}

	private void showSuccess() {
		code.setVisibility(View.GONE);
		title.setVisibility(View.GONE);
		note.setVisibility(View.GONE);

		view2Button.setVisibility(View.GONE);
		view1Button.setVisibility(View.VISIBLE);

		stampNotice.setVisibility(View.VISIBLE);
		stampSmile.setVisibility(View.VISIBLE);

		titleNotice.setText(R.string.lo_d_stamp_success);
		// The count shown is 5 minus Remember.getRedeem(), read after updateRedeem(-1) in
		// onSuccess; for example, a stored value of 3 gives "2".
		description.setText(getActivity().getString(R.string.lo_d_stamp_success_d, "" + (5 - Remember.getRedeem())));

		ViewUtil.setBackground(stampNotice, R.drawable.popup_success);
	}

	@Override
	public void onSuccess(BaseModel baseModel) {
		btnConfirm.setEnabled(true);

		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if (baseModel != null && baseModel instanceof Redeem) {
			// Only a status of "ok", ignoring case, counts. Any other status, or a null or
			// non-Redeem reply, shows the error layout without updating the stored value.
			if (((Redeem) baseModel).status.equalsIgnoreCase("ok")) {
				Remember.updateRedeem(-1);
				showSuccess();
			} else {
				showError();
			}
		} else {
			showError();
		}
	}

	@Override
	public void onHttpError(ResponseStatus responseStatus) {
		btnConfirm.setEnabled(true);
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		// Every HTTP failure ends on the same error layout as a rejected code.
		showError();
	}
}
