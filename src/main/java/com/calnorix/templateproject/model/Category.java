/*
 * Holds a single Gson-exposed title string for a category.
 */
package com.calnorix.templateproject.model;

import com.google.gson.annotations.Expose;

public class Category {
	
	@Expose public String mTitle;
	
	public Category(String _mTitle){
		this.mTitle = _mTitle;
	}
	
}
