/*
 * Shows navigation menu rows. Each MenuItem's checked flag chooses the row background and whether
 * the selector view is visible. The icon and name are bound on every call.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.model.MenuItem;

import java.util.List;

public class MenuAdapter extends IAdapter<MenuItem> {

	public MenuAdapter(Activity activity, List<MenuItem> list, int listViewType) {
		super(activity, list, listViewType);
	}

	@Override
	protected void createView(int position, View view, ViewGroup viewGroup,
			IHolder iHolder) {
		Holder holder = (Holder) iHolder;

		MenuItem item = getItem(position);

		// Both branches set the background and the selector, so a recycled row never keeps the
		// previous item's highlight.
		if (item.isChecked()) {
			holder.contain.setBackgroundResource(R.drawable.menu_focus);
			holder.selector_v2.setVisibility(View.VISIBLE);
		} else {
			holder.contain.setBackgroundResource(R.drawable.menu_normal);
			holder.selector_v2.setVisibility(View.GONE);

		}

		holder.menuIcon.setImageResource(item.resId);
		holder.content.setText(item.name);

	}

	@Override
	protected IHolder getHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.adapter_menu, viewGroup, false);
	}

	private class Holder extends IHolder {
		private ImageView menuIcon, index;
		private TextView content;
		private View contain,selector_v2;

		/**
		 * The font is applied once, when the holder is created for a newly inflated row.
		 */
		public Holder(View convertView) {
			super(convertView);
			menuIcon = (ImageView) findViewById(R.id.menu_icon);
			index = (ImageView) convertView.findViewById(R.id.menu_selected);
			content = (TextView) convertView.findViewById(R.id.menu_text);
			contain = convertView.findViewById(R.id.menu_item);
			selector_v2 = findViewById(R.id.selector_v2);
			App.fontManager.setTypeFace(content);
		}

	}
}
