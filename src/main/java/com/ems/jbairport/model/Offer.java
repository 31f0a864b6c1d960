/*
 * Offer model with a title, a description, an int weight, an available Field, and created and
 * update dates.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

public class Offer extends BaseModel {

      private static final long serialVersionUID = 1L;

      public int id;
      public int app_id;
      public Field title;
      public Field description;
      public int weight;
      public Field available;
      public String created_date;
      public String update_date;


}
