/*
 * Fills a grid with gallery entries through the IAdapter base class. inflateView builds a cell,
 * getHolder caches its views, and createView binds an entry into a recycled cell. Each cell loads
 * either the image or the video thumbnail through the shared ImageLoader, and this adapter acts as
 * the BitmapDisplayer that places the result.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Gallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.List;

public class GalleryGridAdapter extends IAdapter<Gallery> implements
		BitmapDisplayer {

	private DisplayImageOptions options;
	private int width;

	public GalleryGridAdapter(Activity activity, List<Gallery> list,
			int listViewType) {
		super(activity, list, listViewType);

		// One third of the screen width, e.g. 1080 px gives 360.
		width = activity.getResources().getDisplayMetrics().widthPixels / 3;

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Same settings as the detail pager but with no pre-processor, so bitmaps are not
		// downscaled before caching.
		options = builder.delayBeforeLoading(1000)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(this)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	protected IHolder getHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void createView(int position, View view, ViewGroup viewGroup,
			IHolder holder) {
		Holder h = (Holder) holder;
		Gallery item = getItem(position);
		// Rows are recycled, so for an item with no usable url the reused view's image and any
		// pending load are cleared.
		if (item.isTypeImage()) {
			// Image entries try the full url, then the thumbnail; video entries use only the
			// thumbnail.
			if (!TextUtils.isEmpty(item.url)) {
				ImageLoader.getInstance().displayImage(item.url, h.imageView,
						options);
			} else if (!TextUtils.isEmpty(item.thumbnail_url)) {
				ImageLoader.getInstance().displayImage(item.thumbnail_url,
						h.imageView, options);
			} else {
				ImageLoader.getInstance().displayImage(null, h.imageView, options);
			}
		} else {

			if (!TextUtils.isEmpty(item.thumbnail_url)) {
				ImageLoader.getInstance().displayImage(item.thumbnail_url,
						h.imageView, options);
			} else {
				ImageLoader.getInstance().displayImage(null, h.imageView, options);
			}
		}
		// Set on every bind because a recycled cell may still show the previous entry's play
		// overlay.
		h.btnPlay.setVisibility(item.isTypeImage() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected View inflateView(LayoutInflater layoutInflater, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.adapter_grid_gallery, parent,
				false);
	}

	/**
	 * Caches the cell's image and play-button lookups so they are found once per inflated cell,
	 * not on every bind.
	 */
	private class Holder extends IHolder {
		private ImageView imageView, btnPlay;
		

		public Holder(View convertView) {
			super(convertView);
			imageView = (ImageView) convertView.findViewById(R.id.imv_grid);
			btnPlay = (ImageView) convertView.findViewById(R.id.btn_play);
		
		}

	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		// Null results are ignored, so the view keeps whatever it showed.
		if (bitmap != null) {
			imageAware.setImageBitmap(bitmap);
		}
	}
}
