package com.calnorix.templateproject.common;

import java.io.Serializable;

/**
 * This class is used to hold error message<br/>
 * to show or do something <br/>
 * when error occured
 * 
 */
public class Error implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The Code for mapping error
	 */
	private ECode code;

	/**
	 * The message to display error for user
	 */
	private String message;

	/**
	 * Categories used to map an error to the handling or message shown for it.
	 */
	public enum ECode {
		INVALID, REQUIRED, FAIL, SUCCESS, NETWORK
	};

	/**
	 * Leaves code and message null; needed for serialization and for filling in through the
	 * setters.
	 */
	public Error() {

	}

	public Error(ECode code, String msg) {
		setCode(code);
		setMessage(msg);
	}

	public ECode getCode() {
		return code;
	}

	public void setCode(ECode code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String msg) {
		this.message = msg;
	}
}
