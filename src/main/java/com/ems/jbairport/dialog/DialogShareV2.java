/*
 * Share sheet that does not share by itself. It hands its status string to the share handlers of
 * the current page's current fragment, and that fragment decides how each channel uses it.
 */
package com.ems.jbairport.dialog;

import android.app.Activity;
import android.view.View;

import com.ems.jbairport.R;
import com.ems.jbairport.base.BaseDialog;
import com.ems.jbairport.v2.MainActivityV2;

public class DialogShareV2 extends BaseDialog{
  private String status;
  private MainActivityV2 activity;

  public DialogShareV2(Activity activity, String status) {
    // Created without an anchor; the activity must be a MainActivityV2 or the cast below throws.
    super(activity, null);
    this.activity = (MainActivityV2) activity;
    this.status = status;
    findViewById(R.id.m_close).setOnClickListener(this);
    findViewById(R.id.s_sms).setOnClickListener(this);
    findViewById(R.id.s_tw).setOnClickListener(this);
    findViewById(R.id.s_fb).setOnClickListener(this);
    findViewById(R.id.s_em).setOnClickListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_social;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    // The current fragment is looked up on each tap, so the share goes to whichever page is
    // showing at click time.
    if (id == R.id.s_em) {
      activity.getCurrentPageFragment().getCurrentFragment().onShareEmail(status);
    } else if (id == R.id.s_fb) {
      activity.getCurrentPageFragment().getCurrentFragment().onShareFacebook(status);
    } else if (id == R.id.s_tw) {
      activity.getCurrentPageFragment().getCurrentFragment().onShareTwitter(status);
    } else if (id == R.id.s_sms) {
      activity.getCurrentPageFragment().getCurrentFragment().onShareSms(status);
    }
  }
}
