/*
 * Checks the rules behind the analysis screens: where the temperature cover line falls, which rows
 * the cycle summary shows, and which rows the graphs show. The cover line cases call
 * CoverLineUtils.findTemperature directly on days built from readings. The summary cases parse
 * cycle JSON with Gson, host the summary fragment in a blank activity and collect the texts it
 * shows. The graph case builds both graph views from the same options and custom items and checks
 * which rows and tagged views exist.
 */
package org.dordevan.femm.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.model.CoverLineData;
import org.dordevan.femm.model.conversion.RealmMapConverter;
import org.dordevan.femm.model.conversion.RealmStringListConverter;
import org.dordevan.femm.model.generics.RealmMap;
import org.dordevan.femm.model.generics.RealmString;
import org.dordevan.femm.model.vo.CustomSymptom;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.GraphOptions;
import org.dordevan.femm.model.vo.Medication;
import org.dordevan.femm.utils.CoverLineUtils;
import org.dordevan.femm.view.analysis.AnalysisSummaryFragment;
import org.dordevan.femm.view.analysis.GraphObservationsView;
import org.dordevan.femm.view.analysis.GraphView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

/** The rules under the analysis screens: the cover line, the summary's rows, the graph's rows. */
@RunWith(FemmTestRunner.class)
public class AnalysisRulesTest {

    /**
     * Each reading becomes a day numbered from 1 in list order, so removing an entry afterwards
     * leaves a gap in the day numbers.
     */
    private static List<CycleDay> days(float... temps) {
        List<CycleDay> days = new ArrayList<>();
        for (int i = 0; i < temps.length; i++) {
            CycleDay day = new CycleDay();
            day.cycleDay = i + 1;
            day.setBodyTemp(temps[i]);
            days.add(day);
        }
        return days;
    }

    @Test
    public void coverLineComparesInCelsiusAndAnswersInTheReadingsUnit() {
        // Six low readings, then three each 0.055 °C above the highest low one, the last 0.11 °C.
        CoverLineData celsius = CoverLineUtils.INSTANCE.findTemperature(days(36.3f, 36.4f, 36.5f, 36.4f, 36.3f, 36.4f, 36.6f, 36.6f, 36.7f));
        // The line is 36.5, the highest of the six low readings. The first day is 1, and 9 is the
        // number of days from the first low reading to the last high one.
        assertEquals(new CoverLineData(36.5f, 1, 9), celsius);
        // With day 3 unrecorded, the same readings span days 1 to 10.
        List<CycleDay> gap = days(36.3f, 36.4f, 0f, 36.5f, 36.4f, 36.3f, 36.4f, 36.6f, 36.6f, 36.7f);
        // Removing index 2 leaves days 1, 2 and 4 to 10, so the same nine readings now span ten
        // days.
        gap.remove(2);
        assertEquals(new CoverLineData(36.5f, 1, 10), CoverLineUtils.INSTANCE.findTemperature(gap));
        // The same readings in Fahrenheit: the cover line comes back in Fahrenheit.
        CoverLineData fahrenheit = CoverLineUtils.INSTANCE.findTemperature(days(97.3f, 97.5f, 97.7f, 97.5f, 97.3f, 97.5f, 97.9f, 97.9f, 98.1f));
        // 97.7 °F lies close to 36.5 °C, and the tolerance of 0.01 allows for the conversion back
        // into Fahrenheit.
        assertEquals(97.7f, fahrenheit.getTemp(), 0.01f);
        assertEquals(1, fahrenheit.getFirstDay());
        // A rise of 0.08 and 0.12 degrees (the Celsius list after a Fahrenheit one is answered in
        // Celsius) is enough in Celsius but too small in Fahrenheit.
        assertEquals(36.5f, CoverLineUtils.INSTANCE.findTemperature(days(36.5f, 36.5f, 36.5f, 36.5f, 36.5f, 36.5f, 36.58f, 36.58f, 36.62f)).getTemp(), 0.001f);
        assertNull(CoverLineUtils.INSTANCE.findTemperature(days(97.7f, 97.7f, 97.7f, 97.7f, 97.7f, 97.7f, 97.78f, 97.78f, 97.82f)));
        // An empty list yields no cover line.
        assertNull(CoverLineUtils.INSTANCE.findTemperature(new ArrayList<>()));
        // A rise after the tenth reading: the six readings before the three high ones set the line.
        CoverLineData late = CoverLineUtils.INSTANCE.findTemperature(days(36.2f, 36.25f, 36.3f, 36.2f, 36.3f, 36.25f, 36.3f,
                36.2f, 36.3f, 36.35f, 36.8f, 36.85f, 36.9f));
        // Days 5 to 10 read 36.3, 36.25, 36.3, 36.2, 36.3 and 36.35, so the line is 36.35. The
        // span counts from day 5 to day 13, giving 9.
        assertEquals(new CoverLineData(36.35f, 5, 9), late);
    }

    private static List<String> summaryTexts(String cycleJson, int currentCycleId) {
        // Only fields marked with Expose are read, and converters are registered for the RealmList
        // of RealmString and RealmMap fields found in the cycle JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>() {}.getType(), new RealmStringListConverter())
                .registerTypeAdapter(RealmMap.class, new RealmMapConverter()).create();
        Cycle cycle = gson.fromJson(cycleJson, Cycle.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AnalysisSummaryFragment.newInstance(cycle, currentCycleId)).commitNow();
        // Several waits let the fragment fill its rows before every text under the content view is
        // collected.
        for (int i = 0; i < 5; i++) FemmTestSupport.waitFor(() -> true);
        return FemmTestSupport.texts(activity.findViewById(android.R.id.content));
    }

    @Test
    public void summaryShowsOnlyCountedRowsAndNoneForAPastCycleWithoutPeak() {
        // Period, fertile and light counts are zero, there are 3 dry days, only a minimum
        // temperature is given, and there are two symptom counts: a hidden-named custom one of 2
        // and acne of 1.
        String summary = "{\"cycle_length\":20,\"cycle_period_days\":0,\"cycle_fertile_days\":0,\"cycle_light_days\":0,"
                + "\"cycle_dry_days\":3,\"bbt_min\":36.4,\"physical_symptoms\":{\"custom_gone\":2,\"acne\":1}}";
        List<String> past = summaryTexts("{\"cycle_id\":1,\"cycle_days\":[],\"cycle_summary\":" + summary + "}", 2);
        // Cycle 1 is not the current cycle 2, so it is treated as past and shows None where a
        // current cycle shows a question mark.
        assertTrue(past.toString(), past.containsAll(List.of("20 days", "None", "0", "Dry", "3 days", "Acne", "1 day")));
        // Zero-count rows such as light bleeding are left out, and with only a minimum temperature
        // there is no BBT range row.
        assertFalse(past.toString(), past.contains("Light bleeding") || past.contains("BBT range") || past.contains("?"));
        // Together with containsAll, a total of 2 means exactly one 3 days row and one 1 day row,
        // so the custom symptom with count 2 adds no row.
        assertEquals(2, past.stream().filter("3 days"::equals).count() + past.stream().filter("1 day"::equals).count());
        List<String> current = summaryTexts("{\"cycle_id\":2,\"cycle_days\":[],\"cycle_summary\":" + summary + "}", 2);
        // When the cycle's id matches the current cycle id, two question marks appear and None
        // does not.
        assertEquals(current.toString(), 2, current.stream().filter("?"::equals).count());
        assertFalse(current.contains("None"));
    }

    @Test
    public void graphRowsFollowTheOptionsAndHideHiddenOrIgnoredCustomItems() {
        GraphOptions options = new GraphOptions();
        options.basalBodyTemperature = false;
        options.cramps = false;
        // The options switch off temperature and cramps and ignore the zinc medication, and the
        // Gone symptom is marked hidden; those are the items expected to be missing below.
        options.ignoredMedications.add("custom_zinc");
        CustomSymptom back = new CustomSymptom("Back ache");
        back.name = "custom_back";
        CustomSymptom gone = new CustomSymptom("Gone");
        gone.name = "custom_gone";
        gone.hidden = true;
        Medication iron = new Medication("Iron", "1", true, false, false, false);
        iron.name = "custom_iron";
        Medication zinc = new Medication("Zinc", "1", true, false, false, false);
        zinc.name = "custom_zinc";
        List<CustomSymptom> physical = List.of(back, gone);
        List<Medication> medication = List.of(iron, zinc);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        GraphView graph = new GraphView(activity, null);
        graph.setGraphOptions(options, physical, new ArrayList<>(), medication);
        ViewGroup icons = graph.findViewById(R.id.icon_holder);
        List<String> labels = FemmTestSupport.texts(icons);
        // Intercourse, LH and pregnancy, 12 physical, 6 emotional, then Back ache and Iron.
        assertEquals(labels.toString(), 23, icons.getChildCount());
        assertTrue(labels.containsAll(List.of("BA", "Ir")));
        // The ignored zinc and the hidden Gone symptom must not get graph rows.
        assertFalse(labels.contains("Zi") || labels.contains("Go"));

        GraphObservationsView day = new GraphObservationsView(activity);
        day.setGraphOptions(options, physical, new ArrayList<>(), medication);
        // Switching temperature off hides the temperature section of the day view.
        assertEquals(View.GONE, day.findViewById(R.id.bbt_holder).getVisibility());
        // Custom items are found by their names used as view tags, and the hidden and ignored ones
        // must have no view.
        assertTrue(day.findViewWithTag("custom_back") != null && day.findViewWithTag("custom_iron") != null);
        assertTrue(day.findViewWithTag("custom_zinc") == null && day.findViewWithTag("custom_gone") == null);
    }
}
