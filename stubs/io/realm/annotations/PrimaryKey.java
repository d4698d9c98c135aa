// Stands in for Realm Java's io.realm.annotations.PrimaryKey (Realm ships only native Android libraries).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that identifies a row: Realm.insertOrUpdate replaces the row with an equal value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
