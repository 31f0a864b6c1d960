/*
 * Holds the result of a redeem request as plain fields: status text, code, description, matches,
 * token, and a numeric status code with its message.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

/**
 * Table model for redeem.
 */
public class Redeem extends BaseModel {

    public String status;

    public String code;

    public String description;

    public String matches;

    public String token;

    public int statusCode;

    public String statusMessage;

}
