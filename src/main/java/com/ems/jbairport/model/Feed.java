/*
 * News feed entry with a headline and content Fields, an ext date, an optional image, and created
 * and update dates.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

public class Feed extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	public int id;
	public int app_id;
	public Field headline;
	public Field content;
	public String ext_date;
	public ExtImage ext_image;
	public String update_date;
	public String created_date;

}
