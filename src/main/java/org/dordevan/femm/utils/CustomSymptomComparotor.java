package org.dordevan.femm.utils;

import java.util.Comparator;

import org.dordevan.femm.model.vo.CustomSymptom;

/**
 * displayName must be non-null and at least one character long on both sides, since substring(0,1)
 * throws on an empty name.
 */
public class CustomSymptomComparotor implements Comparator<CustomSymptom> {
    @Override
    public int compare(CustomSymptom lhs, CustomSymptom rhs) {
        //if the first character of both strings refer to same character
        if (lhs.displayName.substring(0,1).compareToIgnoreCase(rhs.displayName.substring(0,1))==0){
            //compare first characters of each name (case sensitive)
            String first = lhs.displayName.substring(0,1);
            // When the first letters differ only in case, they alone decide the order. For
            // example, "abz" against "Aba" is settled by 'a' against 'A', not by the later
            // letters.
            String second = rhs.displayName.substring(0,1);
            //if they differ only in case
            if (first.compareTo(second) != 0){
                //place upper case ahead of lower case (if we want upper case at the end, negate the result)
                return first.compareTo(second);
            }
        }
        //compare the strings normally (case insensitive)
        return lhs.displayName.compareToIgnoreCase(rhs.displayName);
    }
}
