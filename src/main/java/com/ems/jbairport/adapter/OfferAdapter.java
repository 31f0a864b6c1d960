/*
 * Lists offers, each with a title, an optional description and a share button. createView binds an
 * Offer into a recycled row through the IAdapter base, and the share button opens a DialogShareV2
 * with the offer's title text.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.GTextUtil;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.DialogShareV2;
import com.ems.jbairport.model.Offer;

import java.util.List;

public class OfferAdapter extends IAdapter<Offer> {

	public OfferAdapter(Activity activity, List<Offer> list, int listViewType) {
		super(activity, list, listViewType);
	}

	@Override
	protected IHolder getHolder(View convertView) {
		return new Holder(convertView);
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.adapter_offer, viewGroup, false);
	}

	@Override
	protected void createView(int position, View convertView, ViewGroup parent,
			IHolder holder) {
		Holder viewHolder = (Holder) holder;
		final Offer item = getItem(position);
		// A null title leaves the TextView unchanged; empty title data is shown as "".
		if (item.title != null) {
			viewHolder.title
					.setText(!TextUtils.isEmpty(item.title.data) ? item.title.data
							: "");
		}
		// The description is set only when it has text; otherwise the view keeps what it had.
		if (item.description != null
				&& !TextUtils.isEmpty(item.description.data)) {
			GTextUtil.setText(viewHolder.des, item.description.data, true);
		}

		// Re-attached on each bind so the click uses this position's offer.
		viewHolder.btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An offer with a null title opens no share dialog.
				if (item.title != null) {
					DialogShareV2 dialog = new DialogShareV2(getActivity(),
							item.title.data);
					dialog.show();
				}
			}
		});

	}

	private class Holder extends IHolder {

		private TextView title, des;
		private ImageButton btn_share;

		public Holder(View convertView) {
			super(convertView);
			title = (TextView) convertView.findViewById(R.id.offer_title);
			des = (TextView) convertView.findViewById(R.id.offer_des);
			btn_share = (ImageButton) convertView
					.findViewById(R.id.offer_share);
			// The typeface is applied once per inflated row.
			App.fontManager.setTypefaceByView(title, des);
		}

	}
}
