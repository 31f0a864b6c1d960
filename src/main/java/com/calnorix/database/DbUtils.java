/*
 * Keeps the app database in step with a file on external storage under ems/ plus the package
 * name's hash code plus the database name. It also records last-update times as formatted strings
 * in ConfigManager and relaunches the app. copyDb moves that file in either direction, while
 * copyDbFromRaw and copyDbFromAsset write to the same path, so a later restore with copyDb(false,
 * ...) can pick up what they wrote.
 */
package com.calnorix.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.calnorix.templateproject.common.ConfigManager;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.calnorix.templateproject.utils.FileSerializeUtil;
import com.calnorix.templateproject.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class DbUtils {
	/**
	 * Pattern used for both stored timestamps: day-month-year, then 24-hour hour and minute.
	 */
	public static final String DATE_FORMAT = "dd-MM-yyyy HH:mm";
	public static final String KEY_FIRST_TIME = "key_first_time";
	public static String KEY_LAST_UPDATE_DB = "key_last_update_db";
	public static String KEY_LAST_UPDATE_FEED = "key_last_update_feed";

	public static void updateDb(Context c) {
		// Overwrites the previous value on each call; seconds are dropped, so two calls in the
		// same minute store the same string.
		new ConfigManager(c).putString(KEY_LAST_UPDATE_DB, DateTimeUtil.dateToString(new Date(), DATE_FORMAT));
	}

	public static void updateFeed(Context c) {
		new ConfigManager(c).putString(KEY_LAST_UPDATE_FEED, DateTimeUtil.dateToString(new Date(), DATE_FORMAT));
	}

	/**
	 * Returns true once the database is copied; false when the card can't be written, the file to
	 * copy is missing or the copy fails.
	 */
	@SuppressWarnings("resource")
	public static boolean copyDb(boolean isBackup, Activity c, DbConfig dbConfig) {
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				// Relative to the external storage root, and the same path that copyDbFromRaw and
				// copyDbFromAsset write to.
				String backupDBPath = "ems/" + c.getBaseContext().getPackageName().hashCode() + "/" + dbConfig.getDatabaseName();
				File currentDB = c.getDatabasePath(dbConfig.getDatabaseName());
				File backupDB = new File(sd, backupDBPath);

				// Only the source must exist: currentDB when backing up, backupDB when restoring.
				if ((isBackup ? currentDB : backupDB).exists()) {
					if (isBackup)
						FileUtil.copyfile(currentDB.getAbsolutePath(), backupDB.getAbsolutePath());
					else
						FileUtil.copyfile(backupDB.getAbsolutePath(), currentDB.getAbsolutePath());
					// Reached only if copyfile returns without throwing; any exception goes to the
					// catch and the method returns false.
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void restartApplication(Activity c) {
		Intent i = c.getBaseContext().getPackageManager().getLaunchIntentForPackage(c.getBaseContext().getPackageName());
		// CLEAR_TOP plus finishing this activity drops the current screen, so the launch activity
		// starts over.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		c.startActivity(i);
		c.finish();
	}

	public static void copyDbFromRaw(Activity c, int rawId, DbConfig dbConfig) {
		InputStream inputStream = c.getResources().openRawResource(rawId);
		String des = Environment.getExternalStorageDirectory() + "/ems/" + c.getBaseContext().getPackageName().hashCode() + "/" + dbConfig.getDatabaseName();
		if (inputStream != null)
			try {
				FileUtil.copyTo(inputStream, des);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	public static void copyDbFromAsset(Activity c, String assetFileName, DbConfig dbConfig) {
		try {
			InputStream inputStream = c.getAssets().open(assetFileName);
			File dbFile = new File(Environment.getExternalStorageDirectory()+"/ems/"+c.getBaseContext().getPackageName().hashCode());
			// Builds the whole folder chain first, because the asset is written directly into it.
			if(!dbFile.exists())
				dbFile.mkdirs();
			
			String dbPath = dbFile.getAbsolutePath()+"/"+dbConfig.getDatabaseName();
			Log.i("DbUtils.copyDbFromAsset()", "----> "+dbPath);
			
			if(inputStream!=null)
				FileSerializeUtil.saveFile(dbPath, inputStream);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
