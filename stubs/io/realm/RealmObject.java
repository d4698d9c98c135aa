// Stands in for Realm Java's io.realm.RealmObject (Realm ships only native Android libraries).
package io.realm;

import java.io.Serializable;

/**
 * Base class of the stored model classes. Serializable because the stand-in copies and persists
 * objects with Java serialization, which skips transient fields as Realm does.
 */
public abstract class RealmObject implements Serializable {
}
