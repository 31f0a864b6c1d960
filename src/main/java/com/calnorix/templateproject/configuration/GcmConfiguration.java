/*
 * Holds a GCM sender id and an action string as an IConfiguration for registration in
 * ApplicationConfiguration.
 */
package com.calnorix.templateproject.configuration;

import android.content.Context;

import com.calnorix.templateproject.anonymous.IConfiguration;

/**
 * Google Cloud Messaging Configuration
 * 
 * 
 */
public class GcmConfiguration implements IConfiguration {

	private String senderId;
	private String action;

	/**
	 * action is not set here and stays null until setAction is called.
	 */
	public GcmConfiguration(Context context, String senderId) {
		super();
		this.senderId = senderId;
	}

	public String getAction() {
		return action;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

}
