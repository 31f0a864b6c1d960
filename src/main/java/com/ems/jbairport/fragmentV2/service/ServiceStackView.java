/*
 * Lists services from the cached ServiceParser and opens a detail screen for a tapped one. Only
 * items with at least one sub-service open a detail screen, and the whole item travels as a
 * Serializable argument.
 */
package com.ems.jbairport.fragmentV2.service;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.ServiceAdapter;
import com.ems.jbairport.model.Service;
import com.ems.jbairport.model.ServiceParser;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;

public class ServiceStackView extends NestedFragment implements AdapterView.OnItemClickListener{

    /**
     * Argument key shared with ServiceDetailStackView, which reads the item back under it.
     */
    public static final String KEY_SERVICE_ITEM = "key_service_item";

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_service);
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

        ListView listView = (ListView) findViewById(R.id.list_menu);
        // Reads the already loaded parser from the shared IManager cache; no network request is
        // made here.
        ServiceParser parser = IManager.getInstance().get(ServiceParser.class);
        // A missing parser or list leaves the ListView without an adapter, so an empty list is
        // shown.
        if (parser != null && parser.matches != null) {
            ServiceAdapter adapter = new ServiceAdapter(getActivity(), parser.matches, 1);
            listView.setAdapter(adapter);
        }
        // The listener is set even without an adapter, since no rows means no clicks arrive.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from the adapter, so it is a Service as built by ServiceAdapter.
        Service item = (Service) parent.getAdapter().getItem(position);

        // Taps on items with an empty services list do nothing, since the detail screen needs a
        // sub-service to show.
        if(item.services.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_SERVICE_ITEM, item);
            ServiceDetailStackView fragment = new ServiceDetailStackView();
            fragment.setArguments(bundle);
            // Pushes the detail onto this page's own stack with a horizontal slide.
            showNext(fragment, AnimationType.Horizontal, true);
        }
    }
}
