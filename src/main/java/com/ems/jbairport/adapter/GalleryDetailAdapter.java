/*
 * Shows gallery entries as swipeable pages in a ViewPager, one inflated page per entry, each with
 * an image or a video thumbnail and a play button. instantiateItem inflates a page, adds it to the
 * pager, loads an image through the shared ImageLoader and wires up the play button. destroyItem
 * removes that same view. The adapter is also the loader's BitmapDisplayer, so every loaded bitmap
 * comes back through display. The loader options are built once in the constructor and include a
 * pre-processor that shrinks bitmaps wider than the screen.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnorix.templateproject.utils.BitmapUtil;
import com.calnorix.templateproject.utils.SizeScaleType;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Gallery;
import com.ems.jbairport.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.List;

public class GalleryDetailAdapter extends PagerAdapter implements
		BitmapDisplayer {
	private List<Gallery> mList;
	private Activity mActivity;
	private DisplayImageOptions options;
	/**
	 * Screen width in pixels, read once at construction; the pre-processor uses it as the widest
	 * bitmap it lets through.
	 */
	private int mWidth;

	public GalleryDetailAdapter(Activity activity, List<Gallery> list) {
		mList = list;
		mActivity = activity;
		mWidth = activity.getResources().getDisplayMetrics().widthPixels;

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Downscale images wider than the screen before they are cached
		builder.preProcessor(new BitmapProcessor() {

			@Override
			public Bitmap process(Bitmap bitmap) {
				// Only bitmaps wider than the screen are scaled by width: on a 1080 px screen a
				// 2160 px image is resized, while an 800 px image or a null bitmap is returned as
				// is.
				if (bitmap != null && bitmap.getWidth() > mWidth) {
					return BitmapUtil.getResizedBitmap(bitmap, mWidth,
							SizeScaleType.WIDTH);
				}
				return bitmap;
			}
		});
		// Waits 1000 ms before each load, caches in memory and on disc, and uses RGB_565, which
		// takes 2 bytes per pixel instead of 4; displayer(this) sends results to display below.
		options = builder.delayBeforeLoading(1000)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(this)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so identity comparison
		// is enough.
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater
				.inflate(R.layout.adapter_detail_gallery, null, false);

		ImageView image = (ImageView) view.findViewById(R.id.g_image);
		final ImageView btn_play = (ImageView) view.findViewById(R.id.btn_play);
		((ViewPager) container).addView(view, 0);

		// The entry is captured as final so the click listener below can read it later.
		final Gallery item = mList.get(position);
		btn_play.setVisibility(item.isTypeImage() ? View.GONE : View.VISIBLE);
		// Image entries prefer the full url and fall back to the thumbnail. Video entries only
		// load the thumbnail, because their url is the video. With no usable url no load starts
		// and the ImageView keeps its layout default.
		if (item.isTypeImage()) {
			if (!TextUtils.isEmpty(item.url)) {
				ImageLoader.getInstance().displayImage(item.url, image, options);
			} else if (!TextUtils.isEmpty(item.thumbnail_url)) {
				ImageLoader.getInstance().displayImage(item.thumbnail_url,
						image, options);
			}
		} else {

			if (!TextUtils.isEmpty(item.thumbnail_url)) {
				ImageLoader.getInstance().displayImage(item.thumbnail_url,
						image, options);
			}
		}

		btn_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(item.url)) {
					if (!item.url.contains("youtube.com")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(item.url), "video/*");
						mActivity.startActivity(Intent.createChooser(intent,
								"Complete action using"));
					} else {
						String id = Utils.extractYoutubeId(item.url);
						// Prefer the YouTube app, fall back to the browser
						try {
							// If no activity handles the vnd.youtube scheme, startActivity throws
							// ActivityNotFoundException and the catch opens the web watch page for
							// the same id.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri
									.parse("vnd.youtube:" + id));
							mActivity.startActivity(intent);
						} catch (ActivityNotFoundException ex) {
							Intent intent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://www.youtube.com/watch?v="
											+ id));
							mActivity.startActivity(intent);
						}
					}
				}

			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		// A null bitmap leaves the ImageView unchanged.
		if (bitmap != null) {
			imageAware.setImageBitmap(bitmap);
		}
	}

}
