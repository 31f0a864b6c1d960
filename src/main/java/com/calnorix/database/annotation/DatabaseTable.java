/*
 * Class-level marker naming the table a model maps to; Installer needs it on every registered
 * class.
 */
package com.calnorix.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface DatabaseTable {
	String value();
}
