// Stands in for Realm Java's io.realm.Sort (Realm ships only native Android libraries).
package io.realm;

/**
 * The order of RealmQuery.findAllSorted.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
