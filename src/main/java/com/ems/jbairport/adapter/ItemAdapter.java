/*
 * Lists events, each row showing a title, a reformatted date, a photo and an add button.
 * createView binds an event into a recycled row through the IAdapter base. The add button opens a
 * DialogEvent for that row's event. Photos load through the shared ImageLoader, and display
 * resizes every loaded bitmap to a square whose side depends on screen width. The single dialog
 * field is shared by all rows, so opening a new dialog first dismisses one that is still showing.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.DialogEvent;
import com.ems.jbairport.model.Event;
import com.ems.jbairport.util.RoundedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.List;

public class ItemAdapter extends IAdapter<Event> implements BitmapDisplayer {

	/**
	 * Pattern the event's org_date string is parsed with.
	 */
	private final static String O_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Pattern the date is shown in, day first.
	 */
	private final static String N_DATE_FORMAT = "dd/MM/yyyy";

	private final DisplayImageOptions options;
	private DisplayMetrics metrics;
	/**
	 * Last dialog opened from any row; kept so a later click can dismiss it.
	 */
	private DialogEvent dialog;

	public ItemAdapter(Activity activity, List<Event> list, int listViewType) {
		super(activity, list, listViewType);

		metrics = activity.getResources().getDisplayMetrics();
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
	protected void createView(int position, View convertView,
			ViewGroup parent, IHolder holder) {

		Holder viewHolder = (Holder) holder;
		final Event event = getItem(position);
		// A null title leaves the TextView untouched; an empty one is shown as "".
		if (event.title != null) {
			viewHolder.title
					.setText(!TextUtils.isEmpty(event.title.data) ? event.title.data
							: "");
		}

		// Without org_date the time text is not set on this bind.
		if (!TextUtils.isEmpty(event.org_date)) {

			String date = DateTimeUtil.convertFormat(event.org_date,
					O_DATE_FORMAT, N_DATE_FORMAT);
			viewHolder.time.setText(date.toLowerCase());
		}
		// Re-attached on each bind so the listener captures this position's event, not one from
		// the recycled row.
		viewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing before replacing means only the newest dialog from this adapter stays
				// on screen.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = new DialogEvent(getActivity(), null,event);
				dialog.show();
				
			}
		});
		
		// Without an image url the recycled view's photo and any pending load are cleared.
		if (event.ext_image != null
				&& !TextUtils.isEmpty(event.ext_image.image_url)) {
			ImageLoader.getInstance().displayImage(event.ext_image.image_url,
					viewHolder.eventPhoto, options);
		} else {
			ImageLoader.getInstance().displayImage(null, viewHolder.eventPhoto, options);
		}

	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.layout_item, viewGroup, false);

	}

	/**
	 * Every row counts as enabled, with no separators.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		if (bitmap != null) {
			// Side length is scaled from a 1080 px design, multiplying before dividing: 1080 px
			// gives 275, and 720 px gives 198000 / 1080 = 183.
			int wi = metrics.widthPixels * 275 / 1080;
			imageAware
					.setImageBitmap(RoundedUtil.getResizedBitmap(bitmap, wi, wi));
		}
	}

	class Holder extends IHolder {
		private TextView title, time;
		private ImageView eventPhoto, btnAdd;

		public Holder(View convertView) {
			super(convertView);
			title = (TextView) convertView.findViewById(R.id.event_title);
			time = (TextView) convertView.findViewById(R.id.event_des);
			eventPhoto = (ImageView) convertView.findViewById(R.id.event_img);
			btnAdd = (ImageView) convertView.findViewById(R.id.btn_add);
			App.fontManager.setTypefaceByView(title, time);
		}

	}

}
