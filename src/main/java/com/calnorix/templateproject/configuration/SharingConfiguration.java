/*
 * Configuration entry holding a single app key id, registered through ApplicationConfiguration
 * like other IConfiguration types.
 */
package com.calnorix.templateproject.configuration;

import com.calnorix.templateproject.anonymous.IConfiguration;

public class SharingConfiguration implements IConfiguration {
	private String appKeyId;

	public SharingConfiguration(String appKeyId) {
		super();
		this.appKeyId = appKeyId;
	}

	public String getAppKeyId() {
		return appKeyId;
	}

	public void setAppKeyId(String appKeyId) {
		this.appKeyId = appKeyId;
	}

	
}
