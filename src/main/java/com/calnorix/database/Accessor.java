/*
 * Maps annotated model classes to SQLite rows through reflection. setClass reads the table name,
 * and save turns public @DatabaseField fields into ContentValues and then inserts or updates them.
 * getDataByCusor turns cursor rows back into models. Query state is built up by chained calls
 * (where, orderBy, limit and the rest) and turned into one SQL string by getSelect. Subclasses
 * supply the actual insert, update, delete and getData. The filter fields stay set between queries
 * until resetFilter clears them.
 */
package com.calnorix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.calnorix.database.annotation.DatabaseField;
import com.calnorix.database.annotation.DatabaseTable;
import com.calnorix.templateproject.extensions.BaseModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Accessor<T extends BaseModel> extends DbHelper {

	protected String tableName;
	/**
	 * Holds the WHERE text with its arguments already written in, as built by convertSelection.
	 */
	protected String selection;

	private Class<T> clazz;
	
	private String orderBy;
	private String[] column;
	private String groupBy;
	private String having;
	private String tableAlias;
	private boolean distinct = false;
	/**
	 * -1 means no LIMIT clause; getSelect leaves it out for any value of 0 or below.
	 */
	private int limit = -1;
		
	private static final long serialVersionUID = 1L;

	public Accessor(Context context, DbConfig config) {
		super(context, config);		
	}
	
	public Accessor<T> setClass(Class<T> clazz) {
		this.clazz = clazz;
		DatabaseTable dbTable = clazz.getAnnotation(DatabaseTable.class);
		this.tableName = dbTable.value();
		return this;
	}

	public int save(T model) throws Exception {
		Field[] fields = clazz.getFields();
		ContentValues values = new ContentValues();
		int result = 0;
		String primaryKeyName = null;
		int primaryKeyValue = 0;
		Field newKeyField = null;
		for (int i = 0; i < fields.length; i++) {
			DatabaseField field = fields[i].getAnnotation(DatabaseField.class);
			if(field == null) continue;
			if(field.primaryKey()){
				primaryKeyName = field.name();
				primaryKeyValue = fields[i].getInt(model);
				// For a stored object the key is left out of the SET values and serves only in the
				// WHERE clause below.
				if(!model.isNewObject)continue;
				// an auto-increment key without a value is left to the database
				if(field.autoIncrement() && primaryKeyValue <= 0) { newKeyField = fields[i]; continue; }
			}
			switch (field.dataType()) {
			case BLOB:
				values.put(field.name(), (byte[])fields[i].get(model));
				break;
			case INTEGER:
				values.put(field.name(), fields[i].getInt(model));
				break;
			case FLOAT:
				values.put(field.name(), fields[i].getFloat(model));
				break;
			case DOUBLE:
				values.put(field.name(), fields[i].getDouble(model));
				break;
			case LONG:
				values.put(field.name(), fields[i].getLong(model));
				break;
			case TEXT:
				values.put(field.name(), (String)fields[i].get(model));
				break;
			case BOOLEAN:
				// Booleans are stored as 1 or 0; getDataByCusor reads only 1 back as true.
				values.put(field.name(), fields[i].getBoolean(model) ? 1 : 0);
				break;
			case DATE:
				Object obj  =fields[i].get(model); 
				// A null date is stored as 0, and reading 0 back leaves the field at its default,
				// so null survives the round trip.
				if( obj != null)
					values.put(field.name(), ((Date)fields[i].get(model)).getTime());
				else
					values.put(field.name(), 0);
				break;
			default:
				break;
			}
		}
		
		// With no values to write, nothing is sent to the database and 0 is returned.
		if(values.size() > 0){
			if (model.isNewObject) {
				result = this.insert(null, values);
				// A positive result is the new row id, and it is written into the auto-increment
				// field. For example, an insert returning 12 sets that field to 12.
				if (newKeyField != null && result > 0) newKeyField.setInt(model, result);
				model.isNewObject = false;
			} else {
				// For key field "id" with value 7 this gives the clause "id  = 7", with no bound
				// arguments.
				result = this.update(values, primaryKeyName
						+ "  = " + primaryKeyValue, (String[]) null);
			}
		}
		return result;
	}

	public abstract List<T> getData() throws Exception;
	
	public abstract int update(ContentValues values, String whereClause, String... whereArgs);

	public abstract int delete(String selection, String... selectionArgs);

	public abstract int insert(String nullColumnHack, ContentValues values);

	/**
	 * Builds one new model per remaining cursor row. Each model needs a public no-argument
	 * constructor for newInstance. The cursor is not closed here; the caller owns it.
	 */
	public List<T> getDataByCusor(Cursor cursor) throws Exception {
		List<T> models = new ArrayList<T>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				T model = clazz.newInstance();
				Field[] fields = model.getClass().getFields();
				for (int i = 0; i < fields.length; i++) {
					DatabaseField field = fields[i]
							.getAnnotation(DatabaseField.class);
					if(field == null) continue;
					// Columns missing from the cursor are skipped, so a query with selectColumn
					// fills only the chosen fields.
					if(cursor.getColumnIndex(field.name()) == -1) continue;
					
					int index = cursor.getColumnIndex(field.name());
					fields[i].setAccessible(true);
					switch (field.dataType()) {
					case BLOB:
						fields[i].set(model, cursor.getBlob(index));
						break;
					case BOOLEAN:	
						fields[i].setBoolean(model, cursor.getInt(index) == 1 ? true : false);		
						break;
					case FLOAT:
						fields[i].setFloat(model, cursor.getFloat(index));
						break;
					case DOUBLE:
						fields[i].setDouble(model, cursor.getDouble(index));
						break;
					case INTEGER:
						fields[i].setInt(model, cursor.getInt(index));
						break;
					case LONG:
						fields[i].setLong(model, cursor.getLong(index));
						break;
					case TEXT:
						fields[i].set(model, cursor.getString(index));
						break;
					case DATE:
						long dateValue =  cursor.getLong(index);
						if (dateValue > 0)
							fields[i].set(model, new Date(dateValue));
						break;

					default:
						break;
					}
				}
				// Loaded rows are marked as stored so that a later save updates them instead of
				// inserting them.
				model.isNewObject=false;
				models.add(model);
			}
		}
		return models;
	}
	
	public Accessor<T> distinct(boolean distinct) {
		this.distinct = distinct;
		return this;
	}
	
	/**
	 * Arguments are written into the text at once, and each call replaces the earlier selection.
	 */
	public Accessor<T> where(String selection, Object... selectionArgs) {
		this.selection = convertSelection(selection, selectionArgs);
		return this;
	}
	
	/**
	 * Replaces each ? in turn with the matching argument, written as SQL text. Every ? needs an
	 * argument; one more ? than arguments throws ArrayIndexOutOfBoundsException. Arrays and Lists
	 * expand to comma-separated values. For example, "id IN (?)" with [1, 2] gives "id IN (1,2)".
	 */
	public String convertSelection(String selection, Object[] selectionArgs){
		String select = selection;
		if (select != null && select.trim().length() != 0) {
			if (selectionArgs != null && selectionArgs.length > 0) {
				Pattern p = Pattern.compile("\\?");
				Matcher m = p.matcher(select);
				StringBuffer result = new StringBuffer();
				int index = -1;
				while (m.find()) {
					index ++;
					// A ? written between single quotes, as in "name = '?'", already has its
					// quotes, so toSqlValue only doubles inner quotes instead of adding its own.
					boolean quoted = m.start() > 0 && select.charAt(m.start() - 1) == '\''
							&& m.end() < select.length() && select.charAt(m.end()) == '\'';
					Object object = selectionArgs[index];
					StringBuilder builder = new StringBuilder();
					if (object instanceof Object[]) {
						for (int j = 0; j < ((Object[]) object).length; j++) {
							builder.append(toSqlValue(((Object[]) object)[j], quoted)).append(",");
						}
					}
					if (object instanceof List) {
						for (int j = 0; j < ((List) object).size(); j++) {
							builder.append(toSqlValue(((List) object).get(j), quoted)).append(",");
						}
					}
					String value;
					// An empty array or list writes no values, so IN (?) becomes IN (), which
					// matches no row.
					if (object instanceof Object[] || object instanceof List) {
						if (builder.toString().endsWith(","))
							builder.deleteCharAt(builder.toString().length() - 1);
						value = builder.toString();
					} else {
						value = toSqlValue(object, quoted);
					}
					// quoteReplacement stops a $ or \ in the value from being read as a group
					// reference.
					m.appendReplacement(result, Matcher.quoteReplacement(value));
				}
				m.appendTail(result);
				select = result.toString();
			}
		} else {
			// A null or blank selection becomes null, so getSelect writes no WHERE clause.
			select = null;
		}
		return select;
	}

	/**
	 * Non-text values go in as String.valueOf, so 5 becomes 5 and null becomes null. For text,
	 * "O'Hara" becomes 'O''Hara' when unquoted, and O''Hara inside existing quotes.
	 */
	private static String toSqlValue(Object value, boolean quoted) {
		if (!(value instanceof CharSequence || value instanceof Character)) {
			return String.valueOf(value);
		}
		String text = value.toString();
		return quoted ? text.replace("'", "''") : DatabaseUtils.sqlEscapeString(text);
	}

	public Accessor<T> setTableAlias(String tableAlias) {
		this.tableAlias = tableAlias;
		return this;
	}

	public Accessor<T> groupBy(String groupBy) {
		this.groupBy = groupBy;
		return this;
	}

	public Accessor<T> orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public Accessor<T> limit(int limit) {
		this.limit = limit;
		return this;
	}

	public void having(String having) {
		this.having = having;
	}

	public Accessor<T> selectColumn(String... columns) {
		this.column = columns;
		return this;
	}
	
	/**
	 * Example: with distinct(true), alias "t", where("id > ?", 3), orderBy("id") and limit(10),
	 * the result is "SELECT DISTINCT t.* FROM <table> as t WHERE id > 3 ORDER BY id LIMIT 10".
	 */
	public String getSelect() {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT ");
		if (distinct)
			builder.append("DISTINCT ");

		if (column != null && column.length > 0) {
			for (int i = 0; i < column.length; i++) {
				builder.append(column[i]);
				if (i != column.length - 1)
					builder.append(",");
			}
		} else {
			if (tableAlias != null)
				builder.append(tableAlias + ".*");
			else
				builder.append('*');
		}
		builder.append(" FROM ").append(tableName);
		
		if (tableAlias != null)
			builder.append(" as ").append(tableAlias);

		if (selection != null)
			builder.append(" WHERE ").append(selection);

		if (groupBy != null)
			builder.append(" GROUP BY ").append(groupBy);

		if (having != null)
			builder.append(" HAVING ").append(having);

		if (orderBy != null)
			builder.append(" ORDER BY ").append(orderBy);

		if (limit > 0)
			builder.append(" LIMIT ").append(limit);
		
		return builder.toString();
	}

	/**
	 * Clears every filter except tableAlias, which stays until it is set to null.
	 */
	public Accessor<T> resetFilter() {
		distinct = false;
		column= null;
		groupBy = null;
		having = null;
		limit = -1;
		orderBy = null;
		selection = null;
		return this;
	}

	public Uri save(ContentValues values) {
		return null;
	}

	/**
	 * The first failure stops the loop and is thrown on to the caller; the models before it stay
	 * saved.
	 */
	public int save(List<T> model) throws Exception {
		int sumResult =0;
		try {
			for (int i = 0; i < model.size(); i++) {
				// Each model is inserted or updated according to its own isNewObject flag.
				sumResult += this.save(model.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return sumResult;
	}
}
