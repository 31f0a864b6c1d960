/*
 * ModelParser typed to Gallery, adding no members of its own.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class GalleryParser extends ModelParser<Gallery>{

	private static final long serialVersionUID = 1L;

	
	 

}
