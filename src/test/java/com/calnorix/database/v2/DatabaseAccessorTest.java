/*
 * Exercises the v2 ORM. DatabaseManager is initialized with a DatabaseHelper that holds the
 * database name, version and model classes, and DatabaseAccessor then reads and writes Note rows
 * through that manager. setUp gives each test a manager on v2.db at version 3, and tearDown closes
 * the accessor's connection. Reads end in fetchRow for one row or fetchList for all, and
 * updateColumn writes only the named columns.
 */
package com.calnorix.database.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnorix.database.DbConfig;
import com.calnorix.database.Note;
import com.calnorix.templateproject.extensions.BaseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessorTest {
	private DatabaseAccessor<Note> accessor;

	@Before
	public void setUp() {
		// The helper creates a table for each listed model class; here only Note.
		List<Class<? extends BaseModel>> tables = Collections.<Class<? extends BaseModel>>singletonList(Note.class);
		DatabaseManager.initializeInstance(new DatabaseHelper(RuntimeEnvironment.getApplication(), new DbConfig("v2.db", 3), tables));
		// The accessor is given only the model class, so DatabaseManager must be initialized
		// before it is built.
		accessor = new DatabaseAccessor<Note>(Note.class);
	}

	@After
	public void tearDown() {
		accessor.closeConnection();
	}

	@Test
	public void managerHelperCreatesTablesAndAccessorSavesFetchesUpdatesDeletes() throws Exception {
		Note a = new Note("a", 1);
		a.price = 9.75;
		accessor.save(new ArrayList<Note>(Arrays.asList(a, new Note("b", 2), new Note("c", 3))));
		assertFalse(a.isNewObject);
		// The list save cleared isNewObject on a, so this save updates one row.
		assertEquals(1, accessor.save(a));

		// Ranks below 3 are 1 and 2; descending order makes b, with rank 2, the row fetched.
		Note top = accessor.where("rank < ?", 3).orderBy("rank DESC").fetchRow();
		assertEquals("b", top.title);

		Note first = accessor.resetFilter().where("title = ?", "a").fetchRow();
		assertEquals(9.75, first.price, 0);
		first.title = "a2";
		first.rank = 50;
		// only the listed column is written
		assertEquals(1, accessor.updateColumn(first, new ArrayList<String>(Arrays.asList("title"))));
		Note reread = accessor.resetFilter().where("_id = ?", first.id).fetchRow();
		assertEquals("a2", reread.title);
		// rank was set to 50 in memory but was not listed, so the stored value stays 1.
		assertEquals(1, reread.rank);

		// Deletes a2 and c, leaving only b, and returns the count of two.
		assertEquals(2, accessor.delete("title <> ?", "b"));
		List<Note> left = accessor.resetFilter().fetchList();
		assertEquals(1, left.size());
		assertEquals("b", left.get(0).title);
		// fetchRow returns null when no row matches.
		assertNull(accessor.resetFilter().where("title = ?", "gone").fetchRow());
	}

	@Test
	public void upgradeAddsEveryColumnNewerThanTheInstalledVersion() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("up2.db"), null);
		old.execSQL("create table note(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, rank INTEGER, done BOOLEAN, created DATE)");
		old.setVersion(1);
		old.close();
		List<Class<? extends BaseModel>> tables = Collections.<Class<? extends BaseModel>>singletonList(Note.class);
		// The new helper finds the file at version 1, below the configured 3, and must add the
		// columns of both later versions.
		DatabaseManager.initializeInstance(new DatabaseHelper(context, new DbConfig("up2.db", 3), tables));
		Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery("select * from note", null);
		assertTrue(c.getColumnIndex("price") >= 0 && c.getColumnIndex("tag") >= 0);
		c.close();
	}

	@Test
	public void fetchesCloseTheirCursors() throws Exception {
		accessor.save(new Note("a", 1));
		final List<Cursor> read = new ArrayList<Cursor>();
		// Swaps in an accessor that records each cursor passed to getDataByCusor; tearDown then
		// closes this one.
		accessor = new DatabaseAccessor<Note>(Note.class) {
			@Override
			public List<Note> getDataByCusor(Cursor cursor) throws Exception {
				read.add(cursor);
				return super.getDataByCusor(cursor);
			}
		};
		assertEquals(1, accessor.fetchList().size());
		assertEquals("a", accessor.fetchRow().title);
		// One cursor per fetch, and both must be closed once the fetches return.
		assertTrue(read.get(0).isClosed() && read.get(1).isClosed());
	}

	@Test
	public void aFailingTableOrColumnLeavesTheOthersToBeMade() {
		Context context = RuntimeEnvironment.getApplication();
		// BaseModel has no table; price is there already, tag is not
		List<Class<? extends BaseModel>> tables = Arrays.<Class<? extends BaseModel>>asList(BaseModel.class, Note.class);
		// Creating new.db must still make the note table even though BaseModel, listed first, has
		// no table.
		DatabaseManager.initializeInstance(new DatabaseHelper(context, new DbConfig("new.db", 1), tables));
		// This query fails if the note table was not created.
		DatabaseManager.getInstance().openDatabase().rawQuery("select * from note", null).close();

		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("up3.db"), null);
		old.execSQL("create table note(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, rank INTEGER, done BOOLEAN, created DATE, price DOUBLE)");
		old.setVersion(1);
		old.close();
		// On the upgrade from 1 to 3 the price column already exists, yet the upgrade must go on
		// past it and still add tag.
		DatabaseManager.initializeInstance(new DatabaseHelper(context, new DbConfig("up3.db", 3), tables));
		Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery("select * from note", null);
		assertTrue(c.getColumnIndex("tag") >= 0);
		c.close();
	}
}
