/*
 * Downloadable document entry with an id, a title Field, a PDF reference in ext_pdf and an update
 * date.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

public class Document extends BaseModel{

	private static final long serialVersionUID = 1L;
	
	public int id;
	public Field title;
	public String ext_pdf;
	public String update_date;

}
