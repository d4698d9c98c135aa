// Stands in for Realm Java's io.realm.exceptions.RealmMigrationNeededException (Realm ships only native Android libraries).
package io.realm.exceptions;

/**
 * Thrown when the stored file no longer fits the model classes and the configuration does not
 * allow deleting it.
 */
public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String path, Throwable cause) {
        super("Migration is required for " + path, cause);
    }
}
