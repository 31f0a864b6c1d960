/*
 * Groups a File with a name string and a link string.
 */
package com.calnorix.templateproject.share.facebook;

import java.io.File;

public class ShareFile {
	public File file;
	public String name, link;
}
