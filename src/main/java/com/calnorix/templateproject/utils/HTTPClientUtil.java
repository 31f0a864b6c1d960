package com.calnorix.templateproject.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking file download over HTTP.
 */
public class HTTPClientUtil {

	/**
	 * The body of a GET of url, or null when the URL is bad, the server can't be reached or it
	 * answers with an error status. Never throws.
	 */
	public static byte[] getBytes(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(80000);
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream is = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				FileSerializeUtil.copyStream(is, out);
				return out.toByteArray();
			} finally {
				is.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
