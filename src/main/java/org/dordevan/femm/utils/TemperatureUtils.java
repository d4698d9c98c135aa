package org.dordevan.femm.utils;

/**
 * Methods for formatting temperatures (e.g in input forms), and for converting between
 * Celcius and Fahrenheit.
 */

public class TemperatureUtils {

    // Places the numeric digits into a placeholder pattern for the given
    // temperature type, e.g. for Celcius:
    // "36.6" -> "36.6_", "370" -> "37.0_", "9" -> "_9.__".
    public static String formatTemperature(String tempString, boolean fahrenheit) {
        // The decimal point is stripped too, so formatDigits alone decides where it goes.
        return formatDigits(tempString.replaceAll("[^\\d]", ""), fahrenheit);
    }

    public static String formatTemperature(Float temp, boolean fahrenheit) {
        // Any locale decimal separator is stripped as a non-digit, so only the digits matter.
        return formatTemperature(String.format("%.2f", temp), fahrenheit);
    }

    // Returns string with last numerical character removed, with
    // appropraite placeholder character added if needed.
    // E.g. "37.45" -> "37.4_", "37.4_" -> "37.__".
    public static String removeLastDigit(String tempString, boolean fahrenheit) {
        String stripped = tempString.replaceAll("[^\\d]", "");
        if (stripped.length() == 0) return tempString; // leave it be if it's all placeholders already
        String backspaced = stripped.substring(0, stripped.length() - 1);
        return formatDigits(backspaced, fahrenheit);
    }

    // Return true if this temperature falls within a valid BBT range
    // (94 to 104 degrees Fahrenheit, or 35 to 40 degrees Celcius).
    // The unit is guessed from the value itself, so the check is lenient
    // rather than rejecting a temperature given in an unexpected unit.
    public static boolean isValidBBTForEitherUnit(Float temp) {
        // Values of 60 or more are checked as Fahrenheit, lower ones as Celcius; e.g. 98.6 passes
        // as Fahrenheit, but 50 fails as Celcius.
        boolean isFahrenheit = temp >= 60; // guess C or F depending on current val

        return isValidBBT(temp, isFahrenheit);
    }

    // Convert temperature from Fahrenheit to Celcius
    public static float fahrenheitToCelcius(float fahrenheitTemp) {
        // E.g. 98.6 -> 66.6 * 5 / 9 = 37.0.
        return round((fahrenheitTemp - 32) * 5 / 9, 2);
    }

    // Convert temperature from Celcius to Fahrenheit
    public static float celciusToFahrenheit(float celciusTemp) {
        // E.g. 37 -> 37 * 9 / 5 + 32 = 98.6.
        return round(celciusTemp * 9 / 5 + 32, 2);
    }


    private static String formatDigits(String numericCharacters, boolean fahrenheit) {
        // Only the first digit picks the Fahrenheit width; empty input counts as 0.
        int firstIntegerCharacter = numericCharacters.length() > 0 ? Character.getNumericValue(numericCharacters.charAt(0)) : 0;
        int wholeDigits = getWholeDigits(fahrenheit, firstIntegerCharacter);
        String integerPart = numericCharacters.substring(0, Math.min(numericCharacters.length(), wholeDigits));
        String fractionalPart = numericCharacters.substring(integerPart.length());
        // Extra digits are dropped, not rounded.
        if (fractionalPart.length() > 2) fractionalPart = fractionalPart.substring(0, 2); // only display the first 2 places after the decimal point

        // missing whole digits are filled with placeholders on the left
        String integerDigits = String.format("%" + wholeDigits + "s", integerPart).replace(' ', '_');
        // missing fractional digits are filled with placeholders on the right (- sign left justifies)
        String fractionalDigits = String.format("%-2s", fractionalPart).replace(' ', '_');

        return integerDigits + "." + fractionalDigits;
    }

    // 2 whole digits for celcius, and 3 whole digits for fahrenheit
    // unless the first integer specified is greater than 1
    private static int getWholeDigits(boolean fahrenheit, int firstWholeIntegerSpecified) {
        if (!fahrenheit) {
            return 2; // 2 whole digits for celcius
        } else if (firstWholeIntegerSpecified > 1) {
            return 2; // Use 2 whole digits for fahrenheit if the 1st integer is > 1
        } else {
            return 3; // 3 whole digits for Fahrenheit as default
        }
    }

    /**
     * Both bounds are inclusive.
     */
    public static boolean isValidBBT(float temp, boolean fahrenheit) {
        if (fahrenheit) {
            return temp >= 94 && temp <= 104;
        } else {
            return temp >= 35 && temp <= 40;
        }
    }

    // Round temperatures to given decimal places
    public static float round(float value, int decimalPlace) {
        // The scale is 10 to the power decimalPlace; a decimalPlace below 1 still scales by 10.
        float scale = 10;
        for (int i=1;i<decimalPlace;i++){
            scale *= 10;
        }
        value = value * scale; // shift the kept decimal places into the integer part
        // E.g. round(37.456, 2): 3745.6 has fraction .6, so it becomes 3746.6, truncated to 3746,
        // giving 37.46.
        value = value - (int) value >= 0.5 ? value + 1 : value; //round nearest
        return ((int)value) / scale; // adjust scale for displaying to the user
    }
}
