/*
 * ModelParser typed to Feed, adding no members of its own.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class FeedParser extends ModelParser<Feed> {
	
	private static final long serialVersionUID = 1L;
	
}
