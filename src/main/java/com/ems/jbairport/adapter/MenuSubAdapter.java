/*
 * Lists food items, each with a title, a price, and an image if one exists. createView chooses the
 * mask background and the image visibility from whether the item has an image url, then starts a
 * load through the shared ImageLoader. Loaded bitmaps return through display, which resizes them
 * using a width computed from the screen in the constructor.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.BitmapUtil;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Menu;
import com.ems.jbairport.util.ViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.List;

public class MenuSubAdapter extends IAdapter<Menu> implements BitmapDisplayer {

	private final DisplayImageOptions options;
	private int width;

	public MenuSubAdapter(Activity activity, List<Menu> list, int listViewType) {
		super(activity, list, listViewType);
		// Target size scaled from a 1080 px design: 1080 px gives 400, and 720 px gives 288000 /
		// 1080 = 266.
		width = activity.getResources().getDisplayMetrics().widthPixels * 400 / 1080;
		options = new DisplayImageOptions.Builder()
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(this)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected IHolder getHolder(View convertView) {
		return new Holder(convertView);
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.adapter_sub_menu, viewGroup, false);
	}

	@Override
	protected void createView(int position, View convertView, ViewGroup parent,
			IHolder holder) {
		Holder viewHolder = (Holder) holder;
		Menu item = getItem(position);
		if (item.title != null) {
			viewHolder.title
					.setText(!TextUtils.isEmpty(item.title.data) ? item.title.data
							: "");
		}
		// The price is prefixed with the pound sign, so "4.50" shows as "£4.50"; an empty price
		// clears the text.
		viewHolder.price
				.setText(!TextUtils.isEmpty(item.price) ? "\u00A3" + item.price
						: "");
		// Both branches set the mask and the visibility on every bind, so a recycled row never
		// shows the wrong variant. Items without an image get the no-image mask and a hidden
		// ImageView.
		if (item.ext_image != null
				&& !TextUtils.isEmpty(item.ext_image.image_url)) {
			viewHolder.food_img.setVisibility(View.VISIBLE);
			ViewUtil.setBackground(viewHolder.mask, R.drawable.food_item);
			ImageLoader.getInstance().displayImage(item.ext_image.image_url,
					viewHolder.food_img, options);
		} else {
			ViewUtil.setBackground(viewHolder.mask, R.drawable.food_item_noimage);
			viewHolder.food_img.setVisibility(View.GONE);
		}
	}

	private class Holder extends IHolder {
		private TextView title, price;
		private ImageView food_img;
		private View mask;

		public Holder(View convertView) {
			super(convertView);
			title = (TextView) convertView.findViewById(R.id.text_food_title);
			price = (TextView) convertView.findViewById(R.id.text_food_price);
			food_img = (ImageView) convertView.findViewById(R.id.img_food_d);
			mask = convertView.findViewById(R.id.food_mask);
			App.fontManager.setTypefaceByView(title, price);
		}

	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		if (bitmap != null) {
			// Uses integer math: on a 1080 px screen width is 400, giving arguments 380 and 400;
			// on 720 px, 266 * 380 / 400 = 252 and 266.
			imageAware.setImageBitmap(BitmapUtil.getNewResizedBitmap(bitmap, width * 380/400, width));
		}
	}
}
