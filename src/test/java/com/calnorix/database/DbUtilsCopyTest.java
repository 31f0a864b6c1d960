/*
 * Checks two groups of DbUtils helpers under Robolectric. The first copies a bundled raw resource
 * or asset into a per-app folder on external storage, under the DbConfig's file name. The second,
 * updateDb and updateFeed, store a timestamp in the app's settings. Copied bytes are compared with
 * the source read independently, through the app's resources or from the source tree.
 */
package com.calnorix.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.calnorix.templateproject.R;
import com.calnorix.templateproject.common.ConfigManager;
import com.calnorix.templateproject.utils.FileSerializeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsCopyTest {

    @Test
    public void copiesADatabaseFileFromRawOrAssetsToTheCard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The target folder is ems/ followed by the hash code of the package name, under external
        // storage; each copy is found there by its config name.
        File dir = new File(Environment.getExternalStorageDirectory(), "ems/" + activity.getPackageName().hashCode());
        // any bundled file will do: the app's icon stands in for a database file
        DbUtils.copyDbFromRaw(activity, R.drawable.ic_launcher, new DbConfig("raw.db", 1));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // Reads the same resource again to get the bytes the copied file must equal.
        FileSerializeUtil.copyStream(activity.getResources().openRawResource(R.drawable.ic_launcher), raw);
        assertArrayEquals(raw.toByteArray(), FileSerializeUtil.fileToByteArray(new File(dir, "raw.db")));

        DbUtils.copyDbFromAsset(activity, "icon.png", new DbConfig("asset.db", 1));
        // The expected bytes come from the asset in the source tree, found by a path relative to
        // the test's working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/icon.png")),
                FileSerializeUtil.fileToByteArray(new File(dir, "asset.db")));
    }

    @Test
    public void lastUpdateStampsHoldTheMinute() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Stamps are compared at minute precision, as day-month-year hour:minute in the default
        // locale.
        SimpleDateFormat minute = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        String before = minute.format(new Date());
        DbUtils.updateDb(activity);
        DbUtils.updateFeed(activity);
        // The minute is taken before and after the calls and the stamp may equal either. A minute
        // boundary crossed during the calls therefore still passes.
        String after = minute.format(new Date());
        ConfigManager settings = new ConfigManager(activity);
        for (String key : new String[] {DbUtils.KEY_LAST_UPDATE_DB, DbUtils.KEY_LAST_UPDATE_FEED}) {
            String stamp = settings.getString(key, null);
            assertTrue(stamp, Arrays.asList(before, after).contains(stamp));
        }
    }
}
