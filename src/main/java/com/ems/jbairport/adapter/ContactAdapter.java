/*
 * Binds each Location to a contact row from adapter_contact that shows its name and full address;
 * the base IAdapter drives inflation, holder creation and binding through the three overridden
 * hooks.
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
import com.ems.jbairport.model.Location;

import java.util.List;

public class ContactAdapter extends IAdapter<Location> {

    public ContactAdapter(Activity activity, List<Location> listData, int listViewType) {
        super(activity, listData, listViewType);
    }

    @Override
    protected IHolder getHolder(View convertView) {
        return new Holder(convertView);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.adapter_contact, viewGroup, false);
    }

    @Override
    protected void createView(int position, View convertView, ViewGroup parent, IHolder iHolder) {
        Holder hold = (Holder) iHolder;
        Location data = getItem(position);
        // Each field is written only when it is non-empty, so an empty value leaves whatever text
        // the reused row already held.
        if (!TextUtils.isEmpty(data.name))
            hold.title.setText(data.name);
        if(!TextUtils.isEmpty(data.full_address))hold.address.setText(data.full_address);

    }

    private class Holder extends IHolder {
        private TextView title, address;

        public Holder(View convertView) {
            super(convertView);
            address = (TextView) convertView.findViewById(R.id.contact_address);
            title = (TextView) convertView.findViewById(R.id.contact_office);
            // The app font is applied to both text views once, when the holder is created.
            App.fontManager.setTypefaceByView(address, title);
        }
    }

}
