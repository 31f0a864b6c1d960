/*
 * Runs a two-step redemption inside a BaseDialog. The user enters a name and email, and the dialog
 * posts them to the redeem-request endpoint and shows the code it gets back. It then posts that
 * code to the redeem-confirm endpoint. The dialog is its own click listener and its own HTTP
 * callback, so onClick starts each request and onSuccess or onHttpError handles the reply. mState
 * starts at CONFIRM and is never set back to it; it decides both which request the confirm button
 * sends and how a reply is read. The three show methods switch the same views between the
 * generated-code, success and error layouts.
 */
package com.ems.jbairport.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.http.HttpRequest;
import com.calnorix.templateproject.validation.EmailVerifier;
import com.calnorix.templateproject.validation.RequiredVerifier;
import com.calnorix.templateproject.validation.Verifier;
import com.calnorix.templateproject.validation.VerifierBuilder;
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

public class DialogRedeem extends BaseDialog implements HttpCallback<BaseModel> {
	private TextView title;
	private TextView titleNotice;
	private TextView description;
	private TextView redeemCode;
	private EditText redeemName;
	private EditText redeemEmail;
	private Button btnClose;
	private Button btnConfirm;
	private Button btnFinish;
	private View viewInfo;
	private View viewTop;
	private View view1Button;
	private View view2Button;
	private ImageView imgSmile;
	private HttpRequest http;
	/**
	 * Shown before each request and dismissed at the start of both callbacks if it is still
	 * showing.
	 */
	private ProgressDialog dialog;
	/**
	 * CONFIRM means the next confirm click sends name and email; any other value means it sends
	 * the displayed code for confirmation.
	 */
	private state mState = state.CONFIRM;

	public DialogRedeem(Activity context, View anchor) {
		super(context, anchor);

		title = (TextView) findViewById(R.id.redeem_title);
		titleNotice = (TextView) findViewById(R.id.redeem_title_notice);
		description = (TextView) findViewById(R.id.redeem_des);
		redeemCode = (TextView) findViewById(R.id.redeem_generate);
		redeemName = (EditText) findViewById(R.id.redeem_name);
		redeemEmail = (EditText) findViewById(R.id.redeem_email);

		btnClose = (Button) findViewById(R.id.btn_close);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnFinish = (Button) findViewById(R.id.btn_finish);

		App.fontManager.setTypefaceByView(title, titleNotice, description, redeemCode, redeemEmail, redeemName, btnClose, btnConfirm, btnFinish);

		imgSmile = (ImageView) findViewById(R.id.stamp_smile);
		viewTop = findViewById(R.id.view_top);
		viewInfo = findViewById(R.id.view_info);

		view1Button = findViewById(R.id.stamp_1_button);
		view2Button = findViewById(R.id.stamp_2_button);

		// All three buttons reach onClick below; close and finish are passed on to BaseDialog's
		// handler.
		btnClose.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnFinish.setOnClickListener(this);

		dialog = new ProgressDialog(context);
		dialog.setMessage("Requesting");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_redeem;
	}

	@Override
	public void onSuccess(BaseModel baseModel) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

		if (baseModel != null && baseModel instanceof Redeem) {
			// A reply in CONFIRM answers redeem-request. The state moves to CHECK before the code
			// is tested, so even an empty code switches the next click to the confirm path, which
			// then stops at the required-value toast if redeemCode has no text.
			if (mState == state.CONFIRM) {

				mState = state.CHECK;
				if (!TextUtils.isEmpty(((Redeem) baseModel).code)) {
					redeemCode.setText(((Redeem) baseModel).code);
					showGenerate();
				} else {
					showError();
				}
			} else {
				// Any later reply answers redeem-confirm; only a status of "ok", ignoring case,
				// counts as success.
				if (((Redeem) baseModel).status.equalsIgnoreCase("ok")) {
					showSuccess();
				} else {
					showError();

				}
			}

		} else {
			// A null or non-Redeem reply shows the error layout without touching mState, so in
			// CONFIRM the next click sends redeem-request again.
			showError();
		}
	}

	@Override
	public void onHttpError(ResponseStatus responseStatus) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

		// A failed first request only shows a toast and keeps CONFIRM, so the user can resend the
		// same inputs. A failed confirm call moves to RE_CHECK, which still takes the confirm
		// path, and shows the error layout with its recheck label.
		if (mState != state.CONFIRM) {
			mState = state.RE_CHECK;
			showError();
		} else {
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.internet_fail), Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, close and finish included.
		hideKeyboard(redeemName, redeemEmail);
		if (v.getId() == R.id.btn_confirm) {
			if (mState == state.CONFIRM) {
				VerifierBuilder verifier = new VerifierBuilder();
				verifier.registerVerifier(new RequiredVerifier(redeemName, "Name"));
				verifier.registerVerifier(new EmailVerifier(redeemEmail, "Email"));
				if (!verifier.verify()) {
					// ERROR_REQUIRED is treated as a missing required value; any other code is
					// reported as an invalid email.
					if (verifier.getErrorCode() == Verifier.ERROR_REQUIRED) {
						Toast.makeText(getContext(), getContext().getResources().getString(R.string.required_value), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getContext(), getContext().getResources().getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();

					}
				} else {
					dialog.show();
					// The body carries the app id, the stored redeem token and the trimmed name
					// and email; the reply is parsed as Redeem and delivered to this dialog's
					// callbacks.
					http = new HttpRequest(getContext(), Const.buildUrl("loyalty/redeem-request"), BaseRestClient.RequestMethod.POST, Redeem.class, this);
					http.setShowLog(true);
					http.addParam("app_id", "174");
					http.addParam("token", Remember.getRedeemToken());

					http.addParam("name", redeemName.getText().toString().trim());
					http.addParam("email", redeemEmail.getText().toString().trim());
					http.executeAsync();
				}
			} else {
				// Outside CONFIRM the text of redeemCode is what gets confirmed, so an empty one
				// is rejected before any request.
				if (TextUtils.isEmpty(redeemCode.getText().toString())) {
					Toast.makeText(getContext(), getContext().getResources().getString(R.string.required_value), Toast.LENGTH_SHORT).show();
				} else {
					dialog.show();
					http = new HttpRequest(getContext(), Const.buildUrl("loyalty/redeem-confirm"), BaseRestClient.RequestMethod.POST, Redeem.class, this);
					http.addParam("app_id", "174");
					http.addParam("token", Remember.getRedeemToken());
					http.addParam("redeem_code", redeemCode.getText().toString().trim());
					http.executeAsync();
				}
			}
		} else {
			super.onClick(v);
		}
	}

	private void showSuccess() {
		viewTop.setVisibility(View.VISIBLE);
		titleNotice.setText(R.string.lo_d_stamp_success);
		title.setVisibility(View.GONE);
		viewInfo.setVisibility(View.GONE);
		description.setText(R.string.lo_redeem_success_des);
		redeemCode.setVisibility(View.GONE);

		view2Button.setVisibility(View.GONE);
		view1Button.setVisibility(View.VISIBLE);
		imgSmile.setVisibility(View.VISIBLE);
		ViewUtil.setBackground(viewTop, R.drawable.popup_success);
	}

	/**
	 * Used once a code comes back: hides the banner and inputs, shows the code and the two-button
	 * row, and relabels confirm as check.
	 */
	private void showGenerate() {
		viewTop.setVisibility(View.GONE);
		titleNotice.setText(R.string.lo_redeem_generate);
		title.setVisibility(View.VISIBLE);
		viewInfo.setVisibility(View.GONE);
		redeemCode.setVisibility(View.VISIBLE);

		view2Button.setVisibility(View.VISIBLE);
		view1Button.setVisibility(View.GONE);

		description.setText(Html.fromHtml(getContext().getString(R.string.lo_redeem_generate_des)));
		btnConfirm.setText(R.string.btn_check);
	}

	/**
	 * Leaves redeemCode visible so the code can be retried with the recheck button; imgSmile is
	 * left as it was.
	 */
	private void showError() {
		ViewUtil.setBackground(viewTop, R.drawable.popup_close);
		viewTop.setVisibility(View.VISIBLE);
		titleNotice.setText(R.string.lo_d_stamp_error);
		title.setVisibility(View.GONE);
		viewInfo.setVisibility(View.GONE);
		description.setText(R.string.lo_redeem_error_des);

		redeemCode.setVisibility(View.VISIBLE);

		view2Button.setVisibility(View.VISIBLE);
		view1Button.setVisibility(View.GONE);

		btnConfirm.setText(R.string.btn_recheck);
	}

	enum state {
		CONFIRM, CHECK, RE_CHECK
	}
}
