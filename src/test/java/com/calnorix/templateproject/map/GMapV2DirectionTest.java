/*
 * Checks that GMapV2Direction.getDirection turns a parsed Directions XML response into one ordered
 * list of LatLng points. A malformed response yields an empty list instead of a partial route or
 * an exception.
 */
package com.calnorix.templateproject.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class GMapV2DirectionTest {

	/**
	 * Parses the XML text into a DOM Document, the input getDirection takes.
	 */
	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	/**
	 * Builds one step element holding the start location, the encoded polyline points and the end
	 * location, in that order.
	 */
	private static String step(String start, String points, String end) {
		return "<step><start_location>" + start + "</start_location><polyline><points>" + points
				+ "</points></polyline><end_location>" + end + "</end_location></step>";
	}

	@Test
	public void routeIsStepStartDecodedPolylineAndEndInOrder() throws Exception {
		String xml = "<DirectionsResponse><status>OK</status><route><leg>"
				+ step("<lat>38.5</lat><lng>-120.2</lng>", "_p~iF~ps|U_ulLnnqC_mqNvxq`@",
						"<lat>43.252</lat><lng>-126.453</lng>")
				+ "<start_location><lat>1</lat><lng>1</lng></start_location>"
				+ step("<lat>1.5</lat><lng>2.5</lng>", "", "<lat>3</lat><lng>4</lng>")
				+ "</leg></route></DirectionsResponse>";
		ArrayList<LatLng> points = new GMapV2Direction().getDirection(parse(xml));
		// Each step gives its start, then each point of its polyline, then its end. The first step
		// gives 1 + 3 + 1 = 5 points; the second, with an empty polyline, gives 1 + 0 + 1 = 2, for
		// 7 in all. The leg-level start_location (1, 1) is not among them.
		double[][] expected = { { 38.5, -120.2 }, { 38.5, -120.2 }, { 40.7, -120.95 },
				{ 43.252, -126.453 }, { 43.252, -126.453 }, { 1.5, 2.5 }, { 3, 4 } };
		assertEquals(expected.length, points.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], points.get(i).latitude, 1e-9);
			assertEquals(expected[i][1], points.get(i).longitude, 1e-9);
		}
	}

	@Test
	public void brokenRouteGivesNoPoints() throws Exception {
		String truncatedPolyline = "<DirectionsResponse><route><leg>"
				+ step("<lat>1</lat><lng>2</lng>", "_p~iF~ps|U_ul", "<lat>3</lat><lng>4</lng>")
				+ "</leg></route></DirectionsResponse>";
		// The cut-off polyline makes the whole result empty, not just that step's share. A step
		// with no locations does the same.
		assertTrue(new GMapV2Direction().getDirection(parse(truncatedPolyline)).isEmpty());
		String noLocation = "<DirectionsResponse><route><leg><step><polyline><points/></polyline>"
				+ "</step></leg></route></DirectionsResponse>";
		assertTrue(new GMapV2Direction().getDirection(parse(noLocation)).isEmpty());
	}
}
