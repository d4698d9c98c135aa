/*
 * Holds one string key and one integer value as a Realm object, the entry type RealmMap lists; the
 * no-argument constructor leaves key null and value 0.
 */
package org.dordevan.femm.model.generics;

import io.realm.RealmObject;

public class StringIntPair extends RealmObject {

    public String key;
    public int value;

    public StringIntPair() {
        // Default constructor required by Realm
    }

    public StringIntPair(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String realmGet$key() {
        return key;
    }

    public int realmGet$value() {
        return value;
    }
}
