/*
 * Image reference with full and thumbnail URLs and their sizes in ImgDimension.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

public class ExtImage extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public String image_url;
	public String thumbnail_url;
	public ImgDimension dimensions;
	

}
