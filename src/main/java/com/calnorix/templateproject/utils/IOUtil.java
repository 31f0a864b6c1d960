package com.calnorix.templateproject.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String getStreamContentAsUTF8String(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
