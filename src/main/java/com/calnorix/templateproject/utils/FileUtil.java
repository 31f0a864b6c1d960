package com.calnorix.templateproject.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files and streams to paths, making the missing folders of the destination.
 */
public class FileUtil {

	public static void copyfile(String srcPath, String dstPath) throws IOException {
		copyTo(new FileInputStream(srcPath), dstPath);
	}

	/**
	 * Writes the whole stream to destPath, replacing any file there, and closes the stream.
	 */
	public static void copyTo(InputStream in, String destPath) throws IOException {
		try {
			File parent = new File(destPath).getParentFile();
			if (parent != null && !parent.exists())
				parent.mkdirs();
			OutputStream out = new FileOutputStream(destPath);
			try {
				FileSerializeUtil.copyStream(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
