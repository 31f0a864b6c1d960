/*
 * Tests the barcode page in four ways: scanning from the dashboard tile, the no-camera path from
 * the side menu, sorting decoded text into kinds, and the intent each kind starts. frame simulates
 * a scan by drawing a QR code into a preview buffer and handing it to the shadow camera's preview
 * callback. onResult is called directly where only the resulting intent matters. Camera tests
 * register a camera with ShadowCamera first, which the no-camera test leaves out. scanner waits
 * until the page has opened its camera.
 */
package com.ems.jbairport.fragmentV2.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.NotifyDialog;
import com.ems.jbairport.fragmentV2.dashboard.DashBoardPage;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.util.QRScannerUtils;
import com.ems.jbairport.v2.MainActivityV2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanStackViewTest {
    /**
     * Set by each test that opens the main screen, and read by scanner.
     */
    private MainActivityV2 main;

    @Test
    public void dashboardTileScansAFrameAndActsOnTheCode() throws Exception {
        // Registers camera 0 with Robolectric so the scan page can open a camera. The second test
        // leaves this out to reach the no-camera path.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        main = AppRun.startMain();
        // Flash support is declared before the tile opens the scanner, so the torch setting can be
        // checked later.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        main.findViewById(R.id.v2_dash_barcode).performClick();
        ScanStackView scan = scanner();
        ((CompoundButton) main.findViewById(R.id.btn_open_flash)).setChecked(false);
        frame(scan, "Gate 12 opens at 9:40");
        // While the result dialog shows, the page holds no camera. Dismissing the dialog makes it
        // open one again, which the next wait checks.
        assertNull(scan.camera);
        NotifyDialog dialog = (NotifyDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gate 12 opens at 9:40", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.dismiss();
        assertTrue(AppRun.idleUntil(5, () -> scan.camera != null));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, scan.camera.getParameters().getFlashMode());
        frame(scan, "www.example.com/flights");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/flights", view.getDataString());
    }

    @Test
    public void withoutACameraItSaysSoAndReturnsToTheDashboard() throws Exception {
        main = AppRun.startMain();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        // Clicks every row whose id is BARCODE_SCANNER, not only the first. getView builds a row
        // view for performItemClick.
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).menu_id == DataManager.MenuId.BARCODE_SCANNER) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        assertTrue(AppRun.idleUntil(5, () -> "Your device does not support camera or camera error!!!".equals(ShadowToast.getTextOfLatestToast())));
        // After the toast the screen is back on the dashboard page rather than a scan page.
        assertTrue(main.getCurrentPageFragment() instanceof DashBoardPage);
    }

    @Test
    public void codesAreSortedByKind() {
        String[][] cases = {{"http://jbairport.example.com", "Links"}, {"https://twitter.com/jbairport", "Social"},
                {"https://www.youtube.com/watch?v=1", "Videos"}, {"geo:1.64,103.67", "Maps"},
                {"SMSTO:+60123456:Pick me up", "SMS"}, {"mailto:desk@example.com", "Emails"},
                {"tel:+6075990000", "Tele"},
                {"WIFI:S:Airport;T:WPA;P:secret;;", "Wifi"}, {"BEGIN:VCARD\nFN:Ann Lee\nEND:VCARD", "vCards"},
                {"Lounge B", "Text"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], QRScannerUtils.getCategoryOfCode(c[0]));
        }
    }

    @Test
    public void eachKindStartsItsIntent() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        main = AppRun.startMain();
        main.findViewById(R.id.v2_dash_barcode).performClick();
        ScanStackView scan = scanner();

        // getNextStartedActivity removes the intent it returns, so each read below sees only the
        // intent started by the preceding onResult.
        scan.onResult("SMSTO:+60123456:Pick me up");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("Pick me up", sms.getStringExtra("sms_body"));
        assertEquals("+60123456", sms.getStringExtra("address"));

        scan.onResult("MATMSG:TO:desk@example.com;SUB:Lost bag;BODY:Blue case;;");
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"desk@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Lost bag", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Blue case", mail.getStringExtra(Intent.EXTRA_TEXT));
        // A plain mailto code carries no subject, so the app name is used as the subject.
        scan.onResult("mailto:desk@example.com");
        mail = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(new String[]{"desk@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        scan.onResult("tel:+6075990000");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+6075990000", dial.getDataString());
        // Upper-case TEL: is accepted and produces the same lower-case tel: data.
        scan.onResult("TEL:+6075990000");
        assertEquals("tel:+6075990000", shadowOf(main).getNextStartedActivity().getDataString());

        scan.onResult("geo:1.64,103.67");
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:1.64,103.67", map.getDataString());
    }

    /**
     * frame reads the preview size from the page's camera, so this waits for three things: a
     * ScanPage, a ScanStackView on top, and an opened camera.
     */
    private ScanStackView scanner() throws Exception {
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment() instanceof ScanPage
                && main.getCurrentPageFragment().getCurrentFragment() instanceof ScanStackView
                && ((ScanStackView) main.getCurrentPageFragment().getCurrentFragment()).camera != null));
        return (ScanStackView) main.getCurrentPageFragment().getCurrentFragment();
    }

    /** The camera hands the page a greyscale frame showing the text as a QR code. */
    private static void frame(ScanStackView scan, String text) throws Exception {
        // The buffer is sized as a YUV 4:2:0 frame: a width-by-height luma plane followed by half
        // as many chroma bytes. A 640×480 preview, for example, gives 460800 bytes and a 480-pixel
        // square code. Every byte starts at 255 (white). Only dark modules are written as 0 into
        // the luma plane, in the top-left square, using a row stride of width.
        Camera.Size size = scan.camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] y800 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(y800, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) y800[y * size.width + x] = 0;
            }
        }
        shadowOf(scan.camera).invokePreviewCallback(y800);
    }
}
