package com.calnorix.database.v2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the one DatabaseHelper of the v2 layer and its open database; initializeInstance must be
 * called once, e.g. in Application.onCreate, before any DatabaseAccessor is used.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final DatabaseHelper helper;
    private SQLiteDatabase database;

    private DatabaseManager(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initializeInstance(DatabaseHelper helper) {
        if (instance == null || instance.helper != helper) {
            if (instance != null) {
                instance.closeDatabase();
            }
            instance = new DatabaseManager(helper);
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(DatabaseHelper) first.");
        }
        return instance;
    }

    public Context getContext() {
        return helper.getContext();
    }

    /**
     * Returns the shared writable database, opening it (and so creating or upgrading the tables)
     * when it is not open yet.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }
}
