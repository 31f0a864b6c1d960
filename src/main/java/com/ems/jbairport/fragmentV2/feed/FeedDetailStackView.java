/*
 * Shows one feed entry in full, taken from the Feed passed in the fragment arguments under
 * FeedStackView.KEY_FEED. The headline, HTML content, image and posting date are each filled only
 * when present, so a missing field leaves its view as the layout defines it. The fragment acts as
 * its own image displayer, so each loaded picture is scaled against the screen width before being
 * shown. The share icon opens a share dialog carrying the headline.
 */
package com.ems.jbairport.fragmentV2.feed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.utils.BitmapUtil;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.DialogShareV2;
import com.ems.jbairport.model.Feed;
import com.ems.jbairport.v2.NestedFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FeedDetailStackView extends NestedFragment implements BitmapDisplayer {

	private TextView content;
	private TextView title;
	private ImageView image;
	private ImageView share;
	private DisplayImageOptions options;
	private int width;
	private TextView posted;
	private DialogShareV2 dialog;

	@Override
	public String getActionBarTitle() {
		return getString(R.string.ab_feed);
	}

	@Override
	public boolean showBackIcon() {
		return true;
	}

	@Override
	public boolean showHomeIcon() {
		return false;
	}

	@Override
	public int getFrameContainer() {
		return R.layout.layout_item_feed;
	}

	@Override
	public boolean showUpAction() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		image = (ImageView) findViewById(R.id.feed_image);
		title = (TextView) findViewById(R.id.feed_title);
		content = (TextView) findViewById(R.id.feed_content_short);
		posted = (TextView) findViewById(R.id.feed_posted);
		share = (ImageView) findViewById(R.id.feed_share);
		// displayer(this) makes the image loader hand each loaded bitmap to display below instead
		// of setting it directly; RGB_565 uses two bytes per pixel to keep memory down.
		options = new DisplayImageOptions.Builder().considerExifParams(true).cacheInMemory(true).cacheOnDisc(true).displayer(this).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Screen width in pixels, read once here and used by display to size the image.
		width = getMainActivity().getResources().getDisplayMetrics().widthPixels;
		if (getArguments().containsKey(FeedStackView.KEY_FEED)) {
			final Feed feed = (Feed) getArguments().getSerializable(FeedStackView.KEY_FEED);
			if (feed.headline != null && !TextUtils.isEmpty(feed.headline.data)) {
				title.setText(feed.headline.data);
			}
			if (feed.content != null && !TextUtils.isEmpty(feed.content.data)) {
				content.setText(Html.fromHtml(feed.content.data));
			}
			if (feed.ext_image != null && !TextUtils.isEmpty(feed.ext_image.image_url)) {
				ImageLoader.getInstance().displayImage(feed.ext_image.image_url, image, options);
			}
			if (!TextUtils.isEmpty(feed.ext_date)) {
				// The feed date arrives as yyyy-MM-dd and is shown as dd/MM/yyyy after a "Posted"
				// prefix.
				posted.setText("Posted " + DateTimeUtil.convertFormat(feed.ext_date, "yyyy-MM-dd", "dd/MM/yyyy"));
			}
			share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Any dialog still showing is closed first, so two share dialogs never stack.
					// When the headline is null no new dialog is built, and the previous one, if
					// any, is shown again.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					if (feed.headline != null) {
						dialog = new DialogShareV2(getActivity(), feed.headline.data);
					}
					if (dialog != null) {
						dialog.show();
					}
				}
			});
		}
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedfrom) {
		if (bitmap != null) {
			// Resizes using the screen width and width*753/1080 with integer division; a 1080
			// pixel screen gives 753 and a 720 pixel screen gives 502. A null bitmap leaves the
			// view unchanged.
			imageAware.setImageBitmap(BitmapUtil.getNewResizedBitmap(bitmap, (width * 753) / 1080, width));
		}

	}

}
