/*
 * ModelParser typed to Location, adding no members of its own.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class LocationParser extends ModelParser<Location>{

	private static final long serialVersionUID = 1L;

}
