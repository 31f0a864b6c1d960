package com.calnorix.templateproject.share.facebook;

/**
 * Article post input; name, link and quote must be non-null.
 */
public class ShareArticle {
	public String link, name, quote, picture, fanpageId;
}
