/*
 * Gallery entry that is either an image or a video, told apart by type, with a URL, a thumbnail
 * and size strings.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

public class Gallery extends BaseModel {

      private static final long serialVersionUID = 1L;

      
      public int id;
      public Field title;
      public String url;
      public String type;
      public String thumbnail_url;
      public String thumb_size;
      public String image_size;
      public String update_date;
      public String created_date;

      /**
       * Any type other than "video" in any case counts as an image, so "photo" gives true and
       * "VIDEO" gives false. A null type gives false.
       */
      public boolean isTypeImage() {
              return type!=null && !type.equalsIgnoreCase("video");
      }

}
