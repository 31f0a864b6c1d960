package com.calnorix.templateproject.map;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.calnorix.templateproject.utils.HTTPClientUtil;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches a route from a directions service in XML and turns it into the points of a polyline.
 * The service's base URL is the system property {@link #BASE_URL_PROPERTY}, else the content
 * server's {@link #SERVER_URL_PROPERTY}, by default the stand-in server on this machine.
 */
public class GMapV2Direction {
	public static final String BASE_URL_PROPERTY = "jbairport.directions.url";
	/** The app's content server setting, used when the directions one is not set. */
	public static final String SERVER_URL_PROPERTY = "jbairport.server.url";
	public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";

	public GMapV2Direction() {
	}

	/**
	 * Blocking request of the route from start to end for the given travel mode ("driving",
	 * "walking", ...); null when the request or the parsing fails.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		try {
			String base = System.getProperty(BASE_URL_PROPERTY,
					System.getProperty(SERVER_URL_PROPERTY, DEFAULT_BASE_URL));
			String url = (base.endsWith("/") ? base.substring(0, base.length() - 1) : base)
					+ "/maps/api/directions/xml?origin=" + start.latitude + "," + start.longitude
					+ "&destination=" + end.latitude + "," + end.longitude
					+ "&sensor=false&units=metric&mode=" + URLEncoder.encode(mode, "UTF-8");
			byte[] body = HTTPClientUtil.getBytes(url);
			if (body == null) {
				return null;
			}
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The route's points in order: for each step of each leg its start, its decoded polyline and
	 * its end. Empty when the document holds no usable route.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		if (doc == null) {
			return points;
		}
		try {
			NodeList legs = doc.getElementsByTagName("leg");
			for (int l = 0; l < legs.getLength(); l++) {
				NodeList steps = legs.item(l).getChildNodes();
				for (int i = 0; i < steps.getLength(); i++) {
					Node step = steps.item(i);
					if (!"step".equals(step.getNodeName())) {
						continue;
					}
					points.add(getLocation(getChild(step, "start_location")));
					points.addAll(decodePoly(getChild(getChild(step, "polyline"), "points")
							.getTextContent().trim()));
					points.add(getLocation(getChild(step, "end_location")));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			points.clear();
		}
		return points;
	}

	private static Element getChild(Node parent, String name) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (name.equals(children.item(i).getNodeName())) {
				return (Element) children.item(i);
			}
		}
		throw new IllegalArgumentException("No <" + name + "> in <" + parent.getNodeName() + ">");
	}

	private static LatLng getLocation(Element location) {
		return new LatLng(Double.parseDouble(getChild(location, "lat").getTextContent().trim()),
				Double.parseDouble(getChild(location, "lng").getTextContent().trim()));
	}

	/**
	 * Decodes an encoded polyline: per point the latitude and longitude deltas in 1e-5 degrees,
	 * each a zig-zag signed number in 5-bit chunks offset by 63, low chunks first, 0x20 marking a
	 * following chunk.
	 */
	private static ArrayList<LatLng> decodePoly(String encoded) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;
		while (index < len) {
			int[] delta = new int[2];
			for (int k = 0; k < 2; k++) {
				int b, shift = 0, result = 0;
				do {
					if (index >= len) {
						throw new IllegalArgumentException("Truncated polyline");
					}
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				delta[k] = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
			}
			lat += delta[0];
			lng += delta[1];
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
