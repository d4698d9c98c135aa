// Stands in for Realm Java's io.realm.RealmQuery (Realm ships only native Android libraries).
package io.realm;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on the fields of one model class, named as in the class; every condition must hold.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private Predicate<Object> test = row -> true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return and(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return and(fieldName, fieldValue -> Objects.equals(fieldValue, value));
    }

    /**
     * Both ends are included.
     */
    public RealmQuery<E> between(String fieldName, int from, int to) {
        return and(fieldName, fieldValue -> fieldValue != null
                && ((Number) fieldValue).longValue() >= from && ((Number) fieldValue).longValue() <= to);
    }

    public E findFirst() {
        List<E> rows = realm.find(clazz, test, true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Null values sort before all others in ascending order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<E> order = Comparator.comparing(row -> (Comparable) Realm.get(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> rows = realm.find(clazz, test, true);
        rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(rows);
    }

    public long count() {
        return realm.find(clazz, test, false).size();
    }

    private RealmQuery<E> and(String fieldName, Predicate<Object> condition) {
        Field field = Realm.field(clazz, fieldName);
        test = test.and(row -> condition.test(Realm.get(field, row)));
        return this;
    }
}
