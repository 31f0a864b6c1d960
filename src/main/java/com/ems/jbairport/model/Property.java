/*
 * Holds one property listing: ids and dates, title and description as Field values, a three-line
 * address with town, county, postcode and full_address, price, bedroom count, and rent details.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

/**
 * Model for property item.
 */
public class Property extends BaseModel {
    private static final long serialVersionUID = 1L;

    public int app_id;
    public String created_date;
    public String update_date;

    public int id;

    public Field title;
    public String address_1;
    public String address_2;
    public String address_3;

    public String town;

    public String county;

    public String postcode;

    public Field description;

    public String price;

    public int bedrooms;

    public String full_address;
    public String rent_status;

    /**
     * Latitude and longitude are strings, so they must be parsed before any numeric use.
     */
    public String latitude;

    public String longitude;

    public int rent_type_id;

    public String term;
}
