package org.dordevan.femm.model.generics;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * This class is used to save the contents of a Map<String, Integer> in Realm
 */
public class RealmMap extends RealmObject{

    /**
     * Stored as a list of pairs; nothing here prevents two entries with the same key.
     */
    public RealmList<StringIntPair> realmMap;

    public RealmMap() {
        this.realmMap = new RealmList<>();
    }

    public RealmList<StringIntPair> realmGet$realmMap() {
        return realmMap;
    }
}
