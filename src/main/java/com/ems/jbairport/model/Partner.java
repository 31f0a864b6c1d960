/*
 * Builds a fixed list of partner entries from a static title array, each entry carrying only its
 * title.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model for preferred partner item.
 */
public class Partner extends BaseModel {

    private static final long serialVersionUID = 1L;

    private static final String[] TITLES = new String[] {
            "Agriculture",
            "Accounting",
            "Advertising",
            "Aerospace",
            "Aircraft",
            "Airline",
            "Apparel & Accessories",
            "Automotive",
            "Banking",
            "Banking",
            "Banking",
            "Banking",
    };

    public String title;

    /**
     * Creates a fresh list on every call, so callers can change it without affecting later calls;
     * order and count follow TITLES exactly, one entry per string.
     */
    public static List<Partner> create() {
        List<Partner> list = new ArrayList<Partner>();
        for (int i = 0; i < TITLES.length; i++) {
            Partner p = new Partner();
            p.title = TITLES[i];
            list.add(p);
        }
        return list;
    }
}
