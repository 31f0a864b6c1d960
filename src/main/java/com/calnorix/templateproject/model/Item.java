/*
 * Pairs a Gson-exposed title with the int mIconRes, both public and set by the constructor.
 */
package com.calnorix.templateproject.model;

import com.google.gson.annotations.Expose;

public class Item {
		
	@Expose public String mTitle;
	@Expose public int mIconRes;
	
	public Item(String _mTitle, int _mIconRes){
		this.mTitle = _mTitle;
		this.mIconRes = _mIconRes;
	}

}
