/*
 * Wraps one SharedPreferences file that is opened when the object is built. Each put opens its own
 * editor and commits it before returning. Each get returns the caller's default when the key is
 * absent.
 */
package com.calnorix.templateproject.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the app, kept in one private preferences file; every put is written at
 * once.
 */
public class ConfigManager {
	private static final String SHARED = "Config_Preferences";
	private final SharedPreferences sharedPref;

	public ConfigManager(Context context) {
		sharedPref = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		// commit blocks until the value is on disk, so a put on the main thread waits for the
		// write.
		sharedPref.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return sharedPref.getString(key, defValue);
	}

	public void putInt(String key, int value) {
		sharedPref.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		// Throws ClassCastException if the key holds another type, such as a value stored by
		// putLong.
		return sharedPref.getInt(key, defValue);
	}

	public void putLong(String key, long value) {
		sharedPref.edit().putLong(key, value).commit();
	}
}
