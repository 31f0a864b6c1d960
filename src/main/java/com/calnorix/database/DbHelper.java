/*
 * SQLiteOpenHelper that also keeps the SQLiteDatabase that accessors use. getConnection reuses the
 * stored database while it is open. Otherwise it asks one static shared helper for a writable
 * database. That helper is built on the first getInstance call with that call's context and
 * config.
 */
package com.calnorix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Serializable;

public class DbHelper extends SQLiteOpenHelper implements Serializable {
	
	private Context context;
	protected SQLiteDatabase database;
	private DbConfig config;
    private static DbHelper instance = null;
	

	/**
	 * Later calls return the first helper even when they pass a different context or config.
	 */
	public synchronized <U extends DbHelper> U getInstance(Context context, DbConfig config){
		if(instance == null){
			instance = new DbHelper(context, config);
		}
		return (U) instance;
	}

	private static final long serialVersionUID = 1L;
	public DbHelper(Context context, DbConfig dbConfig) {
		// Keeping the application context means the helper holds no reference to the Context
		// passed in.
		super(context.getApplicationContext(), dbConfig.getDatabaseName(), null, dbConfig.getDatabaseVersion());
		this.context = context.getApplicationContext();
		this.config = dbConfig;
	}
	
	// Getter Methods
	
	public DbConfig getDBConfig() {
		return config;
	}
	
	public Context getContext() {
		return context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public DbHelper setConnection(SQLiteDatabase db) {
		this.database = db;
		return this;
	}


    public SQLiteDatabase getConnection() {
        // A database set through setConnection is used until it is closed, and after that one is
        // fetched from the shared helper.
        if(database==null || !database.isOpen()){
            database = getInstance(getContext(), getDBConfig()).getWritableDatabase();
        }
        return database;
    }

    public void closeConnection() {
        // After this the next getConnection opens the database again.
        if(database != null && database.isOpen())
            database.close();
    }
}
