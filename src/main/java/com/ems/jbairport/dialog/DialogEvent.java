/*
 * Event details dialog: shows the event's title and lowercased date and, when the event has an
 * image URL, loads it with this class as displayer so display() resizes it. Both buttons go
 * through BaseDialog.onClick, which dismisses and forwards the click; confirm then tries to add
 * the event to the calendar and reports with an Alert, keeping at most one Alert on screen.
 */
package com.ems.jbairport.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.base.BaseDialog;
import com.ems.jbairport.base.BlsDialogBuilder;
import com.ems.jbairport.model.Config;
import com.ems.jbairport.model.Event;
import com.ems.jbairport.util.Remember;
import com.ems.jbairport.util.RoundedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class DialogEvent extends BaseDialog implements BitmapDisplayer {
	private Event event;
	private AlertDialog alertDialog;
	private final DisplayImageOptions options;
	private final DisplayMetrics metrics;

	public DialogEvent(Activity context, View anchor, Event event) {
		super(context, anchor);
		this.event = event;
		alertDialog = BlsDialogBuilder.getDialogAlert(context);
		TextView ev_dialog_title = (TextView) findViewById(R.id.ev_dialog_title);
		TextView ev_content = (TextView) findViewById(R.id.ev_content);
		TextView ev_title = (TextView) findViewById(R.id.ev_title);
		TextView ev_time = (TextView) findViewById(R.id.ev_time);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
		ImageView ev_img = (ImageView) findViewById(R.id.ev_img);
		
		App.fontManager.setTypefaceByView(ev_content, ev_dialog_title, ev_time, ev_title, btn_cancel, btn_confirm);

		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		ev_title.setText(event.getTitle());
		ev_time.setText(event.getEventDate().toLowerCase());

		options = new DisplayImageOptions.Builder()
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(this)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		metrics = context.getResources().getDisplayMetrics();

		// Without an image URL the image view is set to GONE, so it takes no space in the dialog.
		if (event.ext_image != null && !TextUtils.isEmpty(event.ext_image.image_url)) {
			ev_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(event.ext_image.image_url, ev_img, options);
		} else {
			ev_img.setVisibility(View.GONE);
		}
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		if (bitmap != null) {
			// The bitmap becomes a square sized to 275/1080 of the screen width: 275 px on a 1080
			// px screen, 183 px on a 720 px one.
			int desize = metrics.widthPixels * 275 / 1080;
			imageAware.setImageBitmap(RoundedUtil.getResizedBitmap(bitmap, desize, desize));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_event;
	}

	@Override
	public void onClick(View v) {
		// By this point super.onClick has already dismissed the dialog and run the external
		// listener, before the calendar step.
		super.onClick(v);
		if (v.getId() == R.id.btn_confirm) {
			// A false check shows the same message without calling push; after a true check the
			// message appears only when push does not return -1.
			if (Remember.checkAppointmentsToCalender(getActivity(), event)) {
				if (Remember.pushAppointmentsToCalender(getActivity(), event) != -1) {
					showAlert(Config.getCompanyName(), "Entry added to the calendar");
				}
			} else {
				showAlert(Config.getCompanyName(), "Entry added to the calendar");
			}
		}
	}

	protected void showAlert(String title, String content) {
		// A still-visible earlier Alert is dismissed before the new one replaces the reference.
		if (alert != null) {
			if (alert.isShowing()) {
				alert.dismiss();
			}
		}
		alert = new Alert(this.getActivity());
		alert.setTitle(title);
		alert.setContent(content);
		alert.show();
	}

	private Alert alert;
}
