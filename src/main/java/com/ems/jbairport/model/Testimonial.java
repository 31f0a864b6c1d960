/*
 * Holds one testimonial: name, author, message, comments and rating as Field values, an image,
 * text dates, a weight kept as a string, and an integer star count.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

/**
 * Model for testimonial item.
 */
public class Testimonial extends BaseModel {

    private static final long serialVersionUID = 1L;

    public String created_date;
    public int app_id;
    public int id;
    public Field name;
    public Field author;
    public Field message;
    public Field comments;
    public Field ext_rating;
    public String weight;
    public ExtImage ext_image;
    public String testimonial_date;
    public String update_date;
    public int stars;

}
