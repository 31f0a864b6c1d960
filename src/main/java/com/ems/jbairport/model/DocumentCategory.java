/*
 * Document category tree node. It has a title and description, a parent category id, and holds
 * both its sections and nested child categories, so lists can recurse to any depth.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

import java.util.List;

public class DocumentCategory extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public int id;
	public Field title;
	public Field description;
	public int parent_category_id;
	public int app_id;
	
	public List<DocumentSection> sections;
	public List<DocumentCategory> categories;
	
	

}
