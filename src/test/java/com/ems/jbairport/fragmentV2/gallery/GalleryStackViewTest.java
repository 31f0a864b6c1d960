/*
 * Opens the gallery from the dashboard and follows its two levels: the list, where a video item
 * starts a YouTube intent and an image item opens GalleryDetailStackView, and, in the detail, a
 * pager and an all-items grid toggled by btn_grid. The pager holds only the images, so grid and
 * pager positions differ. Back pressed while the grid shows returns to the pager and keeps the
 * detail as the current fragment.
 */
package com.ems.jbairport.fragmentV2.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.v2.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryStackViewTest {
    // server data: image, video, image "Runway", image
    @Test
    public void galleryPlaysVideosAndOpensImagesInThePagerAndGrid() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        main.findViewById(R.id.v2_dash_gallery).performClick();
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment().getCurrentFragment() instanceof GalleryStackView));
        AdapterView<?> grid = (AdapterView<?>) main.getCurrentPageFragment().getCurrentFragment().findViewById(R.id.list_gallery);
        assertTrue(AppRun.idleUntil(5, () -> grid.getChildCount() == 4));
        // Only the video cell shows the play button.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.btn_play).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.btn_play).getVisibility());
        ImageView photo = (ImageView) grid.getChildAt(2).findViewById(R.id.gallery_photo);
        assertTrue(AppRun.idleUntil(10, () -> photo.getDrawable() != null));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Tapping the video starts an activity whose data is a vnd.youtube: Uri carrying the video
        // id.
        assertEquals("vnd.youtube:jbAirTour01", shadowOf(main).getNextStartedActivity().getDataString());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment().getCurrentFragment() instanceof GalleryDetailStackView));
        GalleryDetailStackView detail = (GalleryDetailStackView) main.getCurrentPageFragment().getCurrentFragment();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_images);
        TextView counter = (TextView) detail.findViewById(R.id.text_num_image);
        // Grid position 2 is the second image, pager index 1, because the video at position 1 is
        // not in the pager; the counter reads index + 1 of the 3 images.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 of 3", counter.getText().toString());
        pager.setCurrentItem(2);
        // The counter follows the page change.
        assertEquals("3 of 3", counter.getText().toString());

        View pagerLayout = detail.findViewById(R.id.layout_vp);
        GridView all = (GridView) detail.findViewById(R.id.gallery_grid);
        detail.findViewById(R.id.btn_grid).performClick();
        assertEquals(View.GONE, pagerLayout.getVisibility());
        assertEquals(View.VISIBLE, all.getVisibility());
        assertTrue(AppRun.idleUntil(5, () -> all.getChildCount() == 4));
        // The detail's grid lists all four items, the video included, and handles the video the
        // same way as the list.
        all.performItemClick(all.getChildAt(1), 1, 1);
        assertEquals("vnd.youtube:jbAirTour01", shadowOf(main).getNextStartedActivity().getDataString());
        // Tapping an image there hides the grid and moves the pager back to that image.
        all.performItemClick(all.getChildAt(2), 2, 2);
        assertEquals(View.VISIBLE, pagerLayout.getVisibility());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 of 3", counter.getText().toString());

        detail.findViewById(R.id.btn_grid).performClick();
        // With the grid open, back closes the grid first instead of leaving the detail.
        main.onBackPressed();
        assertEquals(View.VISIBLE, pagerLayout.getVisibility());
        assertEquals(View.GONE, all.getVisibility());
        assertTrue(main.getCurrentPageFragment().getCurrentFragment() == detail);
    }
}
