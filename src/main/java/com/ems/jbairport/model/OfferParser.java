package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

/**
 * Customized parser for offer item.
 */
public class OfferParser extends ModelParser<Offer> {

    /**
     * Fixed serial version so instances serialized with this class stay readable while the class
     * shape is unchanged.
     */
    private static final long serialVersionUID = 1L;
}
