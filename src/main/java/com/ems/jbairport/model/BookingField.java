/*
 * One label and value pair, used in Booking.fields.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

public class BookingField extends BaseModel {

    private static final long serialVersionUID = 1L;

    public String label;
    public String value;
}
