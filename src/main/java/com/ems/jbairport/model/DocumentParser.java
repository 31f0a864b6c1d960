/*
 * ModelParser typed to Document, adding no members of its own.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class DocumentParser extends ModelParser<Document> {
	
	private static final long serialVersionUID = 1L;
	
}
