/*
 * Callback that receives a string result through onResult.
 */
package com.ems.jbairport.v2;

public interface ResultListener {
	public void onResult(String data);
}
