/*
 * Describes one entry in a user-ordered list of data-entry and insights sections, stored as JSON
 * with its type, an enabled flag and a position. The type codes run from 0 to 13. getTitleString
 * turns a code into a localized title, and canBeDisabled says whether the entry may be switched
 * off.
 */
package org.dordevan.femm.model.vo;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.dordevan.femm.R;

public class OrderItem {

  /**
   * Codes 0 to 8 are data-entry sections and 9 to 13 are insights sections, matching the values
   * stored in categoryType.
   */
  public static final int TYPE_DATA_ENTRY_FLUID = 0;
  public static final int TYPE_DATA_ENTRY_INTERCOURSE = 1;
  public static final int TYPE_DATA_ENTRY_LUTERINE = 2;
  public static final int TYPE_DATA_ENTRY_PREGNANCY = 3;
  public static final int TYPE_DATA_ENTRY_TEMPERATURE = 4;
  public static final int TYPE_DATA_ENTRY_PHYSICAL_SYMPTOMS = 5;
  public static final int TYPE_DATA_ENTRY_EMOTIONAL_SYMPTOMS = 6;
  public static final int TYPE_DATA_ENTRY_MEDICATIONS = 7;
  public static final int TYPE_DATA_ENTRY_NOTES = 8;
  public static final int TYPE_INSIGHTS_CYCLE = 9;
  public static final int TYPE_INSIGHTS_HORMONES = 10;
  public static final int TYPE_INSIGHTS_GOALS = 11;
  public static final int TYPE_INSIGHTS_TIPS = 12;
  public static final int TYPE_INSIGHTS_OBSERVATIONS = 13;

  /**
   * The type is boxed, and both methods below unbox it, so a null value makes them throw
   * NullPointerException.
   */
  @SerializedName("category_type")
  @Expose
  public Integer categoryType;

  @SerializedName("enabled")
  @Expose
  public boolean enabled;

  @SerializedName("position")
  @Expose
  public int position;


  public OrderItem(int type, boolean enabled, int position) {
    this.categoryType = type;
    this.enabled = enabled;
    this.position = position;
  }

  /**
   * Looks up the resource string for the type and returns an empty string when no case matches.
   * For example, TYPE_DATA_ENTRY_FLUID (0) has no case, so it yields an empty string, just as an
   * unknown code such as 20 does.
   */
  public String getTitleString(Context context) {
    String title = "";
    switch (categoryType) {
      case OrderItem.TYPE_DATA_ENTRY_INTERCOURSE:
        title = context.getString(R.string.intercourse_title);
        break;
      case OrderItem.TYPE_DATA_ENTRY_LUTERINE:
        title = context.getString(R.string.lh_title);
        break;
      case OrderItem.TYPE_DATA_ENTRY_PREGNANCY:
        title = context.getString(R.string.pregnancy_title);
        break;
      case OrderItem.TYPE_DATA_ENTRY_TEMPERATURE:
        title = context.getString(R.string.bbt_title);
        break;
      case OrderItem.TYPE_DATA_ENTRY_PHYSICAL_SYMPTOMS:
        title = context.getString(R.string.physical_title);
        break;
      case OrderItem.TYPE_DATA_ENTRY_EMOTIONAL_SYMPTOMS:
        title = context.getString(R.string.emotional_title);
        break;
      case OrderItem.TYPE_DATA_ENTRY_MEDICATIONS:
        title = context.getString(R.string.medication_title);
        break;
      case OrderItem.TYPE_DATA_ENTRY_NOTES:
        title = context.getString(R.string.notes_title);
        break;
      case OrderItem.TYPE_INSIGHTS_CYCLE:
        title = context.getString(R.string.cycle_title);
        break;
      case OrderItem.TYPE_INSIGHTS_HORMONES:
        title = context.getString(R.string.insights_hormones_title);
        break;
      case OrderItem.TYPE_INSIGHTS_GOALS:
        title = context.getString(R.string.insights_goals_title);
        break;
      case OrderItem.TYPE_INSIGHTS_TIPS:
        title = context.getString(R.string.insights_tips_title);
        break;
      case OrderItem.TYPE_INSIGHTS_OBSERVATIONS:
        title = context.getString(R.string.insights_observation_title);
        break;
    }
    return title;
  }

  /**
   * Only the observations insights entry (13) returns false; every other code, known or not, may
   * be disabled.
   */
  public boolean canBeDisabled() {
    return categoryType != OrderItem.TYPE_INSIGHTS_OBSERVATIONS;
  }

}
