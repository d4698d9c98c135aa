/*
 * Pairs a public validity flag with an error message; both fields can be reassigned after
 * construction.
 */
package org.dordevan.femm.utils;

public class ValidationResult {
    public boolean valid;
    public String error;

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public ValidationResult(Boolean valid, String error) {
        this.valid = valid;
        this.error = error;
    }
}
