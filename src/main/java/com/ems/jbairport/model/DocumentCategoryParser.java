/*
 * ModelParser typed to DocumentCategory, adding no members of its own.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class DocumentCategoryParser extends ModelParser<DocumentCategory> {

	private static final long serialVersionUID = 1L;

}
