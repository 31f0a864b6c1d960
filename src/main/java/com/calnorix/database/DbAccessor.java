/*
 * Runs the abstract Accessor operations against the SQLiteDatabase that DbHelper.getConnection
 * returns. Reads go through getSelect and getDataByCusor, and writes go straight to the table
 * named by setClass.
 */
package com.calnorix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnorix.templateproject.extensions.BaseModel;

import java.util.List;

public class DbAccessor<T extends BaseModel> extends Accessor<T> {

	private static final long serialVersionUID = 1L;

	@Deprecated
	public DbAccessor(Context context, Class<T> clazz, DbConfig config) {
		super(context, config);
	}

	@Deprecated
	public DbAccessor(Context context, Class<T> clazz,
			SQLiteDatabase connection, DbConfig config) {
		super(context, config);
		setConnection(connection);
	}

	public DbAccessor(Context context, DbConfig config) {
		super(context, config);
	}

	@Override
	public List<T> getData() throws Exception {
		// The finally block closes the cursor even when mapping a row throws.
		Cursor cursor = getConnection().rawQuery(getSelect(), null);
		try {
			return getDataByCusor(cursor);
		} finally {
			cursor.close();
		}
	}
	
	@Override
	public int update(ContentValues values, String whereClause,
			String... whereArgs) {
		return getConnection().update(tableName, values, whereClause, whereArgs);
	}

	@Override
	public int delete(String selection, String... whereArgs) {
		// The arguments are written into the text, so SQLite gets no bound arguments; update, by
		// contrast, passes its whereArgs to SQLite for binding.
		String select = convertSelection(selection, whereArgs);
		return getConnection().delete(tableName, select, null);
	}

	@Override
	public int insert(String nullColumnHack, ContentValues values) {
		 // With CONFLICT_IGNORE a conflicting row is skipped, and SQLite returns -1 instead of
		 // throwing. The long row id is cast to int.
		 return (int) getConnection().insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

}
