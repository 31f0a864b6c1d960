/*
 * Wraps a data string and an optional format for Gson. The constructors chain so each longer one
 * first does what the shorter one did, and the setters return this so calls can be chained.
 */
package com.calnorix.templateproject.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.google.gson.annotations.Expose;

public class Field extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Expose
	public String data;
	@Expose
	public String format;

	public Field() {

	}

	public Field(String _data) {
		this();
		this.data = _data;		
	}

	public Field(String _data, String _format) {
		this(_data);
		this.format = _format;
	}

	public String getData() {
		// Null data reads back as an empty string, here and in toString, while getFormat returns a
		// null format unchanged.
		return data == null ? "" : data;
	}

	public Field setData(String _data) {
		this.data = _data;
		return this;
	}

	public String getFormat() {
		return format;
	}

	public Field setFormat(String _format) {
		this.format = _format;
		return this;
	}

	@Override
	public String toString() {
		return data == null ? "" : data;
	}

}
