package org.dordevan.femm.utils;

import java.util.Comparator;
import java.util.List;

import org.dordevan.femm.model.generics.RealmString;
import org.dordevan.femm.model.vo.CustomSymptom;

/**
 * This class extends Comparator to be able to sort lists of RealmString into
 * alphabetical order by display name. To display custom symptoms underneath
 * the normal list, custom symptom display names also need to be taken into account.
 */

public class SymptomListComparotor implements Comparator<RealmString> {

    List<? extends CustomSymptom> customList;

    /**
     * The list is held, not copied, so later changes to it affect ordering.
     */
    public SymptomListComparotor(List<? extends CustomSymptom> customList) {
        this.customList = customList;
    }

    @Override
    public int compare(RealmString rs1, RealmString rs2) {
        // The "custom_" prefix marks custom symptoms; every custom one sorts after every
        // non-custom one.
        if (rs1.getValue().startsWith("custom_") && rs2.getValue().startsWith("custom_")) {
            // both custom - sort alphabetically by display name
            String s1 = getCustomSymptomDisplayName(rs1.getValue(), customList);
            String s2 = getCustomSymptomDisplayName(rs2.getValue(), customList);
            // Names not found in customList get "", so they sort before matched custom symptoms.
            return s1.compareToIgnoreCase(s2);

        } else if (rs1.getValue().startsWith("custom_") && !rs2.getValue().startsWith("custom_")) {
            // widget 1 custom, widget 2 not - widget 1 after widget 2
            return 1;
        } else if (!rs1.getValue().startsWith("custom_") && rs2.getValue().startsWith("custom_")) {
            // widget 1 not custom, widget 2 is - widget 1 before widget 2
            return -1;
        } else {
            // neither custom - sort alphabetically by symptom name
            return rs1.getValue().compareToIgnoreCase(rs2.getValue());
        }
    }

    /**
     * Linear scan where the first matching name wins; cs.name must not be null because equals is
     * called on it.
     */
    private static String getCustomSymptomDisplayName(String name, List<? extends CustomSymptom> customList) {
        // Use this method because we don't have a custom symptom object here, just a CustomSymptom name
        for (int i = 0; i < customList.size(); i++) {
            CustomSymptom cs = customList.get(i);
            if (cs.name.equals(name)) {
                return cs.displayName;
            }
        }
        return "";
    }
}
