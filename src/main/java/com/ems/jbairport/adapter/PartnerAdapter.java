/*
 * Binds Partner items to rows that show each title parsed as HTML, and supplies a Filter and
 * fast-scroll indicators. The filter reads from origin, the list given to the constructor, and
 * pushes its result into the adapter through setListData. origin keeps the full set while the
 * shown list narrows. Filtering edits titles in place: it strips earlier markup from every title,
 * then wraps the first case-insensitive match in bold, italic, coloured tags. createView renders
 * that markup through Html.fromHtml.
 */
package com.ems.jbairport.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.WebUtil;
import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Partner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartnerAdapter extends IAdapter<Partner> implements Scrollable {
	/**
	 * The unfiltered list the filter always reads from. It holds the same Partner objects the
	 * filter returns, so title edits made while filtering show through both lists.
	 */
	private List<Partner> origin;
	public PartnerAdapter(Activity activity, List<Partner> listData, int listViewType) {
		super(activity, listData, listViewType);
		origin=new ArrayList<Partner>();
		origin=listData;
	}
	
	@Override
	protected IHolder getHolder(View converView) {
		return new Holder(converView);
	}

	@Override
	protected View inflateView(LayoutInflater inflater,ViewGroup viewgroup) {
		return inflater.inflate(R.layout.adapter_partner, viewgroup,false);
	}

	@Override
	protected void createView(int position, View convertView,ViewGroup viewgroup, IHolder holder) {
		Holder thisHolder=(Holder) holder;
		Partner item = getItem(position);
		thisHolder.title.setText(Html.fromHtml(item.title));
	}

	@Override
	public String getIndicatorForPosition(int childposition, int groupposition) {
		// The indicator is the first character of the title in the list currently shown, so after
		// filtering it follows the narrowed list rather than origin.
		return Character.toString(getListData().get(childposition).title.charAt(0));
	}

	@Override
	public int getScrollPosition(int childposition, int groupposition) {
		// Positions map one to one to list rows, and the group position is ignored.
		return childposition;
	}
private class Holder extends IHolder {
		
		private TextView title;
		public Holder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.partner_title);
			App.fontManager.setTypefaceByView(title);
		}
		
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Pattern.quote makes the query match literally, so characters such as '.' or '('
				// are not read as regex syntax, and (?i) makes the match ignore case.
				Pattern pattern = Pattern.compile("(?i)"+Pattern.quote(String.valueOf(constraint)));
				List<Partner> lsFiltered=new ArrayList<Partner>();
				if (TextUtils.isEmpty(constraint)){
					// An empty query returns the full origin list, its titles stripped of the
					// highlight markup that earlier filtering added.
					for (Partner partner : origin) partner.title=WebUtil.removeHtmlTag(partner.title);
					lsFiltered=origin;
					
				}else{
					Log.i("PartnerAdapter.getFilter()", "----> "+constraint);
					for (int i = 0; i < origin.size(); i++) {
						Partner partner = origin.get(i);
						// Stripping earlier markup first stops tags from piling up over successive
						// queries and stops the pattern from matching tag text.
						partner.title=WebUtil.removeHtmlTag(partner.title);
						Log.i("PartnerAdapter.getFilter().new Filter() {...}.performFiltering()", "----> "+partner.title);
						Matcher matcher= pattern.matcher(partner.title);
						if(matcher.find()){
							// Example: the query "air" on the title "Jet Air" finds "Air", and
							// replaceFirst wraps only that first occurrence, giving "Jet
							// <b><i><font color='#40c2f8'>Air</font></i></b>". The matched text is
							// quoted in both the pattern and the replacement, so '$' or '\' in a
							// title stay literal.
							partner.title=partner.title.replaceFirst("(?i)"+Pattern.quote(matcher.group()), Matcher.quoteReplacement("<b><i><font color='"+"#40c2f8"+"'>"+matcher.group()+"</font></i></b>"));
							Log.i("PartnerAdapter.getFilter().new Filter() {...}.performFiltering()", "----> "+partner.title);
							lsFiltered.add(partner);
						}
					}
					
				}
				
				FilterResults results=new FilterResults();
				results.count=lsFiltered.size();
				results.values=lsFiltered;
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// A result with a count of zero leaves the current list and display unchanged.
				if(results.count>0){
					setListData((List<Partner>) results.values);
					notifyDataSetChanged();
				}
				
			}
		};
	}
}
