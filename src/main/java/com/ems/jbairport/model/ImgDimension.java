/*
 * Pixel width and height of an image and of its thumbnail, as ints.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

public class ImgDimension extends BaseModel {

      private static final long serialVersionUID = 1L;

      public int image_width;
      public int image_height;
      public int thumbnail_width;
      public int thumbnail_height;


}
