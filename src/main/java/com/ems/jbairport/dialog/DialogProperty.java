/*
 * Filter dialog with a name field and three spinners for price, property type and bedroom count,
 * each filled by create and shown through FilterAdapter. No click listener is attached here, so
 * nothing in this dialog calls onClick.
 */
package com.ems.jbairport.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnorix.templateproject.model.Field;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.FilterAdapter;
import com.ems.jbairport.base.BaseDialog;
import com.ems.jbairport.model.Property;

import java.util.ArrayList;
import java.util.List;

public class DialogProperty extends BaseDialog {

	public DialogProperty(Activity context, View anchor) {
		super(context, anchor);

		TextView title 		= (TextView) findViewById(R.id.fake_title);
		EditText name 		= (EditText) findViewById(R.id.fil_name);

		App.fontManager.setTypefaceByView(title, name);

		Spinner spPrice            = (Spinner) findViewById(R.id.fil_price);
		Spinner spProp            = (Spinner) findViewById(R.id.fil_prop);
		Spinner spNumBed            = (Spinner) findViewById(R.id.fil_bed);
		FilterAdapter priceAdapter = new FilterAdapter(context, create(1), 1);
		spPrice.setAdapter(priceAdapter);
		FilterAdapter propAdapter = new FilterAdapter(context, create(2), 1);
		spProp.setAdapter(propAdapter);
		FilterAdapter numBedAdapter = new FilterAdapter(context, create(3), 1);
		spNumBed.setAdapter(numBedAdapter);


	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_property;
	}

	/**
	 * Returns five Property entries that all carry the same title for the type: 1 a price range, 2
	 * a letting label, 3 a bedroom count; any other type gives five entries whose title Field is
	 * left as constructed.
	 */
	private List<Property> create(int type){
		List<Property> list = new ArrayList<>();
		for (int i=0; i<5; i++){
			Property property = new Property();
			property.title = new Field();
			if(type == 1){
				property.title.data = "\ufffd100,000 - \ufffd250,000";
			} else if(type == 2) {
				property.title.data = "Properties To Let";
			} else if(type == 3) {
				property.title.data = "3 Bedrooms";
			}
			list.add(property);
		}
		return list;
	}
}
