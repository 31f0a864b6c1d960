/*
 * Binds Property items to a row with two text lines, the title's data on the first and
 * full_address on the second, both set in the app font by the holder.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Property;

import java.util.List;

public class PropertyAdapter extends IAdapter<Property> {
	public PropertyAdapter(Activity activity, List<Property> listData, int listViewType) {
		super(activity, listData, listViewType);
	}

	@Override
	protected IHolder getHolder(View converView) {
		return new Holder(converView);
	}

	@Override
	protected View inflateView(LayoutInflater inflater,ViewGroup viewgroup) {
		return inflater.inflate(R.layout.adapter_property, viewgroup,false);
	}

	@Override
	protected void createView(int position, View convertView,ViewGroup viewgroup, IHolder holder) {
		Holder thisHolder=(Holder) holder;
		Property item = getItem(position);
		if(item.title!=null){
			// The first line is written only when a title object exists. Null or empty data shows
			// as empty text.
			thisHolder.title_1.setText((!TextUtils.isEmpty(item.title.data)?item.title.data:""));
		}
		
		// The address line is written on every bind, so a recycled row never keeps a previous
		// item's address.
		thisHolder.title_2.setText(!TextUtils.isEmpty(item.full_address)?item.full_address:"");
	}
	/**
	 * Caches the row's views so a recycled row skips the findViewById lookups. Unlike the holders
	 * in the other adapters here, it is package-visible.
	 */
	class Holder extends IHolder{

		TextView title_1,title_2;
		ImageView image;
		public Holder(View view) {
			super(view);
			title_1=(TextView) view.findViewById(R.id.prop_attach);
			title_2=(TextView) view.findViewById(R.id.prop_advance);
			image=(ImageView) view.findViewById(R.id.prop_img);
			App.fontManager.setTypefaceByView(title_1,title_2);
		}
		
	}
	
}
