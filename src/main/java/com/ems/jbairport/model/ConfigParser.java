/*
 * ModelParser typed to Config; Config.getCompanyName reads its config field.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class ConfigParser extends ModelParser<Config> {

	private static final long serialVersionUID = 1L;
	
}
