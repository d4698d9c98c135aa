package org.dordevan.femm.view.pdf

import io.realm.RealmList
import org.dordevan.femm.model.generics.RealmString

/**
 * True when an entry before any null one equals symptom or, if given, alternateString.
 */
fun RealmList<RealmString>.hasValue(symptom: String, alternateString: String? = null): Boolean {
    for (item in this) {
        // A missing entry ends the search
        if (item == null) {
            return false
        }
        if (alternateString != null && item.value == alternateString) {
            return true
        }
        if (item.value == symptom) {
            return true
        }
    }
    return false
}
