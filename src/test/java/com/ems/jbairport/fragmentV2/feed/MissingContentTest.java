/*
 * Opens the about, news, offers, gallery and menu pages after their parsed data has been cleared,
 * and checks that each still opens but shows nothing. The data is cleared in IManager after
 * startMain has run, so only the pages opened afterward read the nulls. open() picks a page from
 * the drawer by menu id and waits until the current fragment has the expected type, returning it
 * for the view lookups.
 */
package com.ems.jbairport.fragmentV2.feed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.about.AboutStackView;
import com.ems.jbairport.fragmentV2.gallery.GalleryStackView;
import com.ems.jbairport.fragmentV2.menu.MenuStackView;
import com.ems.jbairport.fragmentV2.offer.OfferStackView;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.model.FeedParser;
import com.ems.jbairport.model.GalleryParser;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.model.MenuParser;
import com.ems.jbairport.model.OfferParser;
import com.ems.jbairport.util.DataManager.MenuId;
import com.ems.jbairport.v2.MainActivityV2;
import com.ems.jbairport.v2.NestedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The content pages (about, news, offers, gallery, menu) when their download gave nothing. */
@RunWith(RobolectricTestRunner.class)
public class MissingContentTest {
    @Test
    public void pagesWithoutDownloadedContentOpenEmpty() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        for (Class<?> parser : new Class<?>[]{FeedParser.class, OfferParser.class, GalleryParser.class, MenuParser.class}) {
            // Sets each list page's parser entry to null, as if the download produced nothing.
            IManager.getInstance().put(parser, null);
        }
        // The about text is cleared inside the parsed config rather than by removing the config
        // itself.
        IManager.getInstance().get(ConfigParser.class).config.about = null;

        String html = shadowOf((WebView) open(main, MenuId.ABOUT_US, AboutStackView.class).findViewById(R.id.webview_about))
                .getLastLoadDataWithBaseURL().data;
        // The about page still renders its template, with an empty span where the text would go;
        // html is the assertion message so a failure shows what was loaded.
        assertTrue(html, html.contains("<span class='roboto-light'></span>"));
        // A null adapter shows the list was never filled.
        assertNull(((ListView) open(main, MenuId.NEWS, FeedStackView.class).findViewById(R.id.list_feed)).getAdapter());
        assertNull(((ListView) open(main, MenuId.OFFERS, OfferStackView.class).findViewById(R.id.list_menu)).getAdapter());
        assertNull(((AdapterView<?>) open(main, MenuId.GALLERY, GalleryStackView.class).findViewById(R.id.list_gallery)).getAdapter());
        assertNull(((ListView) open(main, MenuId.MENU, MenuStackView.class).findViewById(R.id.list_menu)).getAdapter());
    }

    private static NestedFragment open(MainActivityV2 main, int menuId, Class<?> page) throws Exception {
        ListView drawer = (ListView) main.findViewById(R.id.menu_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            // A null view is enough for performItemClick, which passes position and id on to the
            // drawer's listener.
            if (((MenuItem) drawer.getItemAtPosition(i)).menu_id == menuId) drawer.performItemClick(null, i, i);
        }
        // Waits until the current fragment is an instance of the requested page class.
        assertTrue(AppRun.idleUntil(10, () -> page.isInstance(main.getCurrentPageFragment().getCurrentFragment())));
        return main.getCurrentPageFragment().getCurrentFragment();
    }
}
