/*
 * Lists every gallery item from the shared GalleryParser in a staggered grid. Tapping an image
 * pushes a GalleryDetailStackView with a horizontal animation, opened at that item. Tapping any
 * other item plays it through Utils.playVideo.
 */
package com.ems.jbairport.fragmentV2.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.GalleryAdapter;
import com.ems.jbairport.model.Gallery;
import com.ems.jbairport.model.GalleryParser;
import com.ems.jbairport.util.Utils;
import com.ems.jbairport.v2.AnimationType;
import com.ems.jbairport.v2.NestedFragment;
import com.etsy.android.grid.StaggeredGridView;

public class GalleryStackView extends NestedFragment implements AdapterView.OnItemClickListener {
    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_gallery);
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
        return R.layout.fragment_gallery;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        StaggeredGridView listView = (StaggeredGridView) findViewById(R.id.list_gallery);
        GalleryParser parser = IManager.getInstance().get(GalleryParser.class);
        // The adapter is set only when parser data exist, while the click listener below is
        // attached either way.
        if (parser != null && parser.matches != null) {
            GalleryAdapter adapter = new GalleryAdapter(getActivity(), parser.matches,1);
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Gallery gallery = (Gallery) parent.getAdapter().getItem(position);
        if (gallery.isTypeImage()) {
            GalleryDetailStackView fragment = new GalleryDetailStackView();
            Bundle bundle = new Bundle();
            // This adapter position is read by GalleryDetailStackView as an index into
            // parser.matches, the same list this adapter was built from. Non-image items are
            // counted in it.
            bundle.putInt(GalleryDetailStackView.KEY_IMAGE_POSITION,position);
            fragment.setArguments(bundle);
            showNext(fragment,AnimationType.Horizontal,true);
        } else {
            Utils.playVideo(getMainActivity(), gallery.url);
        }


    }
}
