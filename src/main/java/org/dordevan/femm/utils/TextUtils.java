package org.dordevan.femm.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import org.dordevan.femm.R;

/**
 * This class provides utility methods for text manipulation.
 */
public class TextUtils {

    /**
     * Turns custom-formatted links ([link text](url)) into
     * standard HTML links (<a href="url">link text</a>)
     * @param s the text containing custom-formatted links
     * @return the text with the link format converted to HTML links
     */
    public static String parseCustomLinks(String s) {
        // turn [link text](url)... into <a href="url">link text</a>...
        return s.replaceAll("\\[([^\\]]+)\\]\\(([^\\)]+)\\)", "<a href=\"$2\">$1</a>");
    }

    /**
     * Convert a string of html to a spanned.
     *
     * @param s The HTML text to turn into a spanned.
     * @return A Spanned, using FROM_HTML_MODE_LEGACY if sdk is >= N.
     */
    public static Spanned htmlTextToSpanned(String s) {
        // The one-argument fromHtml is deprecated from API 24, so the legacy mode flag keeps the
        // same output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(s);
    }

    /**
     * Turns custom-formatted links ([link text](url)) into
     * standard HTML links (<a href="url">link text</a>)
     * @param s the text to turn into a Spanned and add the correct links
     * @return an HTML Spanned type with the link format converted to a HTML link
     */
    public static Spanned customLinksToSpannable(String s) {
        // Links must be converted before HTML parsing so the produced <a> tags become link spans.
        // The link text cannot contain ']' and the URL cannot contain ')'.
        String linked = parseCustomLinks(s);
        return htmlTextToSpanned(linked);
    }

    /**
     * Given a goal key the method returns its translation using
     * Android translation resources
     * @param context the context needed to find the right translation string inside Android translations resources
     * @param key the goal key that needs to be interpreted
     * @return the translation string inside Android translations resources for the given key
     */
    public static String getGoalText(Context context, String key) {
        // A switch on a null String throws NullPointerException, so null maps to "".
        if (key == null) key = "";

        switch (key) {
            case ("get_pregnant"): return context.getString(R.string.onboarding_goal_achieve_pregnancy);
            case ("avoid_pregnancy"): return context.getString(R.string.onboarding_goal_avoid_pregnancy);
            // Unknown keys fall through to the track-health text, as "track_symptoms" does.
            case ("track_symptoms"):
            default: return context.getString(R.string.onboarding_goal_track_health);
        }
    }
}
