/*
 * Binds PrefferedPartner items to a single-text row layout and shows each item's title.data in
 * that row's TextView, with the app font applied once when the holder is built.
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
import com.ems.jbairport.model.PrefferedPartner;

import java.util.List;

public class PrefferedPartnerAdapter extends IAdapter<PrefferedPartner> {

	public PrefferedPartnerAdapter(Activity activity, List<PrefferedPartner> listData, int listViewType) {
		super(activity, listData, listViewType);
	}

	@Override
	protected IHolder getHolder(View converView) {
		return new Holder(converView);
	}

	@Override
	protected View inflateView(LayoutInflater inflater,ViewGroup viewgroup) {
		return inflater.inflate(R.layout.adapter_menu_cate, viewgroup,false);
	}

	@Override
	protected void createView(int position, View convertView,ViewGroup viewgroup, IHolder holder) {
		Holder thisHolder=(Holder) holder;
		PrefferedPartner item = getItem(position);
		String title="";
		if(item.title!=null){
			// Null or empty data shows as empty text. The TextView is updated only when the title
			// object itself is present.
			title=(!TextUtils.isEmpty(item.title.data)?item.title.data:"");
			thisHolder.title.setText(title);
		}
		
	}

	private class Holder extends IHolder {
		
		private TextView title;
		public Holder(View view) {
			super(view);
			// The holder looks up the view and sets its typeface once, so createView only has to
			// change the text for each recycled row.
			title = (TextView) view.findViewById(R.id.menu_cate_title);
			App.fontManager.setTypefaceByView(title);
		}
		
	}
}
