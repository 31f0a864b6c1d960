/*
 * Booking subject record with an id, a title, an app id and an active flag as an int.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

public class BookingSubject extends BaseModel {

	public int id;
	public String title;
	public int app_id;
	public String recipient_address;
	public int active;

}
