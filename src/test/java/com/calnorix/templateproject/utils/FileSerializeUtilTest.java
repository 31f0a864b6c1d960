/*
 * Checks FileSerializeUtil's storage helpers. They download icons and files from the app server
 * into per-package files, and fall back to a default icon taken from the assets or a raw resource.
 * They also copy streams into files and turn Serializable objects into Base64 text, preference
 * entries or files and back. Expected bytes are read straight from the project's own copies of the
 * served files and assets.
 */
package com.calnorix.templateproject.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.calnorix.templateproject.R;
import com.calnorix.templateproject.common.ConfigManager;
import com.ems.jbairport.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.SequenceInputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileSerializeUtilTest {

    /**
     * Paths are relative to the working directory, which under Maven is the project root.
     */
    private static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(Paths.get(path));
    }

    @Test
    public void downloadsIconsAndFilesToTheCardAndFallsBackToTheDefaultIcon() throws Exception {
        String server = AppRun.server();
        Context app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        String icon = server + "static/blue.png";
        // The downloaded icon is found again through the same URL and package.
        FileSerializeUtil.loadIconFileToSDCard(icon, pkg, app.getAssets());
        File file = FileSerializeUtil.getFileFromSDCard(icon, pkg);
        assertArrayEquals(bytes("stubs/server/static/blue.png"), FileSerializeUtil.fileToByteArray(file));

        String missing = server + "static/none.png";
        // A URL the server can't supply stores the assets' icon.png as the default icon, which is
        // then found under a null URL.
        FileSerializeUtil.loadIconFileToSDCard(missing, pkg, app.getAssets());
        assertArrayEquals(bytes("src/main/assets/icon.png"),
                FileSerializeUtil.fileToByteArray(FileSerializeUtil.getFileFromSDCard(null, pkg)));
        try {
            // No file exists under the missing URL itself, so the lookup throws
            // FileNotFoundException.
            FileSerializeUtil.getFileFromSDCard(missing, pkg);
            fail();
        } catch (FileNotFoundException expected) {
        }

        String pdf = server + "static/guide.pdf";
        FileSerializeUtil.downloadFileFromUrl(pdf, pkg, ".pdf");
        assertArrayEquals(bytes("stubs/server/static/guide.pdf"),
                FileSerializeUtil.fileToByteArray(FileSerializeUtil.getFileLoadedFromUrl(pdf, pkg, ".pdf")));
        try {
            // The extension is part of the stored file's identity: the same URL without ".pdf"
            // finds nothing.
            FileSerializeUtil.getFileLoadedFromUrl(pdf, pkg, null);
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void defaultIconComesFromARawResource() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Given a context and a resource id, the default icon holds the raw resource's bytes and
        // is found under an empty URL.
        FileSerializeUtil.loadIconFileToSDCard(null, "pkg", activity, R.drawable.ic_launcher);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        FileSerializeUtil.copyStream(activity.getResources().openRawResource(R.drawable.ic_launcher), raw);
        assertArrayEquals(raw.toByteArray(),
                FileSerializeUtil.fileToByteArray(FileSerializeUtil.getFileFromSDCard("", "pkg")));

        File parts = new File(activity.getCacheDir(), "parts.txt");
        // SequenceInputStream joins two streams, so the saved text shows that saveFile reads to
        // the end of the whole input, past the end of the first part.
        FileSerializeUtil.saveFile(parts.getPath(), new SequenceInputStream(
                new ByteArrayInputStream("JB12: ".getBytes()), new ByteArrayInputStream("gate B7".getBytes())));
        assertEquals("JB12: gate B7", new String(bytes(parts.getPath())));
    }

    @Test
    public void objectsGoToBase64TextAndFilesAndBack() {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
        String text = FileSerializeUtil.objectToString(list);
        // The Base64 text rebuilds an equal list.
        assertEquals(list, FileSerializeUtil.stringToObject(text));
        ConfigManager settings = new ConfigManager(RuntimeEnvironment.getApplication());
        settings.putString("list", text);
        // getDataFromSharedPreferences decodes the text stored under a key; a missing key gives
        // null.
        assertEquals(list, FileSerializeUtil.getDataFromSharedPreferences("list", settings));
        assertNull(FileSerializeUtil.getDataFromSharedPreferences("none", settings));
        // Text that is not objectToString output gives null rather than an exception.
        assertNull(FileSerializeUtil.stringToObject("bm90IGFuIG9iamVjdA"));

        FileSerializeUtil.serializeObjectToFile(list, "list.bin", "ems/objects");
        // An object written under a directory and file name is read back by the joined relative
        // path; a missing file gives null.
        assertEquals(list, FileSerializeUtil.deserializeFileToObject("ems/objects/list.bin"));
        assertNull(FileSerializeUtil.deserializeFileToObject("ems/objects/none.bin"));
        // shared storage: a class outside the allowed ones is not read back
        FileSerializeUtil.serializeObjectToFile(URI.create("http://x.example/"), "uri.bin", "ems/objects");
        assertNull(FileSerializeUtil.deserializeFileToObject("ems/objects/uri.bin"));
    }
}
