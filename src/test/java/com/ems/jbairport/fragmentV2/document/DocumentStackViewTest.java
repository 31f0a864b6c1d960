/*
 * Tests the document list and its PDF detail screen, reusing open and showing from
 * ProductStackViewTest. The first test opens the first document and expects a one-page ReaderView
 * once the download finishes, with the progress dialog closed. The second shows the internet_fail
 * message while offline. It then restores the network and expects no_file_pdf_load for a document
 * whose PDF address has been repointed. In both failure cases the page container stays empty.
 */
package com.ems.jbairport.fragmentV2.document;

import static com.ems.jbairport.fragmentV2.product.ProductStackViewTest.open;
import static com.ems.jbairport.fragmentV2.product.ProductStackViewTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.artifex.mupdf.view.ReaderView;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.model.Document;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.MainActivityV2;
import com.ems.jbairport.v2.NestedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentStackViewTest {
    private MainActivityV2 main;

    @Test
    public void aDocumentDownloadsItsPdfAndShowsItInTheReader() throws Exception {
        GridView grid = openList();
        assertEquals("Airport guide", ((TextView) grid.getChildAt(0).findViewById(R.id.doc_title)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        NestedFragment detail = showing(main, DocumentDetailStackView.class);
        ViewGroup pages = (ViewGroup) detail.findViewById(R.id.pdf_contain);
        // The download is asynchronous; the reader is added to pdf_contain only after the file
        // arrives.
        assertTrue(AppRun.idleUntil(15, () -> pages.getChildCount() == 1));
        // The reader's adapter has one entry per PDF page, so a count of 1 means a one-page
        // document was parsed.
        assertEquals(1, ((ReaderView) pages.getChildAt(0)).getAdapter().getCount());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutANetworkOrAFileADocumentShowsItsMessage() throws Exception {
        GridView grid = openList();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected state is saved so it can be restored before the second half of the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        NestedFragment detail = showing(main, DocumentDetailStackView.class);
        assertEquals(main.getString(R.string.internet_fail), ShadowToast.getTextOfLatestToast());
        // Lets any queued work run for the whole wait, proving that no reader is added later.
        AppRun.idleUntil(2, () -> false);
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.pdf_contain)).getChildCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        main.onBackPressed();
        GridView again = (GridView) showing(main, DocumentStackView.class).findViewById(R.id.list_doc);
        assertTrue(AppRun.idleUntil(5, () -> again.getChildCount() == 3));
        ((Document) again.getItemAtPosition(2)).ext_pdf = AppRun.server() + "static/gone.pdf";
        again.performItemClick(again.getChildAt(2), 2, 2);
        NestedFragment failed = showing(main, DocumentDetailStackView.class);
        String noFile = main.getString(R.string.no_file_pdf_load);
        assertTrue(AppRun.idleUntil(15, () -> noFile.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewGroup) failed.findViewById(R.id.pdf_contain)).getChildCount());
    }

    /**
     * Waits for three laid-out children, because callers use getChildAt, which only returns rows
     * already laid out.
     */
    private GridView openList() throws Exception {
        main = AppRun.startMain();
        open(main, DataManager.MenuId.DOCUMENT);
        GridView grid = (GridView) showing(main, DocumentStackView.class).findViewById(R.id.list_doc);
        assertTrue(AppRun.idleUntil(5, () -> grid.getChildCount() == 3));
        return grid;
    }
}
