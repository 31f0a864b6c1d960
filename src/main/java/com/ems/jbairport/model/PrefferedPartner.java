/*
 * Holds one preferred partner record with ids, dates, domain, title, description and category
 * links; preferred_partners nests records of the same type under one object.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

import java.util.List;

/**
 * Model for preferred partner item.
 */
public class PrefferedPartner extends BaseModel {
    public int app_id;
    public String created_date;
    public String domain;
    public int id;
    public Field title;
    public String description;
    public int category_id;
    public int parent_category_id;
    public String update_date;

    public List<PrefferedPartner> preferred_partners;
}
