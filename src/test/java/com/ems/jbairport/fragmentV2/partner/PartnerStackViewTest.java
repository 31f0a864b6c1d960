/*
 * Follows the preferred partners pages: a root PartnerStackView opened from the drawer, a nested
 * PartnerStackView after tapping "Airlines", and a PartnerDetailStackView after tapping "Sample
 * Wings". The open, showing and tap helpers are the static ones from ProductStackViewTest, so both
 * tests share the same navigation steps.
 */
package com.ems.jbairport.fragmentV2.partner;

import static com.ems.jbairport.fragmentV2.product.ProductStackViewTest.open;
import static com.ems.jbairport.fragmentV2.product.ProductStackViewTest.showing;
import static com.ems.jbairport.fragmentV2.product.ProductStackViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.MainActivityV2;
import com.ems.jbairport.v2.NestedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartnerStackViewTest {
    @Test
    public void partnersShowCategoriesNestedPartnersAndThePartnersPage() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        open(main, DataManager.MenuId.PREFERRED_PARTNERS);
        NestedFragment root = showing(main, PartnerStackView.class);
        tap(root, 0, 3, "Airlines");
        NestedFragment nested = showing(main, PartnerStackView.class);
        // Each level is a new fragment instance, shown with a back icon and a visible back
        // control.
        assertNotSame(root, nested);
        assertTrue(nested.showBackIcon());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ab_back).getVisibility());
        tap(nested, 1, 2, "Sample Wings");

        showing(main, PartnerDetailStackView.class);
        // The detail writes the partner's name, description and website link into the HTML loaded
        // into the webview.
        String html = shadowOf((WebView) main.findViewById(R.id.webview_about)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>Sample Wings</h3><p>Regional flights</p>")
                && html.contains("<a href='http://wings.example.com'>"));
    }
}
