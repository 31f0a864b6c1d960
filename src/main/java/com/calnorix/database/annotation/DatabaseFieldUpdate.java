/*
 * Field marker kept at runtime for a column that ALTER TABLE adds during an upgrade.
 */
package com.calnorix.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface DatabaseFieldUpdate {
	String name();
	DataType dataType();
	// Schema version that introduces the column; the column is added when an upgrade crosses this
	// version.
	int fromVersion();
	boolean primaryKey() default false;
	boolean autoIncrement() default false;
	boolean unique() default false;
}
