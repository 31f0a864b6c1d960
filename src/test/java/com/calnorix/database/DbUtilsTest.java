/*
 * Checks DbUtils.copyDb in both directions. With true it copies the app's database into the ems
 * folder on external storage; with false it copies that backup back to the app's database path.
 * The test fills a database, backs it up, deletes the app's copy, restores it and reads the row
 * again.
 */
package com.calnorix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

	@After
	public void tearDown() throws Exception {
		// Clears DbHelper's shared instance so a later test does not reuse a helper bound to this
		// test's activity.
		DbAccessorTest.resetSharedHelper();
	}

	@Test
	public void backupThenRestoreBringsBackALostDatabase() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DbConfig config = new DbConfig("backup.db", 1);
		Installer installer = new Installer(activity, config);
		installer.addTable(Note.class);
		installer.setup();
		DbAccessor<Note> accessor = new DbAccessor<Note>(activity, config);
		accessor.setClass(Note.class).save(new Note("kept", 1));
		DbAccessorTest.resetSharedHelper();

		// nothing backed up yet: the restore says it did nothing
		assertFalse(DbUtils.copyDb(false, activity, config));
		// Backup must now succeed, writing to the ems folder named by the package name's hash
		// code.
		assertTrue(DbUtils.copyDb(true, activity, config));
		File backup = new File(Environment.getExternalStorageDirectory(),
				"ems/" + activity.getPackageName().hashCode() + "/backup.db");
		// Equal file lengths are taken as the sign that the whole database file was copied.
		assertEquals(activity.getDatabasePath("backup.db").length(), backup.length());

		// as after a reinstall: the app has no database yet
		assertTrue(activity.deleteDatabase("backup.db"));
		assertFalse(activity.getDatabasePath("backup.db").exists());
		assertTrue(DbUtils.copyDb(false, activity, config));

		// A new accessor opens the restored file, where the one saved row must be found.
		List<Note> rows = new DbAccessor<Note>(activity, config).setClass(Note.class).getData();
		assertEquals(1, rows.size());
		assertEquals("kept", rows.get(0).title);
	}
}
