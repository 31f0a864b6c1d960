/*
 * Creates and upgrades the SQLite schema from a list of model classes, with the database name and
 * version taken from DbConfig. SQLiteOpenHelper decides which callback runs. onCreate builds one
 * "create table if not exists" statement per class from its @DatabaseTable name and @DatabaseField
 * columns. onUpgrade adds, through ALTER TABLE, the columns marked @DatabaseFieldUpdate whose
 * version falls in the upgrade range. Each class is handled inside its own try, so a failing class
 * does not stop the others.
 */
package com.calnorix.database.v2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calnorix.database.DbConfig;
import com.calnorix.database.annotation.DatabaseField;
import com.calnorix.database.annotation.DatabaseFieldUpdate;
import com.calnorix.database.annotation.DatabaseTable;
import com.calnorix.templateproject.extensions.BaseModel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Tables are created in the order of this list.
     */
    private List<Class<? extends BaseModel>> list = new ArrayList<>();
    private Context context;

    public DatabaseHelper(Context context, DbConfig dbConfig, List<Class<? extends BaseModel>> list) {
        // The helper is built on the application context, while getContext returns the context as
        // passed in.
        super(context.getApplicationContext(), dbConfig.getDatabaseName(), null, dbConfig.getDatabaseVersion());
        this.context = context;
        this.list = list;
    }

    public Context getContext(){
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    Class<?> cls = Class.forName(list.get(i).getName());
                    Field[] fields = cls.getFields();
                    // Throws when a class has no @DatabaseTable; the catch then skips only that
                    // class.
                    String tableName = list.get(i).getAnnotation(DatabaseTable.class).value();

                    // A class with no public fields produces no table.
                    if (fields.length > 0) {

                        StringBuilder s = new StringBuilder();
                        s.append("create table if not exists ").append(tableName).append("(");

                        // Each column reads as name, type, then optional PRIMARY KEY,
                        // AUTOINCREMENT and UNIQUE, for example "id INTEGER PRIMARY KEY
                        // AUTOINCREMENT"; the type is the enum constant's text, so those constants
                        // must be SQLite type names.
                        for (int j = 0; j < fields.length; j++) {
                            DatabaseField annotation = fields[j].getAnnotation(DatabaseField.class);
                            if (annotation != null) {

                                s.append(annotation.name());
                                s.append(" ").append(annotation.dataType());
                                s.append(annotation.primaryKey() ? " PRIMARY KEY " : " ");
                                s.append(annotation.autoIncrement() ? " AUTOINCREMENT " : " ");
                                s.append(annotation.unique() ? " UNIQUE " : " ");
                                // A comma follows every annotated field except the class's last
                                // field, so when that last field is not annotated the list ends in
                                // a comma, which the trim below removes.
                                if (j != fields.length - 1) {
                                    s.append(",");
                                }
                            }
                        }
                        String sql = s.toString().trim();
                        if (sql.endsWith(",")) {
                            sql = sql.substring(0, sql.length() - 1).trim();
                        }
                        sql += ")";
                        Log.i("com.calnorix.database.v2.DatabaseHelper", "onCreate (line 67): ----------> " + sql);
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    Class<?> cls = Class.forName(list.get(i).getName());
                    Field[] fields = cls.getFields();
                    String tableName = list.get(i).getAnnotation(DatabaseTable.class).value();
                    if (fields.length > 0) {
                        for (int j = 0; j < fields.length; j++) {
                            DatabaseFieldUpdate annotation = fields[j].getAnnotation(DatabaseFieldUpdate.class);
                            if (annotation != null) {
                                // Adds the columns of every version after oldVersion, up to newVersion.
                                if(annotation.fromVersion() > oldVersion && annotation.fromVersion() <= newVersion){
                                    // A failing ALTER, such as one for a column that already
                                    // exists, skips only that column.
                                    try {
                                        db.execSQL("alter table " + tableName + " add " + annotation.name() + " " + annotation.dataType());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
