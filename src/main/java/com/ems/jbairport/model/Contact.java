/*
 * Contact form data holding a name, an email, a phone and a message.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

public class Contact extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	
	public String name;
	public String email;
	public String phone;
	public String message;
	
	

}
