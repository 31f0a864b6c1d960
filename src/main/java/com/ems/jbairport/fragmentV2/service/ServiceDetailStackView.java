/*
 * Shows the detail screen for one service passed in through the fragment arguments. It sets the
 * title, the description rendered from HTML, and a swipeable strip of up to four images with a
 * circle indicator. The image area is hidden when no image has a URL. An enquire button opens the
 * contact page.
 */
package com.ems.jbairport.fragmentV2.service;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ems.jbairport.App;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.ProductPhotoAdapter;
import com.ems.jbairport.fragmentV2.contact.ContactStackView;
import com.ems.jbairport.model.ExtImage;
import com.ems.jbairport.model.Service;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class ServiceDetailStackView extends NestedFragment {

    /**
     * Pager for the service photos; it is bound to the indicator before its adapter is set.
     */
    private ViewFlow viewFlow;
    private CircleFlowIndicator indicator;
    /**
     * Backing list for the photo adapter, kept as a field so a rebuilt view can refill the same
     * instance.
     */
    private List<ExtImage> list = new ArrayList<ExtImage>();

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_service);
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
        return R.layout.layout_service_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up only after the base class has inflated the layout from
        // getFrameContainer.
        TextView title = (TextView) findViewById(R.id.service_title);
        TextView content = (TextView) findViewById(R.id.service_content);
        viewFlow = (ViewFlow) findViewById(R.id.view_flipper);
        indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        View layout_view_flow = findViewById(R.id.layout_view_flow);

        App.fontManager.setTypefaceByView(title, content);

        // With no arguments nothing is filled in, and the layout's default texts and images stay
        // as they are.
        if(getArguments() != null) {
            // The key must match the one ServiceStackView uses to put the item, or the lookup
            // finds nothing.
            Service item = (Service) getArguments().getSerializable(ServiceStackView.KEY_SERVICE_ITEM);
            Service service = null;

            // the last sub-service is the one shown
            for (int i = 0; i < item.services.size(); i++ ) {
                service = item.services.get(i);
            }

            // An empty services list leaves service null, so the screen keeps its empty layout and
            // the enquire button gets no listener.
            if(service != null) {
                if (service.title != null) {
                    // A missing title Field or empty data both end as an empty string, so no stale
                    // text from a reused view remains.
                    title.setText(!TextUtils.isEmpty(service.title.data) ? service.title.data : "");
                } else {
                    title.setText("");
                }

                // Html.fromHtml turns the description's markup into styled text, so tags are
                // rendered rather than shown.
                if (service.description != null && !TextUtils.isEmpty(service.description.data)) {
                    content.setText(Html.fromHtml(service.description.data));
                } else {
                    content.setText("");
                }

                // A rebuilt view fills the list afresh.
                list.clear();
                // Images are added in slot order 0 to 3, and empty slots are skipped, so two
                // filled slots at 1 and 3 give a two-page strip.
                if(service.ext_image != null && !TextUtils.isEmpty(service.ext_image.image_url)) {
                    list.add(service.ext_image);
                }

                if(service.ext_image_1 != null && !TextUtils.isEmpty(service.ext_image_1.image_url)) {
                    list.add(service.ext_image_1);
                }

                if(service.ext_image_2 != null && !TextUtils.isEmpty(service.ext_image_2.image_url)) {
                    list.add(service.ext_image_2);
                }

                if(service.ext_image_3 != null && !TextUtils.isEmpty(service.ext_image_3.image_url)) {
                    list.add(service.ext_image_3);
                }

                ProductPhotoAdapter adapter = new ProductPhotoAdapter(getActivity(), list, 1);
                // The indicator is attached before the adapter, so it can take its page count from
                // the adapter when that is set.
                viewFlow.setFlowIndicator(indicator);
                viewFlow.setAdapter(adapter);

                // If no slot has a URL the list size is 0 and the whole image block is GONE,
                // giving no empty gap.
                layout_view_flow.setVisibility(list.size() > 0 ? View.VISIBLE: View.GONE);

                findViewById(R.id.btn_enquire).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // False is passed under the contact detail key to the ContactStackView
                        // opened by this button.
                        bundle.putBoolean(ContactStackView.KEY_CONTACT_DETAIL, false);
                        ContactStackView fragment = new ContactStackView();
                        fragment.setArguments(bundle);
                        // Opens the contact menu page with a horizontal animation rather than
                        // pushing onto this service stack.
                        showPage(DataManager.MenuId.CONTACT, fragment, AnimationType.Horizontal ,true);
                    }
                });
            }
        }

    }
}
