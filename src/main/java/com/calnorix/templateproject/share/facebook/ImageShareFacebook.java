/*
 * Input for a photo post: message, image bytes and an optional fan page id.
 */
package com.calnorix.templateproject.share.facebook;

public class ImageShareFacebook {
	public String message, fanpageId;
	public byte[] image;
}
