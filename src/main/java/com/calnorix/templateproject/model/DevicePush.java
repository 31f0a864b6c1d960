/*
 * Holds the Gson-exposed fields of a device push registration, with device_type defaulting to
 * "android" and the other strings to empty. The constructor fills token, version and name, and the
 * setters can change any field afterwards.
 */
package com.calnorix.templateproject.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.google.gson.annotations.Expose;

public class DevicePush extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	@Expose private String device_token = "";
	@Expose private String ios_version = "";
	@Expose private String device_type = "android";
	@Expose private String device_name = "";
	@Expose private String app_id = "";
	
	public DevicePush(String deviceToken, String version, String deviceName) {
		this.device_token = deviceToken;
		// The version is kept in ios_version, which getVersion and setVersion also use, so Gson
		// writes it under that field name.
		this.ios_version = version;
		this.device_name = deviceName;
	}

	public String getDeviceToken() {
		return device_token;
	}

	public void setDeviceToken(String deviceToken) {
		this.device_token = deviceToken;
	}

	public String getVersion() {
		return ios_version;
	}

	public void setVersion(String version) {
		this.ios_version = version;
	}

	public String getDeviceType() {
		return device_type;
	}

	public void setDeviceType(String deviceType) {
		this.device_type = deviceType;
	}

	public String getDeviceName() {
		return device_name;
	}

	public void setDeviceName(String deviceName) {
		this.device_name = deviceName;
	}

	public String getAppId() {
		return app_id;
	}

	public void setAppId(String appId) {
		this.app_id = appId;
	}

}
