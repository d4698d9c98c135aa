/*
 * Drives the reorder screen for data-entry pages and insight sections with synthetic touch events
 * and switch clicks. It then checks the resulting order in three places: the reorder list, a
 * second reorder screen built from the same intent, and Home's data-entry pager or insights
 * buttons. Each test reaches Home through Customizing.home and opens the reorder screen from a
 * Customize button. It waits in shown until more than four rows are laid out, and only then do
 * drag and switchRow act on rows by their index.
 */
package org.dordevan.femm.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.view.CustomizeOrderActivity;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.dataentry.IntercourseFragment;
import org.dordevan.femm.view.dataentry.LuterineFragment;
import org.dordevan.femm.view.dataentry.TemperatureFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/**
 * The order of data-entry pages and insight sections, dragged and switched in
 * CustomizeOrderActivity, shows in data entry and insights and stays for a new screen.
 */
@RunWith(FemmTestRunner.class)
public class CustomizeOrderTest {

    @Test
    public void dataEntryOrderAndHiddenPageShowInDataEntryAndStay() throws Exception {
        HomeActivity home = Customizing.home();
        Activity order = Customizing.fromCustomize(home, R.id.customize_data_entry);
        RecyclerView list = shown(order);
        // Moves the first row down two places: steps is (2 - 0) * 4 + 2 = 10 moves of a quarter
        // row each, 2.5 row heights in all.
        drag(list, 0, 2);
        // Row indexes count the order after the drag, so this switches off the row shown second in
        // the expected list.
        switchRow(list, 1);

        List<String> expected = Arrays.asList("LH test", "Pregnancy test", "Intercourse", "Temperature");
        // Only the first four rows are compared; shown waits for more than four, so further rows
        // exist and are left out.
        assertEquals(expected, FemmTestSupport.texts(list).subList(0, 4));
        // A new screen reads the stored order and the switched-off row.
        RecyclerView again = shown(Robolectric.buildActivity(CustomizeOrderActivity.class, order.getIntent()).setup().get());
        assertEquals(expected, FemmTestSupport.texts(again).subList(0, 4));
        assertFalse(((CompoundButton) again.getChildAt(1).findViewById(R.id.switcher)).isChecked());

        home.showDataEntry("");
        FemmTestSupport.waitFor(() -> Customizing.dataEntryPage(home, 3) != null);
        // Fluids first, then the enabled pages in the new order; pregnancy is gone.
        assertEquals(8, Customizing.dataEntryPager(home).getAdapter().getCount());
        // Index 1 holds the page of the first enabled row, LH test, which is LuterineFragment;
        // indexes 2 and 3 follow with Intercourse and Temperature.
        assertTrue(Customizing.dataEntryPage(home, 1) instanceof LuterineFragment);
        assertTrue(Customizing.dataEntryPage(home, 2) instanceof IntercourseFragment);
        assertTrue(Customizing.dataEntryPage(home, 3) instanceof TemperatureFragment);
    }

    @Test
    public void insightsOrderShowsInInsightsAndObservationsCannotBeSwitchedOff() throws Exception {
        HomeActivity home = Customizing.home();
        Activity order = Customizing.fromCustomize(home, R.id.customize_insights);
        // The reorder screen learns which list to show from the intent extra the insights button
        // set.
        assertEquals(CustomizeOrderActivity.MODE_INSIGHTS, order.getIntent().getIntExtra(CustomizeOrderActivity.EXTRA_ORDER_MODE, 0));
        RecyclerView list = shown(order);
        // steps is (1 - 0) * 4 + 2 = 6 quarter-row moves, 1.5 row heights, moving the first row
        // one place down.
        drag(list, 0, 1);
        switchRow(list, 3);
        // Row 4's switch is INVISIBLE, so it cannot be tapped, yet it still takes its space in the
        // row's layout.
        assertEquals(View.INVISIBLE, list.getChildAt(4).findViewById(R.id.switcher).getVisibility());

        home.showInsights("");
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.insights_button_holder) != null);
        assertEquals(Arrays.asList("Hormones", "Cycle", "Goal", "Observations"),
                FemmTestSupport.texts(home.findViewById(R.id.insights_button_holder)));
    }

    private static RecyclerView shown(Activity order) {
        RecyclerView list = order.findViewById(R.id.customize_data_entry_recycler);
        FemmTestSupport.waitFor(() -> list.getChildCount() > 4);
        return list;
    }

    private static void switchRow(RecyclerView list, int row) {
        // Clicks the switch inside the row, then calls waitFor with a condition already true, as
        // drag does after every event, before the list is read again.
        list.getChildAt(row).findViewById(R.id.switcher).performClick();
        FemmTestSupport.waitFor(() -> true);
    }

    /** Presses a row's handle and moves the finger down over the rows, as ItemTouchHelper reads it. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.getChildAt(from);
        View handle = row.findViewById(R.id.handle);
        // x is the handle's centre measured in the list: the handle's left plus half its width,
        // plus its parent's left within the row; the row's own left is not added.
        float x = handle.getLeft() + handle.getWidth() / 2f + ((View) handle.getParent()).getLeft();
        float y = row.getTop() + row.getHeight() / 2f;
        float step = row.getHeight() / 4f;
        // Each row of distance takes four moves, and the two extra moves carry the finger half a
        // row further; for example, 0 to 2 gives 10 moves.
        int steps = (to - from) * 4 + 2;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * step, 0));
            FemmTestSupport.waitFor(() -> true);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + steps * step, 0));
        FemmTestSupport.waitFor(() -> true);
    }
}
