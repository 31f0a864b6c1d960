/*
 * Maps a row of the table note through annotations. Each DatabaseField names a column and its
 * type. DatabaseFieldUpdate marks the schema version a column first appears in, so an upgrade from
 * version 1 adds price (from 2) and tag (from 3).
 */
package com.calnorix.database;

import com.calnorix.database.annotation.DataType;
import com.calnorix.database.annotation.DatabaseField;
import com.calnorix.database.annotation.DatabaseFieldUpdate;
import com.calnorix.database.annotation.DatabaseTable;
import com.calnorix.templateproject.extensions.BaseModel;

import java.util.Date;

/** Test model for the v1 and v2 ORM. */
@DatabaseTable("note")
public class Note extends BaseModel {
	/**
	 * An INTEGER autoincrement primary key, so the database picks its value on insert.
	 */
	@DatabaseField(name = "_id", dataType = DataType.INTEGER, primaryKey = true, autoIncrement = true)
	public int id;
	@DatabaseField(name = "title")
	public String title;
	@DatabaseField(name = "rank", dataType = DataType.INTEGER)
	public int rank;
	@DatabaseField(name = "done", dataType = DataType.BOOLEAN)
	public boolean done;
	@DatabaseField(name = "created", dataType = DataType.DATE)
	public Date created;
	@DatabaseField(name = "price", dataType = DataType.DOUBLE)
	@DatabaseFieldUpdate(name = "price", dataType = DataType.DOUBLE, fromVersion = 2)
	public double price;
	/**
	 * DatabaseField gives no dataType here; DatabaseFieldUpdate states TEXT for the column the
	 * upgrade adds.
	 */
	@DatabaseField(name = "tag")
	@DatabaseFieldUpdate(name = "tag", dataType = DataType.TEXT, fromVersion = 3)
	public String tag;

	public Note() {
	}

	public Note(String title, int rank) {
		this.title = title;
		this.rank = rank;
	}
}
