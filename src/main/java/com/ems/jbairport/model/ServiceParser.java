package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

/**
 * Customized parser for service item.
 */
public class ServiceParser extends ModelParser<Service> {

    /**
     * Fixed serial version keeps serialized parser state compatible while the class is unchanged.
     */
    private static final long serialVersionUID = 1L;
}
