/*
 * Runtime-retained annotation holding a string array, names, readable through reflection.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAliases {

    String[] names();
}
