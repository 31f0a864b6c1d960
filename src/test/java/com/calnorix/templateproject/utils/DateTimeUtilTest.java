/*
 * Checks that Event.convert rewrites fromDate from the server's year-month-day time form to
 * day/month/year, keeps the original in org_date, and that getEventDate returns the converted
 * form.
 */
package com.calnorix.templateproject.utils;

import static org.junit.Assert.assertEquals;

import com.ems.jbairport.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilTest {

	@Test
	public void eventKeepsServerDateAndShowsDayMonthYear() {
		Event event = new Event();
		event.fromDate = "2020-01-05 10:30:00";
		event.convert();
		assertEquals("05/01/2020", event.fromDate);
		assertEquals("2020-01-05 10:30:00", event.org_date);
		assertEquals("05/01/2020", event.getEventDate());
	}
}
