/*
 * Shows the gallery's images in a swipeable pager with an "N of M" counter, and offers a grid of
 * all gallery items as a second view. It reads the shared GalleryParser from IManager and the
 * KEY_IMAGE_POSITION argument, which is an index into parser.matches. Only image items are copied
 * into galleries, which backs the pager and the counter. The grid shows every match. The grid
 * button hides the pager and shows the grid, while picking an image in the grid or pressing back
 * returns to the pager, and picking any other item plays it as a video.
 */
package com.ems.jbairport.fragmentV2.gallery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.GalleryDetailAdapter;
import com.ems.jbairport.adapter.GalleryGridAdapter;
import com.ems.jbairport.dialog.DialogShareV2;
import com.ems.jbairport.model.Gallery;
import com.ems.jbairport.model.GalleryParser;
import com.ems.jbairport.util.Utils;
import com.ems.jbairport.v2.NestedFragment;
import com.ems.jbairport.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GalleryDetailStackView extends NestedFragment implements ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener,View.OnClickListener {
    /**
     * Argument key for the index of the tapped item within parser.matches, where video items are
     * counted too.
     */
    public static String KEY_IMAGE_POSITION = "key_image_position";

    private ViewPager viewPager;
    private TextView num;

    private GalleryParser parser;

    /**
     * Image-only subset of parser.matches, kept in the same order. Pager pages and the counter
     * total both come from this list.
     */
    private List<Gallery> galleries;

    private MyGridView gridView;

    private View layoutViewPager;

    private DialogShareV2 dl_share;

    @Override
    public String getActionBarTitle() {
        return getString(R.string.ab_gallery);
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
        return R.layout.fragment_gallery_detail;
    }

    @Override
    public boolean showUpAction(){
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        num = (TextView) findViewById(R.id.text_num_image);

        gridView = (MyGridView) findViewById(R.id.gallery_grid);
        layoutViewPager = findViewById(R.id.layout_vp);

        // The counter stays blank unless the data branch below fills it.
        num.setText("");

        viewPager = (ViewPager) findViewById(R.id.vp_images);
        parser = IManager.getInstance().get(GalleryParser.class);
        /*******************button****************/
        findViewById(R.id.btn_grid).setOnClickListener(this);

        findViewById(R.id.btn_share).setOnClickListener(this);
        // Setup runs only when parser data and the position argument are present, otherwise
        // neither the pager nor the grid gets an adapter. getArguments() is called without a null
        // check, so the fragment must be created with arguments.
        if(parser!=null && parser.matches!=null && getArguments().containsKey(KEY_IMAGE_POSITION)){
            int position = getArguments().getInt(KEY_IMAGE_POSITION);
            galleries = new ArrayList<Gallery>();
            // 1-based index of the selected item among the image items
            int currentPos = 0;
            // Worked example: matches are [image, video, image, image] and position is 2.
            // galleries takes entries 0, 2 and 3, currentPos becomes 2, the counter reads "2 of 3"
            // and the pager opens at page 1.
            for(int i=0;i<parser.matches.size();i++){
                Gallery gallery = parser.matches.get(i);
                if(gallery.isTypeImage()){
                    galleries.add(gallery);
                    if(i == position){
                        currentPos = galleries.size();
                    }
                }
            }

            num.setText(currentPos+" of " +galleries.size());

            GalleryDetailAdapter adapter = new GalleryDetailAdapter(getMainActivity(), galleries);
            viewPager.setAdapter(adapter);
            // The pager holds only the images, so it opens at the 0-based image index.
            viewPager.setCurrentItem(currentPos - 1);
            viewPager.setOnPageChangeListener(this);

            // The grid gets the full parser.matches list, not just the images, so its positions
            // index that list.
            GalleryGridAdapter gridAdapter = new GalleryGridAdapter(getMainActivity(),parser.matches,1);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(this);


        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page index is 0-based, so page 0 reads "1 of N".
        num.setText(position+1 +" of " +galleries.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Consumes back only while the grid is showing, swapping the pager back in and returning true.
     * When the pager is already visible it returns false, leaving the back press to the caller.
     */
    @Override
    public boolean onBack(){
        boolean result = false;
        if(layoutViewPager.getVisibility() != View.VISIBLE){
            layoutViewPager.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid adapter holds every match, so the clicked item may be an image or a video.
        Gallery gallery = (Gallery) parent.getAdapter().getItem(position);
        if (gallery.isTypeImage()) {
          layoutViewPager.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            // The grid position indexes the full list, so the pager goes to the item's image index.
            viewPager.setCurrentItem(galleries.indexOf(gallery));
        } else {
            // Items that are not images are handed to Utils.playVideo by their url, and the grid
            // stays on screen.
            Utils.playVideo(getMainActivity(), gallery.url);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_grid:
                layoutViewPager.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_share:
                // An open share dialog is closed before the new one is shown, so at most one stays
                // open.
                if(dl_share!=null && dl_share.isShowing())
                    dl_share.dismiss();
                dl_share = new DialogShareV2(getMainActivity(),null);
                dl_share.show();
                break;

        }
    }
}
