/*
 * ModelParser typed to Menu, adding no members of its own.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class MenuParser extends ModelParser<Menu> {

	private static final long serialVersionUID = 1L;
	
}
