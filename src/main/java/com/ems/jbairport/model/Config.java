/*
 * App configuration model, a GzConfig holding app identity, contact, address and social fields,
 * plus nested template settings and component lists. TemplateSetting turns free-text settings into
 * a dark-theme flag and a dashboard type. getCompanyName reads the app name from the ConfigParser
 * cached in IManager.
 */
package com.ems.jbairport.model;

import android.text.TextUtils;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.extensions.GzConfig;
import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.model.Field;

import java.util.List;

public class Config extends GzConfig {

    /**
     * Dashboard layouts chosen by TemplateSetting.isDashboardType, with GENERIC as the fallback.
     */
    public enum dashboardType {
        GENERIC, FOOD, SERVICE, PRODUCT
    }

	private static final long serialVersionUID = 1L;
	
	public int app_id;
    public String app_name;
    public String app_icon;
	public String android_app_url;
	public String apple_app_url;
    public String apple_app_id;
	public String icon_image_url;
    public Field company_name;
    public Field name;
    public Field tagline;
	public String email;
	public String tel_number;
	public String fax_number;
    public String mob_number;
	public String website;
    public String flurry;
	public String paypal;
	public String address_1;
	public String address_2;
	public String address_3;
	public String town;
	public String county;
	public String postcode;
	public String company_reg;
	public String full_address;
	public String primary_address;
	public String latitude;
	public String longitude;
	public String facebook;
	public String twitter;
	public String pinterest;
	public String instagram;
	public String linkedin;
	public String google_plus;
	public String tumblr;
	public String resource_url_1;
	public String resource_url_2;
    public Field welcome_title;
    public Field welcome_message;
    public Field about;
	public String update_date;

    public TemplateSetting templatesettings;

	public Component components;
	
	/**
	 * Component entries as plain names in list and as name/id pairs in details.
	 */
	public static class Component {
		public List<String> list;
		public List<Detail> details;
	}

    public static class Detail extends BaseModel {
        public String name;
        public String id;
    }

    /**
     * A theme colour given both as a hex string and as separate red, green and blue ints.
     */
    public static class ColorSetting {

        public String hex;
        public int red;
        public int green;
        public int blue;

    }

    public static class TemplateSetting extends BaseModel {

        public String status_bar_colour;
        public String dashboard_screen;
        public ColorSetting theme_colour;
        public ColorSetting theme_colour_2;

        /**
         * True only for a status_bar_colour of "dark" in any case; null, empty or any other text
         * gives false.
         */
        public boolean isDarkTheme() {
            return !TextUtils.isEmpty(status_bar_colour) ? status_bar_colour.equalsIgnoreCase("Dark") : false;
        }

        /**
         * Matches by substring on the lowercased text in the order food, service, product. So
         * "Food Service" gives FOOD, "Product list" gives PRODUCT, and null, empty or unmatched
         * text gives GENERIC.
         */
        public dashboardType isDashboardType() {
            if(!TextUtils.isEmpty(dashboard_screen)) {
                String type = dashboard_screen.toLowerCase();

                if(type.contains("food")) {
                    return dashboardType.FOOD;
                } else if(type.contains("service")) {
                    return dashboardType.SERVICE;
                } else if(type.contains("product")) {
                    return dashboardType.PRODUCT;
                }
            }

            return dashboardType.GENERIC;
        }

    }

    /**
     * Any exception, such as no ConfigParser in the cache or a null config, is swallowed and
     * "Welcome" is returned. A null app_name is returned as null.
     */
    public static String getCompanyName() {
        String name = "Welcome";
        try {
            ConfigParser configParser = IManager.getInstance().get(ConfigParser.class);
            name = configParser.config.app_name;
        } catch (Exception e) {}
        return name;
    }
}
