/*
 * Holds one service record with ids, dates, title and description as Field values, and four
 * ExtImage slots; services nests records of the same type under one object.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

import java.util.List;

/**
 * Model for service item.
 */
public class Service extends BaseModel {

    private static final long serialVersionUID = 1L;

    public int app_id;
    public String created_date;
    public String update_date;
    public int id;
    public Field title;
    public Field description;

    public ExtImage ext_image_1;

    public ExtImage ext_image_2;

    public ExtImage ext_image_3;

    public ExtImage ext_image;

    public List<Service> services;
}
