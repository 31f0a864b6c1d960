/*
 * Generic Gson response envelope carrying a list of matches, a single config, a message and a
 * status string.
 */
package com.calnorix.templateproject.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ModelParser<T extends BaseModel> extends BaseModel {
	
	private static final long serialVersionUID = 1L;

    @Expose public List<T> matches;
    @Expose public T config;
    @Expose public String message;
    @Expose public String status;
    
    public boolean isLoaded() {
    	// True only for a non-null status equal to OK after trimming and ignoring case, so " ok "
    	// passes while null or "FAIL" does not.
    	return this.status != null && this.status.trim().equalsIgnoreCase("OK");
    }
}
