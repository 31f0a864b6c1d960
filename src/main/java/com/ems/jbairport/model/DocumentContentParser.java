/*
 * ModelParser typed to DocumentContent, adding no members of its own.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class DocumentContentParser extends ModelParser<DocumentContent>{

	private static final long serialVersionUID = 1L;

}
