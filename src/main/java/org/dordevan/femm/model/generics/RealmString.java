/*
 * Wraps one string as a Realm object so strings can be kept in Realm lists, and offers an exact,
 * case-sensitive linear search over such a list.
 */
package org.dordevan.femm.model.generics;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RealmString extends RealmObject {

    private String value;

    public RealmString() {
    // Default constructor required by Realm
    }
        
    public String getValue() {
        return value;
    }
        
    public void setValue(String value) {
        this.value = value;
    }

    /**
    * Checks if a RealmList<RealmString> contains a specified string.
    */
    public static boolean realmStringListContainsString(RealmList<RealmString> realmStringList, String searchString) {
        if (searchString == null) {
            return false;
        }
        for (int i = 0; i < realmStringList.size(); i++) {
            // Calling equals on the search string means elements whose stored value is null never
            // match and never throw; a null search string already returned false.
            if (searchString.equals(realmStringList.get(i).getValue())) {
                return true;
            }
        }
        return false;
    }

}
