/*
 * Standalone document content item with a title, a content Field, an app id and an update date.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

public class DocumentContent extends BaseModel {

	private static final long serialVersionUID = 1L;

	public int id;
	public Field title;
	public Field content;
	public int app_id;
	public String update_date;

}
