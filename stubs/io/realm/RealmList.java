// Stands in for Realm Java's io.realm.RealmList (Realm ships only native Android libraries).
package io.realm;

import java.util.ArrayList;

/**
 * An ordered list field of a model; held by its owner and stored with it.
 */
public class RealmList<E> extends ArrayList<E> {
}
