package com.calnorix.templateproject.share.facebook;

/**
 * Article post input; link and quote must be non-null, name may be null.
 */
public class ShareArticle {
	public String link, name, quote, picture, fanpageId;
}
