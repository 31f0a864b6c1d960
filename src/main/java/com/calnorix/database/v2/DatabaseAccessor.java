/*
 * Maps annotated model classes to rows of one SQLite table, or to a content provider when a Uri is
 * set. The constructor reads the table name from the class's @DatabaseTable. save, update, insert
 * and delete turn public @DatabaseField fields into ContentValues, and getDataByCusor turns cursor
 * rows back into fresh model instances through the same annotations. Query settings (distinct,
 * columns, where, group, having, order, limit, alias) stay in the accessor's fields and are joined
 * into SQL by getSelect, so they carry across calls until resetFilter clears them. Connections
 * come from the DatabaseManager singleton, and a set Uri sends getData, update, insert and delete
 * to the ContentResolver instead.
 */
package com.calnorix.database.v2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.calnorix.database.annotation.DatabaseField;
import com.calnorix.database.annotation.DatabaseTable;
import com.calnorix.templateproject.extensions.BaseModel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DatabaseAccessor<T extends BaseModel> implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean distinct = false;
    private String tableAlias;
    private String groupBy;
    private String orderBy;
    private String having;
    /**
     * A value of -1 means no LIMIT clause; getSelect appends LIMIT only for values above zero, so
     * 0 also means none.
     */
    private int limit = -1;
    private String[] column;
    /**
     * Holds the where clause after convertSelection has inlined its arguments, so it is finished
     * SQL; getData hands it to the provider as is.
     */
    protected String selection;
    private Class<T> clazz;
    /**
     * When non-null, getData, update, delete and insert go through the ContentResolver rather than
     * the table; fetchCursor and fetchRow still use the database.
     */
    private Uri uri = null;
    protected String tableName;

    public DatabaseAccessor<T> setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public DatabaseAccessor(Class<T> clazz) {
        this.clazz = clazz;
        DatabaseTable table = clazz.getAnnotation(DatabaseTable.class);
        tableName = table.value();
    }

    /**
     * Switches this accessor to another model class and table, but keeps the filters and Uri, so
     * call resetFilter when those belonged to the old table.
     */
    public DatabaseAccessor<T> updateNewClazz(Class<T> clazz) {
        this.clazz = clazz;
        DatabaseTable table = clazz.getAnnotation(DatabaseTable.class);
        tableName = table.value();
        return this;
    }

    public Context getContext() {
        return DatabaseManager.getInstance().getContext();
    }

    public SQLiteDatabase getConnection() {
        return DatabaseManager.getInstance().openDatabase();
    }

    /**
     * Close SQLiteDatabase
     */
    public void closeConnection() {
        DatabaseManager.getInstance().closeDatabase();
    }

    public int save(T object) throws Exception {
        try {
            Class<?> cls = Class.forName(clazz.getName());
            Field[] fields = cls.getFields();
            ContentValues contentValues = new ContentValues();
            String primaryKey = null;
            int primaryValue = 0;
            Field newKeyField = null;
            for (int i = 0; i < fields.length; i++) {
                DatabaseField annotation = fields[i].getAnnotation(DatabaseField.class);
                if (annotation != null) {
                    if (annotation.primaryKey()) {
                        primaryKey = annotation.name();
                        // The key is read with getInt, so the primary-key field has to be a
                        // primitive that widens to int; a long or boxed key throws here and the
                        // save returns 0.
                        primaryValue = fields[i].getInt(object);
                        if (object.isNewObject) {
                            if (annotation.autoIncrement() && primaryValue <= 0) {
                                newKeyField = fields[i];
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                    setFieldValue(annotation, fields[i], object, contentValues);
                }
            }
            // When no annotated field produced a value, nothing is written and the method falls
            // through to return 0.
            if (contentValues.size() > 0) {
                if (object.isNewObject) {
                    int result = insert(null, contentValues);
                    // After an insert the object takes the new row id as its key and is marked as
                    // stored, so the next save() on it updates that row.
                    if (newKeyField != null && result > 0) newKeyField.setInt(object, result);
                    object.isNewObject = false;
                    return result;
                } else {
                    // The key value is written into the clause as a number, so no argument array
                    // is needed; for example a stored object with key id 7 updates where "id  =
                    // 7".
                    return update(contentValues, primaryKey + "  = " + primaryValue, (String[]) null);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Puts one field into the ContentValues under its annotated column name, choosing the
     * conversion by the declared data type. BOOLEAN is stored as 1 or 0. DATE is stored as epoch
     * milliseconds, with null stored as 0, which getDataByCusor reads back by leaving the field
     * untouched. The primitive getters need matching field types; a mismatch throws, and the
     * caller's catch ends the whole save.
     */
    protected void setFieldValue(DatabaseField annotation, Field field, T object, ContentValues contentValues) throws Exception {
        switch (annotation.dataType()) {
            case BLOB:
                contentValues.put(annotation.name(), (byte[]) field.get(object));
                break;
            case INTEGER:
                contentValues.put(annotation.name(), field.getInt(object));
                break;
            case FLOAT:
                contentValues.put(annotation.name(), field.getFloat(object));
                break;
            case DOUBLE:
                contentValues.put(annotation.name(), field.getDouble(object));
                break;
            case LONG:
                contentValues.put(annotation.name(), field.getLong(object));
                break;
            case TEXT:
                contentValues.put(annotation.name(), (String) field.get(object));
                break;
            case BOOLEAN:
                contentValues.put(annotation.name(), (field.getBoolean(object)) ? 1 : 0);
                break;
            case DATE:
                Object dateObject = field.get(object);
                if (dateObject != null) {
                    contentValues.put(annotation.name(), ((Date) field.get(object)).getTime());
                } else {
                    contentValues.put(annotation.name(), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads through the content provider when a Uri is set, passing only the selection; otherwise
     * runs the SQL built by getSelect(). Errors give an empty or partial list. The cursor is closed
     * once read.
     */
    public List<T> getData() {
        List<T> list = new ArrayList<>();
        try {
            if (uri != null) {
                Cursor c = getContext().getContentResolver().query(uri, null, selection, null, null);
                list = getDataByCusor(c);
                if (c != null) c.close();
            } else {
                Cursor c = getConnection().rawQuery(getSelect(), null);
                list = getDataByCusor(c);
                c.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Reads from the cursor's current position onward, so rows the cursor has already passed are
     * not returned; fetchRow relies on this by rewinding to -1. Each row gets a fresh instance
     * from newInstance, which needs an accessible no-argument constructor. Only fields whose
     * column appears in the cursor are set, so a narrowed selectColumn leaves the rest at their
     * constructor values. An exception stops reading and returns the rows built so far.
     */
    public List<T> getDataByCusor(Cursor cursor) throws Exception {
        List<T> list = new ArrayList<>();
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    T object = clazz.newInstance();
                    Class<?> cls = Class.forName(object.getClass().getName());
                    Field[] fields = cls.getFields();

                    for (int i = 0; i < fields.length; i++) {
                        DatabaseField annotation = fields[i].getAnnotation(DatabaseField.class);
                        if (annotation != null && cursor.getColumnIndex(annotation.name()) != -1) {
                            int colIndex = cursor.getColumnIndex(annotation.name());
                            fields[i].setAccessible(true);

                            switch (annotation.dataType()) {
                                case BLOB:
                                    fields[i].set(object, cursor.getBlob(colIndex));
                                    break;
                                case INTEGER:
                                    fields[i].setInt(object, cursor.getInt(colIndex));
                                    break;
                                case FLOAT:
                                    fields[i].setFloat(object, cursor.getFloat(colIndex));
                                    break;
                                case DOUBLE:
                                    fields[i].set(object, cursor.getDouble(colIndex));
                                    break;
                                case LONG:
                                    fields[i].setLong(object, cursor.getLong(colIndex));
                                    break;
                                case TEXT:
                                    fields[i].set(object, cursor.getString(colIndex));
                                    break;
                                case BOOLEAN:
                                    // Only a stored 1 reads as true; 0 or any other number reads
                                    // as false.
                                    fields[i].setBoolean(object, (cursor.getInt(colIndex) == 1));
                                    break;
                                case DATE:
                                    long timeStamp = cursor.getLong(colIndex);
                                    // 0 is what setFieldValue writes for a null date, so a
                                    // timestamp of 0 or below leaves the field as the constructor
                                    // set it.
                                    if(timeStamp > 0){
                                        Date date = new Date(timeStamp);
                                        fields[i].set(object, date);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Rows read from storage count as stored, so a later save on them updates
                    // instead of inserting.
                    object.isNewObject = false;
                    list.add(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public DatabaseAccessor<T> distinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    /**
     * Arguments are inlined into the string at once, so the stored selection is finished SQL and a
     * later where call replaces it entirely.
     */
    public DatabaseAccessor<T> where(String selection, Object... selectionArgs) {
        this.selection = convertSelection(selection, selectionArgs);
        return this;
    }

    /**
     * Replaces each "?" in the selection with the matching argument written as an SQL literal;
     * arrays and lists are written as comma-separated values.
     */
    public String convertSelection(String selection, Object[] args) {
        // A null or blank selection gives null, which getSelect treats as no WHERE clause.
        if (selection != null && selection.trim().length() != 0) {
            // Without arguments the selection is returned unchanged, any "?" included.
            if (args != null && args.length > 0) {
                Pattern pattern = Pattern.compile("\\?");
                Matcher matcher = pattern.matcher(selection);
                StringBuffer converted = new StringBuffer();
                int matcherIndex = -1;
                while (matcher.find()) {
                    matcherIndex++;
                    // Placeholders take arguments in order; more "?" than arguments throws
                    // ArrayIndexOutOfBoundsException, and surplus arguments are ignored.
                    Object obj = args[matcherIndex];
                    String literal;
                    StringBuilder builder = new StringBuilder();
                    // An array or list fills one placeholder with comma-separated literals; for
                    // example "id IN (?) AND name = ?" with new Object[]{1, 2} and "a" becomes "id
                    // IN (1,2) AND name = 'a'".
                    if (obj instanceof Object[]) {

                        Object[] objArr = (Object[]) obj;
                        for (int i = 0; i < objArr.length; i++) {
                            builder.append(toSqlLiteral(objArr[i])).append(",");
                        }
                    }

                    if (obj instanceof List) {

                        List listOfObject = (List) obj;
                        for (int i = 0; i < listOfObject.size(); i++) {
                            builder.append(toSqlLiteral(listOfObject.get(i))).append(",");
                        }
                    }

                    // Only a non-empty array or list ends with a comma here; anything else, an
                    // empty one included, is written whole by toSqlLiteral.
                    if (builder.toString().endsWith(",")) {
                        builder.deleteCharAt(builder.toString().length() - 1);
                        literal = builder.toString();
                    } else {
                        literal = toSqlLiteral(obj);
                    }
                    // quoteReplacement keeps a "$" or "\" inside a value from being read as a
                    // group reference by appendReplacement.
                    matcher.appendReplacement(converted, Matcher.quoteReplacement(literal));
                }
                matcher.appendTail(converted);
                selection = converted.toString();
            }
            return selection;
        } else {
            return null;
        }
    }

    /**
     * null becomes the bare word null, numbers and booleans are written bare, and anything else
     * goes through sqlEscapeString, which wraps it in single quotes and doubles inner quotes, so
     * O'Neil becomes 'O''Neil'.
     */
    private static String toSqlLiteral(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public DatabaseAccessor<T> setTableAlias(String tableAlias) {
        this.tableAlias = tableAlias;
        return this;
    }

    public DatabaseAccessor<T> groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public DatabaseAccessor<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public DatabaseAccessor<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public DatabaseAccessor<T> selectColumn(String... column) {
        this.column = column;
        return this;
    }

    /**
     * Returns void unlike the other setters, so it cannot be chained.
     */
    public void having(String having) {
        this.having = having;
    }

    /**
     * Appends the clauses in the order SQL requires and skips each unset one. For example, alias
     * "u", where("age > ?", 18), orderBy("name") and limit(5) on table users give "SELECT u.* FROM
     * users as u WHERE age > 18 ORDER BY name LIMIT 5".
     */
    public String getSelect() {
        StringBuilder s = new StringBuilder();
        s.append("SELECT ");
        if (distinct) {
            s.append("DISTINCT ");
        }

        if (column != null && column.length > 0) {
            for (int i = 0; i < column.length; i++) {
                s.append(column[i]);
                if (i != column.length - 1) {
                    s.append(",");
                }
            }
        } else {
            s.append(
                    (tableAlias != null)
                            ? tableAlias + ".*"
                            : '*'
            );
        }

        s.append(" FROM ").append(tableName);

        if (tableAlias != null) {
            s.append(" as ").append(tableAlias);
        }

        if (selection != null) {
            s.append(" WHERE ").append(selection);
        }

        if (groupBy != null) {
            s.append(" GROUP BY ").append(groupBy);
        }

        if (having != null) {
            s.append(" HAVING ").append(having);
        }

        if (orderBy != null) {
            s.append(" ORDER BY ").append(orderBy);
        }

        if (limit > 0) {
            s.append(" LIMIT ").append(limit);
        }

        return s.toString();
    }

    /**
     * Clears every query setting and the Uri but keeps the class and table, so the accessor can
     * start a new query.
     */
    public DatabaseAccessor<T> resetFilter(){
        distinct=false;
        tableAlias=null;
        groupBy=null;
        orderBy=null;
        having=null;
        limit=-1;
        column=null;
        selection=null;
        uri=null;
        return this;
    }

    /**
     * Updates only the columns named in listOfFieldsUpdate; saves the whole model when the list is null.
     *
     * @param listOfFieldsUpdate column names to update
     */
    public int updateColumn(T model, ArrayList<String> listOfFieldsUpdate) {
        int result = 0;
        try {
            if(listOfFieldsUpdate==null){
                result=save(model);
            }else {
                // Unlike save, this branch always updates by primary key and never inserts, even
                // for a new object; list entries are matched against annotated column names, not
                // field names.
                Class<?> cls = Class.forName(clazz.getName());
                Field[] fields = cls.getFields();
                ContentValues contentValues = new ContentValues();
                String primaryKey = null;
                int primaryValue = 0;
                for (int i = 0; i < fields.length; i++) {
                    DatabaseField annotation = fields[i].getAnnotation(DatabaseField.class);
                    if (annotation != null) {
                        if (annotation.primaryKey()) {
                            primaryKey = annotation.name();
                            primaryValue = fields[i].getInt(model);
                            if (model.isNewObject) {
                                if (annotation.autoIncrement() && primaryValue <= 0) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }
                        if (listOfFieldsUpdate.contains(annotation.name())) {
                            setFieldValue(annotation, fields[i], model, contentValues);
                        }
                    }
                }

                // When no listed name matches a column, nothing is written and 0 is returned.
                if (contentValues.size() > 0) {
                    result = update(contentValues, primaryKey + "  = " + primaryValue, (String[]) null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Updates only the columns named in listOfFieldsUpdate for every model in the list;
     * saves the whole models when the list of columns is null.
     *
     * @param listOfModel        models to update
     * @param listOfFieldsUpdate column names to update
     */
    public int updateColumns(List<T> listOfModel, ArrayList<String> listOfFieldsUpdate) {
        int result = 0;
        try {
            if(listOfFieldsUpdate==null){
                result=save(listOfModel);
            }else {
                for (int i = 0; i < listOfModel.size(); i++) {
                    // The result is the sum of rows changed over all models.
                    result += updateColumn(listOfModel.get(i), listOfFieldsUpdate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * whereArgs are passed on for binding, unlike delete's table path, which inlines them; an
     * error is printed and 0 returned.
     */
    public int update(ContentValues values, String whereClause, String... whereArgs) {
        int result = 0;
        try {
            if (uri != null) {
                result = getContext().getContentResolver().update(uri, values, whereClause, whereArgs);
            } else {
                result = getConnection().update(tableName, values, whereClause, whereArgs);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * On the provider path whereArgs reach the provider as given; on the table path
     * convertSelection inlines them, so delete("id = ?", "5") runs with "id = '5'" and no bound
     * arguments.
     */
    public int delete(String whereClause, String... whereArgs) {
        int result = 0;
        try {
            if (uri != null) {
                result = getContext().getContentResolver().delete(uri, whereClause, whereArgs);
            } else {
                whereClause=convertSelection(whereClause, whereArgs);
                result = getConnection().delete(tableName, whereClause, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * On the provider path the row id is parsed from the last segment of the returned Uri, so a
     * Uri ending in /items/12 gives 12. On the table path CONFLICT_IGNORE skips a row that breaks
     * a constraint instead of throwing, and the row id is cast to int. Errors give 0.
     */
    public int insert(String nullColumnHack, ContentValues values) {
        int result = 0;
        try {
            if (uri != null) {
                Uri insertedResult = save(values);
                if (insertedResult != null)
                    result = Integer.parseInt(insertedResult.getLastPathSegment().replace("/", "").trim());
            } else {
                result = (int) getConnection().insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Needs uri set; it is the provider insert that insert uses on its provider path.
     */
    public Uri save(ContentValues values) {
        return getContext().getContentResolver().insert(uri, values);
    }

    /**
     * Adds up each save result, which is a row id for an insert and a row count for an update.
     */
    public int save(List<T> data) throws Exception {
        int result = 0;
        try {
            for (int i = 0; i < data.size(); i++) {
                result += save(data.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Always queries the database, whatever the Uri, and leaves closing the cursor to the caller.
     */
    public Cursor fetchCursor(String sqlCommand) throws Exception {
        return getConnection().rawQuery(sqlCommand, null);
    }

    public List<T> fetchList() throws Exception {
        return getData();
    }

    /*
    * instant method to get only 1 row
    */
    public T fetchRow() throws Exception {
        // The limit stays at 1 on this accessor for later queries until limit or resetFilter
        // changes it.
        limit(1);
        Cursor cursor = fetchCursor(getSelect());
        T data = null;
        if (cursor != null && cursor.moveToFirst()) {
            // getDataByCusor starts with moveToNext, so step back before the first row
            cursor.moveToPosition(-1);
            List<T> list = getDataByCusor(cursor);
            if (list != null && list.size() > 0) {
                data = list.get(0);
            }

        }
        if (cursor != null) cursor.close();
        return data;
    }
}
