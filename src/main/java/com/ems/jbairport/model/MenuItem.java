/*
 * Menu entry with an id and a name, a menu id and a resId.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

public class MenuItem extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public String id;
    public String name;
    public int menu_id;
    public int resId;
	

}
