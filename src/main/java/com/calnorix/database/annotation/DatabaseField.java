/*
 * Field marker kept at runtime, which Installer reads by reflection to build one column of a
 * CREATE TABLE statement.
 */
package com.calnorix.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface DatabaseField {
	// Column name used verbatim in the SQL, not the Java field name.
	String name();
	DataType dataType() default DataType.TEXT;
	boolean primaryKey() default false;
	boolean autoIncrement() default false;
	boolean unique() default false;
	boolean autoUpdate() default false;
}
