package com.calnorix.templateproject.utils;

/**
 * The side of a bitmap that BitmapUtil.getResizedBitmap sets to the given size.
 */
public enum SizeScaleType {
	WIDTH, HEIGHT
}
