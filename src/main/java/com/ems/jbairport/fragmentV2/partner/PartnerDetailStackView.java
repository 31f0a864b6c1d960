/*
 * Turns the partner in the fragment arguments into one HTML fragment and loads it, wrapped by
 * Utils.prettyHtml, into the web view of the reused about layout once the activity exists. The
 * fragment shows a back icon but no home icon.
 */
package com.ems.jbairport.fragmentV2.partner;

import android.os.Bundle;
import android.text.TextUtils;

import com.calnorix.templateproject.view.BlsWebView;
import com.ems.jbairport.R;
import com.ems.jbairport.model.PrefferedPartner;
import com.ems.jbairport.util.Utils;
import com.ems.jbairport.v2.NestedFragment;

/**
 * Shows one preferred partner passed under PartnerStackView.KEY_ITEM_PARTNER: its title, its HTML
 * description and a link to its domain, in the About page's web view.
 */
public class PartnerDetailStackView extends NestedFragment {

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_prefered_partner);
    }

    @Override
    public boolean showBackIcon() {
        return true;
    }

    @Override
    public boolean showHomeIcon() {
        return false;
    }

    @Override
    public int getFrameContainer() {
        return R.layout.fragment_about;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold the partner; without it item is null and the title check throws.
        PrefferedPartner item = (PrefferedPartner) getArguments().getSerializable(PartnerStackView.KEY_ITEM_PARTNER);
        StringBuilder content = new StringBuilder();
        if (item.title != null && !TextUtils.isEmpty(item.title.data)) {
            content.append("<h3>").append(TextUtils.htmlEncode(item.title.data)).append("</h3>");
        }
        // Title and link text are escaped, but the description goes in as is, so its own markup
        // renders.
        if (!TextUtils.isEmpty(item.description)) {
            content.append(item.description);
        }
        if (!TextUtils.isEmpty(item.domain)) {
            // A link without a scheme would resolve as a relative path.
            String url = item.domain.contains("://") ? item.domain : "http://" + item.domain;
            content.append("<p><a href='").append(TextUtils.htmlEncode(url)).append("'>")
                    .append(TextUtils.htmlEncode(item.domain)).append("</a></p>");
        }
        BlsWebView webView = (BlsWebView) findViewById(R.id.webview_about);
        webView.loadDataURL(Utils.prettyHtml("<span class='roboto-light'>" + content + "</span>"), null);
    }
}
