package com.calnorix.templateproject.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class IOUtil {

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String getStreamContentAsUTF8String(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			FileSerializeUtil.copyStream(in, out);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
