/*
 * Branch or site location with contact details, address lines, a full address and a website Field.
 * Latitude and longitude are kept as strings, so callers must parse them before use in maps.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

public class Location extends BaseModel {

	private static final long serialVersionUID = 1L;
	public int id;
	public int app_id;
	public String name;
	public String telephone;
	public Field ext_website;	
	public String email;	
	public String address_1;	
	public String address_2;	
	public String address_3;	
	public String town;	
	public String county;	
	public String postcode;	
	public String full_address;	
	public String latitude;	
	public String longitude;		
	public String update_date;
	public String created_date;	

}
