/*
 * Binds Service items to rows that show the title and a one-sentence summary of the description.
 * Every field is reset on each bind, because rows are recycled. The description line is hidden
 * entirely when there is nothing to show.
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
import com.calnorix.templateproject.utils.WebUtil;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Service;

import java.util.List;

public class ServiceAdapter extends IAdapter<Service> {
	public ServiceAdapter(
			Activity activity,
			List<Service> listData,
			int listViewType) {
		super(activity, listData, listViewType);
	}

	@Override
	protected IHolder getHolder(View converView) {
		return new Holder(converView);
	}

	@Override
	protected View inflateView(
			LayoutInflater inflater,
			ViewGroup viewgroup) {
		return inflater.inflate(R.layout.adapter_service, viewgroup,false);
	}

	@Override
	protected void createView(
			int position,
			View convertView,
			ViewGroup viewgroup,
			IHolder holder) {
		Holder thisHolder=(Holder) holder;
		Service item = getItem(position);
		String description="";
		// A missing title falls back to empty text, so a recycled row does not keep the previous
		// service's title.
		if(item.title!=null&&!TextUtils.isEmpty(item.title.data)){
			thisHolder.title.setText(item.title.data);
		}else{
			thisHolder.title.setText("");
		}
		
		if(item.description!=null&&!TextUtils.isEmpty(item.description.data)){
			description=item.description.data;
			// Only the first sentence of the description is shown, as WebUtil.getFirstSentence
			// returns it.
			description=WebUtil.getFirstSentence(description);
			thisHolder.address.setText(description);
			// Visibility is set back to VISIBLE on every bind, because a recycled row may have
			// been hidden by an earlier item.
			thisHolder.address.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so an item without a description takes no space for that
			// line.
			thisHolder.address.setVisibility(View.GONE);
		}
		
	}
	private class Holder extends IHolder {
		
		private TextView address,title;
		public Holder(View view) {
			super(view);
			address = (TextView) view.findViewById(R.id.contact_address);
			title = (TextView) view.findViewById(R.id.contact_office);
			// Both text views get the app typeface once, when the holder is built.
			App.fontManager.setTypefaceByView(address,title);
		}
	}
}
