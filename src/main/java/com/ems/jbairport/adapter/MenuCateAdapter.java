/*
 * Lists menu categories, binding only each Menu's title text into a recycled row.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Menu;

import java.util.List;

public class MenuCateAdapter extends IAdapter<Menu> {

	public MenuCateAdapter(Activity activity, List<Menu> list, int listViewType) {
		super(activity, list, listViewType);
	}

	@Override
	protected IHolder getHolder(View convertView) {
		return new Holder(convertView);
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.adapter_menu_cate, viewGroup, false);
	}

	@Override
	protected void createView(int position, View convertView, ViewGroup parent,
			IHolder holder) {
		Holder viewHolder = (Holder) holder;
		Menu item = getItem(position);
		// A null title leaves the row's text as it was; an empty title clears it to "".
		if (item.title != null) {
			viewHolder.title
					.setText(!TextUtils.isEmpty(item.title.data) ? item.title.data
							: "");
		}
	}

	private class Holder extends IHolder {
		private TextView title;

		public Holder(View convertView) {
			super(convertView);
			title = (TextView) convertView.findViewById(R.id.menu_cate_title);
			// Typeface is set once per inflated row, not on every bind.
			App.fontManager.setTypefaceByView(title);
		}

	}

}
