package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

/**
 * Customized parser for preferred partner item.
 */
public class PrefferedPartnerParser extends ModelParser<PrefferedPartner> {
}
