/*
 * ModelParser typed to BookingSubject, adding no members of its own.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.model.ModelParser;

public class BookingSubjectParser extends ModelParser<BookingSubject>{

}
