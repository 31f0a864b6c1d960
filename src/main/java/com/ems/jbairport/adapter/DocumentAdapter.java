/*
 * Shows Document titles in rows from adapter_document and gives every row the same height, worked
 * out from the screen width when the adapter is built.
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
import com.ems.jbairport.model.Document;

import java.util.List;

public class DocumentAdapter extends IAdapter<Document> {

    private int rowHeight;

    public DocumentAdapter(Activity activity, List<Document> listData, int listViewType) {
        super(activity, listData, listViewType);
        // The integer math runs left to right. A width of 1080 gives 1080*500/1080 = 500, then
        // 500*600/500 = 600; a width of 720 gives 333, then 399, truncating at each division.
        rowHeight = activity.getResources().getDisplayMetrics().widthPixels * 500 / 1080 * 600 / 500;
    }

    @Override
    protected IHolder getHolder(View convertView) {
        return new Holder(convertView);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.adapter_document, viewGroup, false);
    }

    @Override
    protected void createView(int position, View convertView, ViewGroup parent, IHolder iHolder) {
        Holder hold = (Holder) iHolder;
        Document data = getItem(position);
        // With a null title the row keeps its previous text, while an empty title clears it.
        if (data.title != null) {
            hold.title.setText(!TextUtils.isEmpty(data.title.data) ? data.title.data : "");
        }
        // The height is set on every bind, recycled rows included. The row must already have
        // layout params, which inflating against the parent provides.
        convertView.getLayoutParams().height = rowHeight;
    }

    private class Holder extends IHolder {
        private ImageView food_img;
        private TextView title, size;

        public Holder(View convertView) {
            super(convertView);
            title = (TextView) convertView.findViewById(R.id.doc_title);
            size = (TextView) convertView.findViewById(R.id.doc_size);
            App.fontManager.setTypefaceByView(title, size);
        }
    }
}
