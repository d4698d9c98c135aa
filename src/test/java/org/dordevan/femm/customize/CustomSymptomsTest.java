/*
 * Opens AddRemoveSymptomsActivity from the add/remove button of a data-entry page in the Home that
 * Customizing provides, then edits rows in its list. Each result is checked in three places: the
 * list itself, the user profile fetched from the server, and the views that list the items
 * afterwards. Saves are checked by polling with saved(), which waits until the profile's list for
 * a key holds exactly one item meeting a condition. Rows are reached by child index, with the add
 * row last.
 */
package org.dordevan.femm.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.view.AddRemoveSymptomsActivity;
import org.dordevan.femm.view.GraphsAddRemoveActivity;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.components.ToggleLabelButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.Predicate;

/**
 * Custom symptoms and medications, added, renamed and hidden in AddRemoveSymptomsActivity,
 * saved to the server profile and shown on the data-entry page and the graph's add/remove list.
 */
@RunWith(FemmTestRunner.class)
public class CustomSymptomsTest {

    @Test
    public void addedSymptomIsSavedAndShownOnItsPageAndTheGraphList() throws Exception {
        HomeActivity home = Customizing.home();
        // Page 5 opens the physical symptoms editor; a fresh list has one row, the add row.
        Activity edit = openFromPage(home, 5);
        RecyclerView list = edit.findViewById(R.id.list_view);
        FemmTestSupport.waitFor(() -> list.getChildCount() == 1);

        // Opening the add row shows its form, with save disabled until a name is typed.
        openRow(list, 0);
        View save = list.getChildAt(0).findViewById(R.id.saveButton);
        assertFalse(save.isEnabled());
        ((EditText) list.getChildAt(0).findViewById(R.id.nameField)).setText("Sore knee");
        save.performClick();
        // The new item gets a row above the add row, so the count grows to two.
        FemmTestSupport.waitFor(() -> list.getChildCount() == 2);
        assertTrue(FemmTestSupport.texts(list).contains("Sore knee"));
        saved("physical_symptoms", item -> "Sore knee".equals(item.get("display_name").getAsString()));

        // Home receives the OK result for the intent it started, after which the data-entry page
        // must list the new symptom; a new GraphsAddRemoveActivity lists it as well.
        shadowOf(home).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        FemmTestSupport.waitFor(() -> true);
        assertTrue(FemmTestSupport.texts(Customizing.dataEntryPage(home, 5).requireView()).contains("Sore knee"));
        Activity graphs = Robolectric.buildActivity(GraphsAddRemoveActivity.class).setup().get();
        assertTrue(FemmTestSupport.visibleTexts(graphs).contains("Sore knee"));
    }

    @Test
    public void renamedKeepsItsNameAndReAddingAHiddenOneRevivesIt() throws Exception {
        HomeActivity home = Customizing.home();
        // Pages 6 and 7 open the editor with the types emotional and medication.
        assertEquals("emotional", openFromPage(home, 6).getIntent().getStringExtra("type"));
        Activity edit = openFromPage(home, 7);
        assertEquals("medication", edit.getIntent().getStringExtra("type"));
        RecyclerView list = edit.findViewById(R.id.list_view);
        FemmTestSupport.waitFor(() -> list.getChildCount() == 1);
        // Row 0 is the add row here; the saved item gets an internal name starting with custom_.
        save(list, 0, "Aspirin");
        String name = saved("medication", item -> true).get("name").getAsString();
        assertTrue(name.startsWith("custom_"));

        // Row 0 is now Aspirin's row, so this renames it: the display name changes while the
        // internal name stays.
        save(list, 0, "Ibuprofen");
        // Three texts: the item's name, its remove action and the add row's title.
        assertEquals("[Ibuprofen, Remove, " + edit.getString(R.string.add_new_medication_title) + "]",
                FemmTestSupport.texts(list).toString());
        saved("medication", item -> name.equals(item.get("name").getAsString())
                && "Ibuprofen".equals(item.get("display_name").getAsString()));

        // Deleting marks the item hidden in the profile rather than dropping it, and the list
        // shrinks back to the add row.
        list.getChildAt(0).findViewById(R.id.item_delete).performClick();
        FemmTestSupport.waitFor(() -> list.getChildCount() == 1);
        saved("medication", item -> item.get("hidden").getAsBoolean());

        // The same name in other letter case brings the hidden one back instead of adding one.
        save(list, 0, "ibuprofen");
        // The row count is back to two, and the profile still holds one item: the same internal
        // name, no longer hidden, with the new letter case as its display name.
        FemmTestSupport.waitFor(() -> list.getChildCount() == 2);
        saved("medication", item -> !item.get("hidden").getAsBoolean() && name.equals(item.get("name").getAsString())
                && "ibuprofen".equals(item.get("display_name").getAsString()));
    }

    /** Taps the add/remove button of the data-entry page at the index and opens what it starts. */
    private static Activity openFromPage(HomeActivity home, int page) {
        // Waits for the page fragment, then clicks its inner toggle button; the intent is taken as
        // one started for a result, so a test can hand Home a result for it.
        FemmTestSupport.waitFor(() -> Customizing.dataEntryPage(home, page) != null);
        Fragment fragment = Customizing.dataEntryPage(home, page);
        ((ToggleLabelButton) fragment.requireView().findViewById(R.id.addRemoveButton)).toggleButton.performClick();
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddRemoveSymptomsActivity.class, started).setup().get();
    }

    private static void openRow(RecyclerView list, int row) {
        // Clicking a row expands its form; this waits until the name field is shown.
        list.getChildAt(row).findViewById(R.id.item_row).performClick();
        FemmTestSupport.waitFor(() -> list.getChildAt(row).findViewById(R.id.nameField).isShown());
    }

    /** Opens the row's form, types the name and saves it. */
    private static void save(RecyclerView list, int row, String name) {
        openRow(list, row);
        ((EditText) list.getChildAt(row).findViewById(R.id.nameField)).setText(name);
        list.getChildAt(row).findViewById(R.id.saveButton).performClick();
        FemmTestSupport.waitFor(() -> true);
    }

    /** The only item of the list in the server's profile, once it holds and meets the condition. */
    private static JsonObject saved(String key, Predicate<JsonObject> condition) {
        // A one-element array carries the matching item out of the lambda. Each poll fetches the
        // profile, and a missing list or one holding other than one item counts as not yet
        // matching. An IOException fails the test at once as an AssertionError.
        JsonObject[] item = new JsonObject[1];
        FemmTestSupport.waitFor(() -> {
            try {
                JsonArray items = JsonParser.parseString(FemmTestSupport.call("GET", "user", Customizing.token(), null))
                        .getAsJsonObject().getAsJsonObject("optional_observations").getAsJsonArray(key);
                item[0] = items != null && items.size() == 1 ? items.get(0).getAsJsonObject() : null;
                return item[0] != null && condition.test(item[0]);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        return item[0];
    }
}
