/*
 * Shows one level of the preferred partner tree as a list. The root reads its entries from the
 * PrefferedPartnerParser held by IManager. A nested level gets its parent PrefferedPartner under
 * KEY_CATE_PARTNER and lists that entry's preferred_partners. A tapped entry with children opens
 * another PartnerStackView one level down. Any other entry opens PartnerDetailStackView with the
 * entry under KEY_ITEM_PARTNER, so every tap navigates. The back and home flags follow the level,
 * as in the menu screen.
 */
package com.ems.jbairport.fragmentV2.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.PrefferedPartnerAdapter;
import com.ems.jbairport.model.PrefferedPartner;
import com.ems.jbairport.model.PrefferedPartnerParser;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;

public class PartnerStackView extends NestedFragment implements AdapterView.OnItemClickListener {
    public static final String KEY_CATE_PARTNER = "key_cate_partner";
    public static final String KEY_ITEM_PARTNER = "key_item_partner";
    /**
     * Set in onActivityCreated, where the root shows home only and nested levels back only; both
     * read false before that.
     */
    private boolean isBack = false;
    private boolean isHome = false;

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_prefered_partner);
    }

    @Override
    public boolean showBackIcon() {
        return isBack;
    }

    @Override
    public boolean showHomeIcon() {
        return isHome;
    }

    @Override
    public int getFrameContainer() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListView list_menu = (ListView) findViewById(R.id.list_menu);

        if (getArguments() != null && getArguments().containsKey(KEY_CATE_PARTNER)) {
            PrefferedPartner item = (PrefferedPartner) getArguments().getSerializable(KEY_CATE_PARTNER);
            PrefferedPartnerAdapter adapter = new PrefferedPartnerAdapter(getMainActivity(), item.preferred_partners, 1);
            list_menu.setAdapter(adapter);
            isBack = true;
            isHome = false;
        } else {
            PrefferedPartnerParser parser = IManager.getInstance().get(PrefferedPartnerParser.class);
            // A missing parser or null matches leaves the root list empty, yet its icon flags are
            // still set.
            if (parser != null && parser.matches != null) {
                PrefferedPartnerAdapter adapter = new PrefferedPartnerAdapter(getMainActivity(), parser.matches, 1);
                list_menu.setAdapter(adapter);
            }
            isHome = true;
            isBack = false;
        }

        // Redraws the action bar now that showBackIcon and showHomeIcon return the flags chosen
        // above.
        getMainActivity().onUpdateActionBar();
        list_menu.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrefferedPartner item = (PrefferedPartner) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();

        // An entry with a null or empty preferred_partners list counts as a leaf and goes to the
        // detail screen.
        if (item.preferred_partners != null && item.preferred_partners.size() > 0) {
            bundle.putSerializable(KEY_CATE_PARTNER, item);
            PartnerStackView sub = new PartnerStackView();
            sub.setArguments(bundle);
            showNext(sub, AnimationType.Horizontal, true);
        } else {
            bundle.putSerializable(KEY_ITEM_PARTNER, item);
            PartnerDetailStackView frag_detail = new PartnerDetailStackView();
            frag_detail.setArguments(bundle);
            showNext(frag_detail, AnimationType.Horizontal, true);
        }
    }
}
