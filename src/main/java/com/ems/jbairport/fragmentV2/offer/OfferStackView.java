/*
 * Lists the offers parsed by the OfferParser held by IManager, on the list layout shared with the
 * menu screen, with a home icon and no back icon; rows get no click handling here.
 */
package com.ems.jbairport.fragmentV2.offer;

import android.os.Bundle;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.OfferAdapter;
import com.ems.jbairport.model.OfferParser;
import com.ems.jbairport.v2.NestedFragment;

public class OfferStackView extends NestedFragment {
    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_offer);
    }

    @Override
    public boolean showBackIcon() {
        return false;
    }

    @Override
    public boolean showHomeIcon() {
        return true;
    }

    @Override
    public int getFrameContainer() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView list_menu = (ListView) findViewById(R.id.list_menu);
        OfferParser parser = IManager.getInstance().get(OfferParser.class);

        // If no parser is registered or it has no matches, the list gets no adapter and stays
        // empty.
        if (parser != null && parser.matches != null) {
            OfferAdapter offerAdapter = new OfferAdapter(getActivity(), parser.matches, 1);
            list_menu.setAdapter(offerAdapter);
        }
        // Lets focusable views inside the offer rows receive focus.
        list_menu.setItemsCanFocus(true);
    }
}
