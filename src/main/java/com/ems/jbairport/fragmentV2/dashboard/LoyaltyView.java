/*
 * Runs a five-stamp loyalty card screen. It shows the reward title and description from the cached
 * Loyalty model and fills stamp views up to the count from Remember.getRedeem(), then shows either
 * the stamp button or the redeem button. Each button opens a dialog. When that dialog closes,
 * onDismiss calls Remember.checkUserRedeem, stores the returned count and redraws through
 * updateRedeemUI. Button backgrounds and the shimmer on the "need more" text are set from
 * FakeUiAsynTask.onLoadComplete callbacks, both on creation and on every resume.
 */
package com.ems.jbairport.fragmentV2.dashboard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.base.BaseDialog;
import com.ems.jbairport.dialog.DialogRedeem;
import com.ems.jbairport.dialog.DialogStampCard;
import com.ems.jbairport.model.Loyalty;
import com.ems.jbairport.model.Redeem;
import com.ems.jbairport.util.FakeUiAsynTask;
import com.ems.jbairport.util.Remember;
import com.ems.jbairport.v2.NestedFragment;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyView extends NestedFragment implements View.OnClickListener,
    DialogInterface.OnDismissListener {

  private Button btn_stamp, btn_redeem;
  private ShimmerTextView textShimer;
  private Shimmer shimmer;
  /**
   * Holds the dialog opened last, either a DialogStampCard or a DialogRedeem, so that a new tap
   * can dismiss it before replacing it.
   */
  private BaseDialog stamp;
  /**
   * Ordered stamp_1 to stamp_5. Index i is drawn filled when i is below the redeem count, so the
   * add order below sets which stamps fill first.
   */
  List<View> stamps = new ArrayList<View>();

  @Override public String getActionBarTitle() {
    return getString(R.string.ab_loyal);
  }

  @Override public boolean showBackIcon() {
    return true;
  }

  @Override public boolean showHomeIcon() {
    return false;
  }

  @Override public int getFrameContainer() {
    return R.layout.fragment_loyal_notredeem;
  }

  @Override public boolean showUpAction() {
    return false;
  }

  @SuppressWarnings("deprecation") @SuppressLint("NewApi")
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    shimmer = new Shimmer();

    App.fontManager.setTypefaceById(_root, R.id.lo_des, R.id.lo_title, R.id.btn_stamp,
        R.id.btn_redeem);
    btn_stamp = (Button) findViewById(R.id.btn_stamp);
    btn_redeem = (Button) findViewById(R.id.btn_redeem);
    btn_stamp.setOnClickListener(this);
    btn_redeem.setOnClickListener(this);
    stamps.add(findViewById(R.id.stamp_1));
    stamps.add(findViewById(R.id.stamp_2));
    stamps.add(findViewById(R.id.stamp_3));
    stamps.add(findViewById(R.id.stamp_4));
    stamps.add(findViewById(R.id.stamp_5));
    textShimer = (ShimmerTextView) findViewById(R.id.lo_need_more);

    // With no cached Loyalty, or blank fields, the title and description are set to empty strings.
    Loyalty loyalty = IManager.getInstance().get(Loyalty.class);

    String title = "";
    if (loyalty != null && !TextUtils.isEmpty(loyalty.reward_title)) {
      title = loyalty.reward_title;
    }
    TextView lo_title = (TextView) findViewById(R.id.lo_title);
    lo_title.setText(title);

    title = "";
    if (loyalty != null && !TextUtils.isEmpty(loyalty.reward_description)) {
      title = loyalty.reward_description;
    }

    TextView lo_des = (TextView) findViewById(R.id.lo_des);
    lo_des.setText(title);
    // This must run after the stamp views and textShimer are looked up above, because
    // updateRedeemUI uses both.
    updateRedeemUI();
    updateBackgroundButton();
    shimerText();
  }

  @Override public void onResume() {
    super.onResume();
    // On first display, onActivityCreated runs these too, so the background and shimmer are
    // applied twice, each time with a new Shimmer.
    updateBackgroundButton();
    shimerText();
  }

  private void updateBackgroundButton() {
    new FakeUiAsynTask() {

      @Override public void onLoadComplete() {
        // One drawable with a 5-pixel corner radius is shared by both buttons.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(5.0f);
        shape.setColor(getResources().getColor(R.color.theme_color_2));

        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          btn_redeem.setBackgroundDrawable(shape);
          btn_stamp.setBackgroundDrawable(shape);
        } else {
          btn_redeem.setBackground(shape);
          btn_stamp.setBackground(shape);
        }
      }
    };
  }

  private void updateRedeemUI() {
    // Only a count of exactly 5 counts as complete. For example, cnt 3 shows "2" in the text,
    // fills stamps 0 to 2, hides redeem and enables stamp. cnt 5 hides the text, shows redeem and
    // disables stamp.
    int cnt = Remember.getRedeem();
    // The formatted resource goes through Html.fromHtml so that any markup in it is rendered.
    textShimer.setText(Html.fromHtml(getString(R.string.lo_need_more, 5 - cnt)));
    textShimer.setVisibility(cnt == 5 ? View.GONE : View.VISIBLE);
    findViewById(R.id.btn_redeem).setVisibility(cnt == 5 ? View.VISIBLE : View.GONE);
    findViewById(R.id.btn_stamp).setEnabled(cnt != 5);
    for (int i = 0; i < stamps.size(); i++) {
      if (i < cnt) {
        stamps.get(i).setBackgroundResource(R.drawable.stamp_fill);
      } else {
        stamps.get(i).setBackgroundResource(R.drawable.stamp_not_fill);
      }
    }
  }

  private void shimerText() {
    new FakeUiAsynTask() {

      @Override public void onLoadComplete() {
        // Shimmer runs only on API 11 and up. Any exception is ignored, which leaves the text
        // without shimmer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          try {
            textShimer.setReflectionColor(getResources().getColor(R.color.theme_color_1));
            shimmer = new Shimmer();
            shimmer.setDuration(2000);
            shimmer.start(textShimer);
          } catch (Exception e) {
          }
        }
      }
    };
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_stamp) {
      // Dismissing the old dialog also calls onDismiss, which starts a count refresh before the
      // new dialog opens.
      if (stamp != null && stamp.isShowing()) {
        stamp.dismiss();
      }
      stamp = new DialogStampCard(getActivity(), null);
      stamp.setOnDismissListener(this);
      stamp.show();

    } else if (id == R.id.btn_redeem) {
      if (stamp != null && stamp.isShowing()) {
        stamp.dismiss();
      }
      stamp = new DialogRedeem(getActivity(), null);
      stamp.setOnDismissListener(this);
      stamp.show();
    }
  }

  @Override public void onDismiss(DialogInterface dialog) {
    // Runs on every dismissal of either dialog. Only a Redeem result updates the count. A matches
    // value that is not numeric makes Integer.valueOf throw.
    Remember.checkUserRedeem(getMainActivity(), new Remember.CallBack<BaseModel>() {

      @Override public void onSuccess(BaseModel model) {
        if (model != null && model instanceof Redeem) {
          int cnt = Integer.valueOf(((Redeem) model).matches);
          Remember.updateRedeem(cnt);
          updateRedeemUI();
        }
      }
    });
  }
}
