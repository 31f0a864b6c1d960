/*
 * Column types whose constant names are written unchanged into the CREATE and ALTER statements
 * that Installer builds.
 */
package com.calnorix.database.annotation;

public enum DataType {
	TEXT, INTEGER, BLOB, FLOAT, LONG, BOOLEAN, DATE, DOUBLE;
}
