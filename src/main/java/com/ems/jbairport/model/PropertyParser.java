package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

/**
 * Customized parser for property item.
 */
public class PropertyParser extends ModelParser<Property> {

    /**
     * Fixed serial version keeps serialized parser state compatible while the class is unchanged.
     */
    private static final long serialVersionUID = 1L;
}
