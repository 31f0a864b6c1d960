/*
 * Event model filled from JSON, with Gson names mapping event_date to fromDate and to_date to
 * toDate. convert keeps the raw start date in org_date and rewrites fromDate for display, and
 * getEventDate formats from org_date. Because of this, getEventDate returns "" until convert has
 * run.
 */
package com.ems.jbairport.model;

import android.text.TextUtils;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.google.gson.annotations.SerializedName;

public class Event extends BaseModel {

	private static final long serialVersionUID = 1707033346020532658L;
	public int app_id;
	public Field title;
	public Field description;
	public String update_date;
	public String created_date;
	public ExtImage ext_image;

	@SerializedName("id")
	public String id;

	@SerializedName("name")
	public String name;

	@SerializedName("image")
	public String image;

	@SerializedName("image_size")
	public String imageSize;

	@SerializedName("event_date")
	public String fromDate;

	@SerializedName("to_date")
	public String toDate;

    public String org_date;

    public void convert() {
		// The raw value is saved before fromDate is overwritten, so the full timestamp stays
		// available.
		org_date = fromDate;
        if (!TextUtils.isEmpty(fromDate)) {
            // Reformats a "yyyy-MM-dd HH:mm:ss" value to "dd/MM/yyyy", dropping the time of day.
            fromDate = DateTimeUtil.convertFormat(fromDate, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy");
		}
	}

	/**
	 * Formats from org_date each time, so fromDate can hold the display form while this still
	 * works from the raw value.
	 */
	public String getEventDate() {
        return !TextUtils.isEmpty(org_date) ? DateTimeUtil.convertFormat(org_date, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy") : "";
    }



	/**
	 * Gives "" for a missing title Field or empty data, so callers never get null.
	 */
	public String getTitle() {
		return title != null && !TextUtils.isEmpty(title.data) ? title.data : "";
	}

}
