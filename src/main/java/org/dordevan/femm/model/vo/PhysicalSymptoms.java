/*
 * Declares an empty class with no fields or methods.
 */
package org.dordevan.femm.model.vo;

public class PhysicalSymptoms {
}
