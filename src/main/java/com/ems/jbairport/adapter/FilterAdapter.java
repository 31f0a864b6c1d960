/*
 * Lists Property entries by title in rows from adapter_filter, using the base IAdapter hooks for
 * inflation, holder creation and binding.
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
import com.ems.jbairport.model.Property;

import java.util.List;

public class FilterAdapter extends IAdapter<Property> {

    public FilterAdapter(Activity activity, List<Property> listData, int listViewType) {
        super(activity, listData, listViewType);
    }

    @Override
    protected IHolder getHolder(View convertView) {

        return new Holder(convertView);
    }

    @Override
    protected void createView(int position, View convertView, ViewGroup parent, IHolder iHolder) {
        Holder hold = (Holder) iHolder;
        Property data = getItem(position);
        // A null or empty title clears the reused row's text.
        if (data.title != null) {
            // With a non-null title, an empty title.data still writes an empty string, so the
            // reused row never shows a stale name.
            hold.title_1.setText(!TextUtils.isEmpty(data.title.data) ? data.title.data : "");
        } else {
            hold.title_1.setText("");
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.adapter_filter, viewGroup, false);
    }

    class Holder extends IHolder {
        TextView title_1;

        public Holder(View convertView) {
            super(convertView);
            title_1 = (TextView) convertView.findViewById(R.id.filter_name);
            // The app font is set once per holder, not on every bind.
            App.fontManager.setTypefaceByView(title_1);
        }
    }
}
