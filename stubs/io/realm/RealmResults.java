// Stands in for Realm Java's io.realm.RealmResults (Realm ships only native Android libraries).
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The result of a query: copies of the matching rows, in the order the query asked for.
 */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> rows) {
        super(rows);
    }
}
