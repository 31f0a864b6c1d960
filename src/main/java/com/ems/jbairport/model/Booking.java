/*
 * Booking request data with contact details, an int subject, ext date, time and number strings, a
 * status and a list of label/value BookingField entries.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

import java.util.List;

public class Booking extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public String name;
	public String email;
	public String phone;
	public String message;
	public int subject;
	public String ext_number;
	public String ext_date;
	public String ext_time;
	public String status;

    public List<BookingField> fields;
}
