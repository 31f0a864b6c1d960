package com.calnorix.database;

import java.io.Serializable;

/**
 * Name and version of the database that DbHelper, the accessors and Installer open.
 */
public class DbConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String databaseName;
	private int databaseVersion;

	public DbConfig(String databaseName, int databaseVersion) {
		this.databaseName = databaseName;
		this.databaseVersion = databaseVersion;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public int getDatabaseVersion() {
		return databaseVersion;
	}
}
