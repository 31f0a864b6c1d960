/*
 * Exercises the v1 ORM under Robolectric. Each test builds a database with Installer from the
 * annotated Note class. It then reads and writes that database through a DbAccessor given the same
 * DbConfig name and version. DbHelper holds one static instance for the process, so setUp and
 * tearDown clear it by reflection; otherwise a test could reuse a helper opened on another test's
 * application. Queries chain where, orderBy and limit on the accessor, and each new query here
 * starts with resetFilter.
 */
package com.calnorix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbAccessorTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// The helper is cleared before as well as after each test, so a helper left open by any
		// other test class in the same process is not reused.
		resetSharedHelper();
	}

	@After
	public void tearDown() throws Exception {
		resetSharedHelper();
	}

	/** DbHelper keeps one helper per process; each test has a new app and data folder. */
	static void resetSharedHelper() throws Exception {
		// The private static field named instance is read by reflection; if it is renamed in
		// DbHelper, getDeclaredField throws NoSuchFieldException and every test here fails in
		// setUp.
		java.lang.reflect.Field f = DbHelper.class.getDeclaredField("instance");
		f.setAccessible(true);
		DbHelper old = (DbHelper) f.get(null);
		// The old helper is closed before its reference is dropped, so its database connection
		// does not stay open.
		if (old != null)
			old.close();
		f.set(null, null);
	}

	/**
	 * Installs the Note table into the configured database and returns an accessor bound to Note.
	 * setup has to run before the accessor is used, so the table exists.
	 */
	private DbAccessor<Note> install(DbConfig config) {
		Installer installer = new Installer(context, config);
		installer.addTable(Note.class);
		installer.setup();
		DbAccessor<Note> accessor = new DbAccessor<Note>(context, config);
		accessor.setClass(Note.class);
		return accessor;
	}

	@Test
	public void installedTableSavesQueriesUpdatesAndDeletes() throws Exception {
		// A fresh install at version 3 creates the table from Note's fields, price and tag
		// included, which the reads below rely on.
		DbAccessor<Note> accessor = install(new DbConfig("v1.db", 3));
		Note first = new Note("first", 3);
		first.done = true;
		first.created = new Date(1500000000000L);
		first.price = 2.5;
		// The quote in O'Brien checks that a value holding an apostrophe survives insert, filtered
		// query and delete.
		accessor.save(Arrays.asList(first, new Note("second", 1), new Note("O'Brien", 2)));
		// The list save clears isNewObject. Saving the same object again therefore updates one row
		// instead of inserting a fourth, and the count stays at 3.
		assertFalse(first.isNewObject);
		assertEquals(1, accessor.save(first));
		assertEquals(3, accessor.getData().size());

		// Of ranks 3, 1 and 2, the filter keeps 3 and 2. Descending order puts rank 3 (first) on
		// top, and limit 1 returns only that row.
		List<Note> rows = accessor.where("rank >= ?", 2).orderBy("rank DESC").limit(1).getData();
		assertEquals(1, rows.size());
		Note read = rows.get(0);
		assertEquals("first", read.title);
		assertTrue(read.done);
		// The Date and double fields must come back exactly as saved, and the BOOLEAN column must
		// read back true.
		assertEquals(new Date(1500000000000L), read.created);
		assertEquals(2.5, read.price, 0);
		assertFalse(read.isNewObject);

		read.title = "changed";
		read.done = false;
		assertEquals(1, accessor.save(read));
		// resetFilter clears the rank filter, order and limit of the earlier query before this
		// lookup by primary key.
		Note again = accessor.resetFilter().where("_id = ?", read.id).getData().get(0);
		assertEquals("changed", again.title);
		assertFalse(again.done);

		assertEquals(1, accessor.resetFilter().where("title = ?", "O'Brien").getData().size());
		// delete returns the count of rows removed: one.
		assertEquals(1, accessor.delete("title = ?", "O'Brien"));
		List<Note> left = accessor.resetFilter().orderBy("rank").getData();
		assertEquals(2, left.size());
		assertEquals("second", left.get(0).title);
		// second was saved without a created date, so the DATE column reads back as null.
		assertNull(left.get(0).created);
	}

	@Test
	public void upgradeAddsEveryColumnNewerThanTheInstalledVersion() throws Exception {
		// A version-1 file holding the table from before price and tag, made with plain SQLite
		// outside the library.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("up.db"), null);
		old.execSQL("create table note(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, rank INTEGER, done BOOLEAN, created DATE)");
		old.setVersion(1);
		old.close();

		// The anonymous callback can only capture final locals, so it writes the versions it
		// receives into this array.
		final int[] upgraded = new int[2];
		Installer installer = new Installer(context, new DbConfig("up.db", 3));
		installer.addTable(Note.class);
		installer.setCallback(new Installer.InstallerCallback() {
			public void onDbCreated(SQLiteDatabase db) {
				// The file already exists at version 1, so only the upgrade path may run.
				throw new AssertionError("created again");
			}

			public void onDbUpgraded(SQLiteDatabase db, int oldVersion, int newVersion) {
				upgraded[0] = oldVersion;
				upgraded[1] = newVersion;
			}
		});
		installer.setup();
		assertEquals(1, upgraded[0]);
		assertEquals(3, upgraded[1]);

		// The file is reopened directly so the columns the upgrade left can be checked without the
		// library.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("up.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		Cursor c = db.rawQuery("select * from note", null);
		// From 1 to 3 the upgrade must add price (fromVersion 2) and tag (fromVersion 3).
		assertTrue(c.getColumnIndex("price") >= 0);
		assertTrue(c.getColumnIndex("tag") >= 0);
		c.close();
		db.close();
	}

	@Test
	public void getDataClosesItsCursorAndTakesAnEmptyInList() throws Exception {
		// A separate installed accessor creates read.db holding one row.
		install(new DbConfig("read.db", 3)).save(new Note("a", 1));
		final List<Cursor> read = new ArrayList<Cursor>();
		// The subclass records every cursor passed to getDataByCusor, so the test can check
		// afterwards that getData closed it.
		DbAccessor<Note> accessor = new DbAccessor<Note>(context, new DbConfig("read.db", 3)) {
			@Override
			public List<Note> getDataByCusor(Cursor cursor) throws Exception {
				read.add(cursor);
				return super.getDataByCusor(cursor);
			}
		};
		assertEquals(1, accessor.setClass(Note.class).getData().size());
		assertTrue(read.get(0).isClosed());
		// An empty list bound to IN (?) must yield no rows rather than fail.
		assertEquals(0, accessor.where("_id IN (?)", new ArrayList<Integer>()).getData().size());
	}

	@Test(expected = SQLiteException.class)
	public void saveOfAListPassesOnAFailedSave() throws Exception {
		// a table from before the price and tag columns, left at the current version
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
		old.execSQL("create table note(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, rank INTEGER, done BOOLEAN, created DATE)");
		// Version 3 matches the config, so no upgrade runs and the table still lacks price and
		// tag.
		old.setVersion(3);
		old.close();
		// Inserting a Note writes price and tag, which this table lacks. The test expects the
		// resulting SQLiteException to reach the caller of the list save.
		new DbAccessor<Note>(context, new DbConfig("old.db", 3)).setClass(Note.class).save(Arrays.asList(new Note("a", 1)));
	}
}
