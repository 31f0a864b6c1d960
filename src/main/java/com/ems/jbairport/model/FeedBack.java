/*
 * Feedback form data with an int star count, the sender's details, a message, and ext rating and
 * image strings.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

public class FeedBack extends BaseModel{

	private static final long serialVersionUID = 1L;
	
	public int stars;
	public String name;
	public String email;
	public String message;
	public String phone;
	public String ext_rating;
	public String ext_image;

}
