/*
 * BaseModel holding three Expose-marked strings, the only fields an Expose-only Gson reads or
 * writes.
 */
package com.calnorix.templateproject.extensions;

import com.google.gson.annotations.Expose;

public class GzConfig extends BaseModel {
	private static final long serialVersionUID = 1L;
	@Expose
	public String facebook_id;
	@Expose
	public String twitter_key;
	@Expose
	public String twitter_secret;

}
