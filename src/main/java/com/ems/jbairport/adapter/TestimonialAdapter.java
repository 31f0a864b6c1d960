/*
 * Binds Testimonial items to rows that show the message as HTML, the author's name and an optional
 * image. Images load through Universal Image Loader with this adapter as the displayer. display
 * then scales each bitmap down to the screen width and a height derived from it before showing it.
 * The screen width is read once in the constructor and shared by every display call.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.BitmapUtil;
import com.calnorix.templateproject.utils.SizeScaleType;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Testimonial;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.List;

public class TestimonialAdapter extends IAdapter<Testimonial> implements BitmapDisplayer {
	/**
	 * Unlike the photo adapter, there is no load delay and no pre-processor, so all resizing
	 * happens in display after decoding.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
	.considerExifParams(true)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.displayer(TestimonialAdapter.this)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	/**
	 * Screen width in pixels. display uses it both as the width cap and to derive the height cap.
	 */
	private final int width;
	public TestimonialAdapter(Activity activity, List<Testimonial> listData, int listViewType) {
		super(activity, listData, listViewType);
		width=activity.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected IHolder getHolder(View converView) {
		return new Holder(converView);
	}

	@Override
	protected void createView(int position, View convertView,ViewGroup viewgroup, IHolder holder) {
		Holder thisHolder=(Holder) holder;
		Testimonial item = getItem(position);
		// A missing message or name clears the recycled row's text.
		if(item.message!=null&&!TextUtils.isEmpty(item.message.data)){
			// The message is parsed as HTML, so markup in it is rendered rather than shown as
			// text.
			thisHolder.content.setText(Html.fromHtml(item.message.data));
		}else{
			thisHolder.content.setText("");
		}
		if(item.name!=null&&!TextUtils.isEmpty(item.name.data)){
			thisHolder.author.setText(item.name.data);
		}else{
			thisHolder.author.setText("");
		}
		
		// Rows without an image URL hide the image view, and the view is made visible again on the
		// next bind that has one.
		if(item.ext_image!=null && !TextUtils.isEmpty(item.ext_image.image_url)){
			thisHolder.image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.ext_image.image_url, thisHolder.image,options);
		}else{
			thisHolder.image.setVisibility(View.GONE);
		}
	}

	@Override
	protected View inflateView(LayoutInflater inflater,ViewGroup viewgroup) {
		return inflater.inflate(R.layout.adapter_testimonial, viewgroup,false);
	}
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		if(bitmap!=null){
			// Step one shrinks a bitmap wider than the screen down to the screen width. Narrower
			// bitmaps pass through unchanged.
			if(bitmap.getWidth()>width){
				bitmap=BitmapUtil.getResizedBitmap(bitmap, width, SizeScaleType.WIDTH);
			}
			
			// Step two caps height at width*697/1044. On a 1080-pixel screen that is 752760/1044 =
			// 721 after integer division. A bitmap still taller than that after step one is scaled
			// again by height. Otherwise it is shown as it stands.
			if(bitmap.getHeight()>width*697/1044){
				imageAware.setImageBitmap(BitmapUtil.getResizedBitmap(bitmap, width*697/1044, SizeScaleType.HEIGHT));
			}else imageAware.setImageBitmap(bitmap);
		}
		
	}
	private class Holder extends IHolder {
		TextView content, author;
		ImageView image;
		public Holder(View view) {
			super(view);
			content = (TextView) view.findViewById(R.id.test_item_content);
			author = (TextView) view.findViewById(R.id.test_item_author);
			image = (ImageView) view.findViewById(R.id.image_testimonial);
			// Only the two text views get the app font; the image view needs none.
			App.fontManager.setTypefaceByView(content, author);
		}
		
	}

	
}
