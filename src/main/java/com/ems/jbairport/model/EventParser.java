package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

/**
 * Parses Event entries.
 */
public class EventParser extends ModelParser<Event> {

	private static final long serialVersionUID = 1L;
	
}
