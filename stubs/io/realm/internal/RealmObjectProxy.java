// Stands in for Realm Java's io.realm.internal.RealmObjectProxy (Realm ships only native Android libraries).
package io.realm.internal;

/**
 * Implemented by generated proxy subclasses of the models, which read their fields from the
 * database. The stand-in hands out plain model objects, so nothing in the build implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
