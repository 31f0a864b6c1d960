/*
 * Holds one product record: ids, text dates, a price kept as text, title and description as Field
 * values, a weight, four ExtImage slots, and a products list of the same type for nested records.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

import java.util.List;

/**
 * Model for product item.
 */
public class Product extends BaseModel {

    private static final long serialVersionUID = 1L;

    public int app_id;
    public String created_date;
    public int id;
    public String price;
    public String update_date;
    public Field title;
    public Field description;
    public int uncategorized_weight;

    public ExtImage ext_image_1;

    public ExtImage ext_image_2;

    public ExtImage ext_image_3;

    public ExtImage ext_image;

    public List<Product> products;

}
