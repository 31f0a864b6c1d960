/*
 * ModelParser typed to DocumentSection, adding no members of its own.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class DocumentSectionParser extends ModelParser<DocumentSection> {

	private static final long serialVersionUID = 1L;
	
}
