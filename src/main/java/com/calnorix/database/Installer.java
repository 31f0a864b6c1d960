/*
 * Builds the SQLite schema from annotated model classes, which addTable registers and setup reads
 * by reflection inside an anonymous DbHelper. On create, each class's @DatabaseTable name and
 * @DatabaseField fields become a CREATE TABLE IF NOT EXISTS statement. On upgrade,
 * @DatabaseFieldUpdate fields add columns through ALTER TABLE. The optional callback runs after
 * the built-in statements in either path, so addTable and setCallback must come before setup.
 */
package com.calnorix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calnorix.database.annotation.DatabaseField;
import com.calnorix.database.annotation.DatabaseFieldUpdate;
import com.calnorix.database.annotation.DatabaseTable;
import com.calnorix.templateproject.extensions.BaseModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Use this class to create database previously setting database info by DbConfig class.
 */

public class Installer {
	private Context context;
	private DbConfig config;
	/**
	 * Registration order is the order in which tables are created and altered; adding a class
	 * twice repeats its statements.
	 */
	private List<Class<? extends BaseModel>> list = new ArrayList<Class<? extends BaseModel>>();
	private InstallerCallback callback;

	public Installer(Context context, DbConfig config) {
		this.context = context;
		this.config = config;
	}

	/**
	 * Add entity class for creating DataBase corresponding
	 */
	public void addTable(Class<? extends BaseModel> item) {
		list.add(item);
	}

	/** Set Callback for database create and upgrade events */
	public void setCallback(InstallerCallback callback) {
		this.callback = callback;
	}

	public void setup() {
		// With no registered classes, no helper is built, nothing is opened and the callback never
		// fires.
		if (list.size() != 0) {
			DbHelper databaseHelper = new DbHelper(context, config) {
				private static final long serialVersionUID = 1L;

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					Log.i("Installer.setUp(...).new DbHelper() {...}.onUpgrade()", "----> ");
					for (int i = 0; i < list.size(); i++) {
						Field[] fields = list.get(i).getDeclaredFields();
						// Every registered class must carry @DatabaseTable; otherwise
						// getAnnotation returns null and value() throws.
						String table = list.get(i).getAnnotation(DatabaseTable.class).value();
						if (fields.length > 0) {
							for (int j = 0; j < fields.length; j++) {
								DatabaseFieldUpdate dbStructure = fields[j].getAnnotation(DatabaseFieldUpdate.class);
								// A column is added when its fromVersion lies in (oldVersion,
								// newVersion]: going from 1 to 3 adds columns marked 2 and 3 and
								// skips those marked 1 or 4.
								if (dbStructure != null && dbStructure.fromVersion() > oldVersion && dbStructure.fromVersion() <= newVersion) {
									db.execSQL("alter table " + table + " add " + dbStructure.name() + " "
											+ dbStructure.dataType());
								}
							}
						}
					}
					if (callback != null)
						callback.onDbUpgraded(db, oldVersion, newVersion);
				}

				@Override
				public void onCreate(SQLiteDatabase db) {
					Log.i("Installer.setUp(...).new DbHelper() {...}.onCreate()", "----> ");
					for (int i = 0; i < list.size(); i++) {
						Field[] fields = list.get(i).getDeclaredFields();
						String table = list.get(i).getAnnotation(DatabaseTable.class).value();
						if (fields.length > 0) {
							StringBuilder builder = new StringBuilder();
							builder.append("create table if not exists ").append(table).append("(");
							for (int j = 0; j < fields.length; j++) {
								DatabaseField dbStructure = fields[j].getAnnotation(DatabaseField.class);
								// Fields without @DatabaseField are skipped, and column order
								// follows the order getDeclaredFields returns.
								if (dbStructure != null) {
									builder.append(dbStructure.name());
									builder.append(" ").append(dbStructure.dataType());
									builder.append(dbStructure.primaryKey() ? " PRIMARY KEY " : " ");
									builder.append(dbStructure.autoIncrement() ? " AUTOINCREMENT " : " ");
									builder.append(dbStructure.unique() ? " UNIQUE " : " ");
									// The comma is left out only after the last declared field, so
									// when that field is unannotated a trailing comma remains and
									// is removed below.
									if (j != fields.length - 1)
										builder.append(",");
								}
							}
							// Trimming first strips the flag padding spaces, so the check sees a
							// trailing comma; for example "t(id INTEGER PRIMARY KEY ... ,name TEXT
							// ... ," ends up as "t(id INTEGER PRIMARY KEY ... ,name TEXT)".
							String createTableStr = builder.toString().trim();
							if (createTableStr.endsWith(","))
								createTableStr = createTableStr.substring(0, createTableStr.length() - 1).trim();
							createTableStr += ")";
							Log.i("Installer.setup().new DbHelper() {...}.onCreate()", "----> " + createTableStr);
							db.execSQL(createTableStr);
						}
					}
					if (callback != null) {
						callback.onDbCreated(db);
					}
				}
			};
			// Opening a writable database here makes the helper run its create or upgrade hook
			// now; the handle is closed at once because only the schema work is wanted.
			databaseHelper.getWritableDatabase();
			databaseHelper.close();
		}
	}

	public interface InstallerCallback {
		public void onDbCreated(SQLiteDatabase db);

		public void onDbUpgraded(SQLiteDatabase db, int oldVersion, int newVersion);
	}

}
