package com.calnorix.templateproject.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ems.jbairport.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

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

	@Test
	public void callerPatterns() {
		// FeedAdapter reads 12-hour "hh"; an evening hour must keep its day
		assertEquals("05/01/2020", DateTimeUtil.convertFormat("2020-01-05 23:15:00", "yyyy-MM-dd hh:mm:ss", "dd/MM/yyyy"));
		// FeedDetailStackView: date only
		assertEquals("31/12/2019", DateTimeUtil.convertFormat("2019-12-31", "yyyy-MM-dd", "dd/MM/yyyy"));
		// Remember: start time of a calendar entry
		long start = DateTimeUtil.stringToDate("2020-01-05 10:30:00", "yyyy-MM-dd HH:mm:ss").getTime();
		assertEquals(new GregorianCalendar(2020, Calendar.JANUARY, 5, 10, 30, 0).getTimeInMillis(), start);
	}

	@Test
	public void textThatDoesNotMatchIsNeverNull() {
		// ItemAdapter lower-cases the result
		assertEquals("soon", DateTimeUtil.convertFormat("soon", "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
		assertEquals("", DateTimeUtil.convertFormat(null, "yyyy-MM-dd", "dd/MM/yyyy"));
		assertNull(DateTimeUtil.stringToDate("soon", "yyyy-MM-dd"));
	}
}
