/*
 * Menu item dialog: fills title, HTML description and price from the Menu, wires the close button
 * to BaseDialog's dismiss-and-forward click, and loads the item image with this class as displayer
 * so display() fits it to the dialog width.
 */
package com.ems.jbairport.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.utils.BitmapUtil;
import com.calnorix.templateproject.utils.SizeScaleType;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.base.BaseDialog;
import com.ems.jbairport.model.Menu;
import com.ems.jbairport.util.RoundedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class DialogFood extends BaseDialog implements BitmapDisplayer{
	private final int screenWidth;
	private final DisplayImageOptions options;
	private final int radius;

	public DialogFood(Activity context, View anchor, Menu menu) {
		super(context, anchor);

		ImageView imageView = (ImageView) findViewById(R.id.img_food);
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		this.radius = context.getResources().getDimensionPixelOffset(R.dimen.size_10dip);
		final TextView title 		= (TextView) findViewById(R.id.food_title);
		final TextView des 			= (TextView) findViewById(R.id.food_description);
		final TextView priceLabel 	= (TextView) findViewById(R.id.food_price_label);
		final TextView price 		= (TextView) findViewById(R.id.food_price);		
		final Button close 				= (Button)   findViewById(R.id.food_close);
		
		App.fontManager.setTypefaceByView(title, des, price, priceLabel, close);
		
		// A null title or description leaves that view's layout text in place; a present field
		// with empty data clears it.
		if(menu.title != null) 
			title.setText(!TextUtils.isEmpty(menu.title.data) ? menu.title.data : "");
		if(menu.description != null) 
			des.setText(!TextUtils.isEmpty(menu.description.data) ? Html.fromHtml(menu.description.data) : "");
		// The price gets a currency symbol prefix; an empty or null price shows nothing.
		price.setText(!TextUtils.isEmpty(menu.price) ? "\u00a3" + menu.price : "");
		close.setOnClickListener(this);
		
		this.options = new DisplayImageOptions.Builder()
				.considerExifParams(true)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(this)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		
		
		// With no image URL nothing is loaded and the image view keeps whatever the layout gives
		// it.
		if (menu.ext_image != null && !TextUtils.isEmpty(menu.ext_image.image_url)) {

			ImageLoader.getInstance().displayImage(menu.ext_image.image_url, imageView, options);
		}
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_food;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		
		if (bitmap != null) {
			// Target width is 915/1080 of the screen and height keeps a 915:444 ratio: on a 1080
			// px screen 915 by 444, on a 720 px one 610 by 296.
			final int desize 	= this.screenWidth * 915 / 1080;
			final int bHeight 	= desize * 444 / 915;
			final Bitmap scaledBitmap 	= BitmapUtil.getResizedBitmap(bitmap, bHeight, SizeScaleType.HEIGHT);
			// Top corners are rounded with the 10dip radius only when the image, scaled to that
			// height, is at least as wide as the target; narrower images are shown with square
			// corners.
			if (scaledBitmap.getWidth() >= desize) {
				final Bitmap cBitmap = RoundedUtil.getRoundCornerBitmapTop(scaledBitmap, radius);
				imageAware.setImageBitmap(cBitmap);
			} else {
				imageAware.setImageBitmap(scaledBitmap);
			}
		}
	}
}
