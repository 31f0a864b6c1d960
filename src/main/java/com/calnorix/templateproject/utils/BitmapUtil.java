package com.calnorix.templateproject.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapUtil {

	/**
	 * Scales keeping the aspect ratio, so that the side named by type becomes size.
	 */
	public static Bitmap getResizedBitmap(Bitmap bitmap, int size, SizeScaleType type) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (type == SizeScaleType.WIDTH) {
			height = Math.max(1, height * size / width);
			width = size;
		} else {
			width = Math.max(1, width * size / height);
			height = size;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Scales to exactly newWidth by newHeight; note the height comes first.
	 */
	public static Bitmap getNewResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}

	public static BitmapDrawable scale(Bitmap bitmap, int width, int height) {
		return new BitmapDrawable(Resources.getSystem(), Bitmap.createScaledBitmap(bitmap, width, height, true));
	}
}
