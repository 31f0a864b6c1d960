/*
 * Launches the main activity through AppRun and gathers the action bar title, every menu entry's
 * name and the text of each visible dashboard tile into one printed report. It then draws the
 * whole window into a PNG. The qualifiers fix the screen size and density, and native graphics
 * mode makes the drawing produce real pixels.
 */
package com.ems.jbairport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.v2.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher does, under Robolectric, against the stand-in content server:
 * `mvn -q test -Dtest=AppLauncher`. Not named *Test, so the default test run leaves it out.
 * Prints what the main screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        StringBuilder out = new StringBuilder("\n== Main screen (server " + AppRun.server() + ")\n");
        out.append("Action bar title: ").append(((TextView) main.findViewById(R.id.ab_title)).getText()).append('\n');
        out.append("Menu:");
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        // Menu names come from the list adapter's items, not from rendered rows, so entries
        // scrolled off screen are included too.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            out.append(i == 0 ? " " : ", ").append(((MenuItem) menu.getAdapter().getItem(i)).name);
        }
        out.append("\nDashboard tiles:");
        int[] tiles = {R.id.v2_dash_about, R.id.v2_dash_booking, R.id.v2_dash_contact, R.id.v2_dash_event,
                R.id.v2_dash_gallery, R.id.v2_dash_feed, R.id.v2_dash_offer, R.id.v2_dash_menu,
                R.id.v2_dash_product, R.id.v2_dash_barcode, R.id.v2_dash_service, R.id.v2_dash_testimonial};
        // Tiles missing from the layout or hidden are skipped. Each shown tile prints its texts
        // joined by spaces, in brackets.
        for (int id : tiles) {
            View tile = main.findViewById(id);
            if (tile != null && tile.isShown()) {
                out.append(" [").append(String.join(" ", texts(tile, new ArrayList<String>()))).append(']');
            }
        }
        View root = main.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the window must already be laid out when
        // this runs.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, as it does after a Maven build; the try block
        // closes the stream.
        try (OutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.append("\nScreenshot: target/main-screen.png\n");
        System.out.println(out);
    }

    /**
     * Collects, depth first and in child order, the text of every TextView under view whose text
     * is not empty. It appends into the given list and returns that list.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
