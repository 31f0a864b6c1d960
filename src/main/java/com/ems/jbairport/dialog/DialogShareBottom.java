/*
 * Bottom share sheet that sends one click handler for a close button and four share buttons, and
 * passes the host activity's share options to ShareManager.
 */
package com.ems.jbairport.dialog;

import android.app.Activity;
import android.view.View;

import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.manager.ShareManager;
import com.ems.jbairport.R;
import com.ems.jbairport.base.BaseDialog;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.v2.MainActivityV2;

public class DialogShareBottom extends BaseDialog {
	private MainActivityV2 mainActivity;

	public DialogShareBottom(Activity context, View anchor) {
		super(context, anchor);
		findViewById(R.id.m_close).setOnClickListener(this);
		findViewById(R.id.s_sms).setOnClickListener(this);
		findViewById(R.id.s_tw).setOnClickListener(this);
		findViewById(R.id.s_fb).setOnClickListener(this);
		findViewById(R.id.s_em).setOnClickListener(this);
		// The cast requires the host to be a MainActivityV2; any other Activity throws
		// ClassCastException here.
		this.mainActivity = (MainActivityV2) context;
	}

	@Override
	public void setupAnchorView(View anchor) {
		super.setupAnchorView(anchor);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_social;
	}

	@Override
	public void onClick(View v) {
		// BaseDialog's onClick runs first for every click, before any share action.
		super.onClick(v);
		int id = v.getId();
		ConfigParser parser = IManager.getInstance().get(ConfigParser.class);
		// Without a loaded ConfigParser config no share starts, not even email or SMS, which do
		// not take the config.
		if (parser == null || parser.config == null)
			return;
		if (id == R.id.s_em) {
			ShareManager.newInstance().shareEmail(null, mainActivity.getShareOptions());
		} else if (id == R.id.s_fb) {
			ShareManager.newInstance().shareFaceBook(parser.config, mainActivity.getShareOptions());
		} else if (id == R.id.s_tw) {
			ShareManager.newInstance().shareTwitter(parser.config, mainActivity.getShareOptions());
		} else if (id == R.id.s_sms) {
			ShareManager.newInstance().shareSms(mainActivity.getShareOptions());
		}

	}

}
