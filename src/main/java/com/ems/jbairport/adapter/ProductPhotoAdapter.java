/*
 * Shows each ExtImage as a photo row loaded through Universal Image Loader. createView picks
 * image_url, falling back to thumbnail_url, and starts the load with the shared options. Those
 * options pre-process each decoded bitmap to cap its height and send display back to this
 * adapter's display method. The pre-processor reads metrics, which the constructor sets, so it
 * relies on construction finishing before any image is processed.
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

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.BitmapUtil;
import com.calnorix.templateproject.utils.SizeScaleType;
import com.ems.jbairport.R;
import com.ems.jbairport.model.ExtImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.List;

public class ProductPhotoAdapter extends IAdapter<ExtImage> implements BitmapDisplayer {
	/**
	 * Loads wait one second before starting, follow EXIF orientation, cache in memory and on disc,
	 * and decode as RGB_565, which takes two bytes per pixel instead of four.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.preProcessor(new BitmapProcessor(){
				@Override
				public Bitmap process(Bitmap bitmap) {
					if(bitmap!=null){
						// Scales a 930x506 box to the screen width. On a 1080-pixel screen width
						// is 930 and height is 506. On a 720-pixel screen width is 620 and height
						// is 620*506/930 = 337 after integer division. Only height is capped: a
						// bitmap no taller than that is returned as is.
						int width= metrics.widthPixels*930/1080;
						int height= width*506/930;
						if(bitmap.getHeight()>height) return BitmapUtil.getResizedBitmap(bitmap, height, SizeScaleType.HEIGHT);
					}
					return bitmap;
				}
				
			})
			.delayBeforeLoading(1000)
			.considerExifParams(true)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(ProductPhotoAdapter.this)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	private DisplayMetrics metrics;
	public ProductPhotoAdapter(Activity activity, List<ExtImage> listData, int listViewType) {
		super(activity, listData, listViewType);
		// Read from the activity's resources. The pre-processor above needs it before the first
		// image is processed.
		metrics=getActivity().getResources().getDisplayMetrics();
	}

	@Override
	protected IHolder getHolder(View converView) {
		return new Holder(converView);
	}

	@Override
	protected View inflateView(LayoutInflater inflater,ViewGroup viewgroup) {
		return inflater.inflate(R.layout.adapter_product_photo, viewgroup,false);
	}

	@Override
	protected void createView(int position, View convertView,ViewGroup viewgroup, IHolder holder) {
		Holder thisHolder=(Holder) holder;
		ExtImage item = getItem(position);
		// With neither URL set, no load is started for this row.
		if(!TextUtils.isEmpty(item.image_url)){
			ImageLoader.getInstance().displayImage(item.image_url, thisHolder.img,options);
		}else{
			if(!TextUtils.isEmpty(item.thumbnail_url)) ImageLoader.getInstance().displayImage(item.thumbnail_url, thisHolder.img,options);
		}
		
	}

	private class Holder extends IHolder {
		
		private ImageView img;
		public Holder(View view) {
			super(view);
			img = (ImageView) view.findViewById(R.id.img_product);
		}
		
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// A null bitmap is skipped, and the view is left as it was.
		if(bitmap!=null){
			imageAware.setImageBitmap(bitmap);
		}
		
	}
}
