/*
 * Menu tree node used both for menus and their dishes. menus and items nest further Menu objects,
 * and price, pricing and the diet flags are strings as received.
 */
package com.ems.jbairport.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.model.Field;

import java.util.List;

public class Menu extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	public int id;
	public int app_id;
	public Field title;
	public Field description;
	public String update_date;
	public String created_date;
	public List<Menu> menus;
	public List<Menu> items;
    public int parent_menu_id;
    public int menu_id;
    public String price;
	public ExtImage ext_image;
	public String pricing;
	public String multiple_prices;
	public String vegan;
	public String vegetarian;
	public String gluten_free;
}
