/*
 * Lets the user choose which observations, symptoms and medications are shown on graphs, keeping a
 * GraphOptions object in step with a screen of checkboxes. onCreate looks up the layout's fixed
 * boxes and loads the options from userController. initCheckboxes then sets each fixed box from a
 * named boolean field and appends one generated box per non-hidden custom symptom or medication
 * found on user. Every box shares one listener that calls saveGraphOptions, which rewrites all
 * fields from the current box states and passes the object back to userController, so any single
 * tick saves the whole screen. Custom entries are stored by name in ignore lists that hold only
 * the unchecked ones.
 */
package org.dordevan.femm.view;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CustomSymptom;
import org.dordevan.femm.model.vo.GraphOptions;
import org.dordevan.femm.utils.GridMarginUtils;
import org.dordevan.femm.utils.PixelUtils;

public class GraphsAddRemoveActivity extends BaseActivity
{

    /**
     * Fixed boxes declared in the layout; each maps one-to-one to a boolean field of GraphOptions,
     * read in initCheckboxes and written back in saveGraphOptions.
     */
    private AppCompatCheckBox lhtestCheck;
    private AppCompatCheckBox intercourseCheck;
    private AppCompatCheckBox pregtestCheck;
    private AppCompatCheckBox basaltempCheck;


    private AppCompatCheckBox anxietyCheck;
    private AppCompatCheckBox focusCheck;
    private AppCompatCheckBox insomniaCheck;
    private AppCompatCheckBox cryingCheck;
    private AppCompatCheckBox socialCheck;
    private AppCompatCheckBox moodCheck;

    private AppCompatCheckBox acneCheck;
    private AppCompatCheckBox bloatingCheck;
    private AppCompatCheckBox breasttenderCheck;
    private AppCompatCheckBox constipatedCheck;
    private AppCompatCheckBox crampsCheck;
    private AppCompatCheckBox cravingsCheck;
    private AppCompatCheckBox diarrheaCheck;
    private AppCompatCheckBox dizzyCheck;
    private AppCompatCheckBox fatigueCheck;
    private AppCompatCheckBox headacheCheck;
    private AppCompatCheckBox jointpainCheck;
    private AppCompatCheckBox nauseaCheck;
    private AppCompatCheckBox weightgainCheck;

    private AppCompatCheckBox med1Check;
    private AppCompatCheckBox med2Check;

    /**
     * Single listener shared by every box; initCheckBox attaches it, so it must exist before
     * initCheckboxes runs or the boxes would get a null listener and never save.
     */
    private CompoundButton.OnCheckedChangeListener checkChange;
    /**
     * Loaded once in onCreate and then mutated in place on each change before being handed to
     * setGraphOptions.
     */
    private GraphOptions graphOptions;

    private GridLayout observationGrid;
    private GridLayout physicalGrid;
    private GridLayout emotionalGrid;
    private GridLayout medicationGrid;


    /**
     * Child counts of the physical and emotional grids taken before custom boxes are appended, so
     * they count only the layout's own children. getUncheckedItems starts reading at these
     * indexes. For example, if the layout puts 13 boxes in the physical grid and two custom
     * symptoms are added, only children 13 and 14 feed the ignore list.
     */
    private int numPhysicalPreSets;
    private int numEmotionalPreSets;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_graphs_addremove);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lhtestCheck = findViewById(R.id.graphs_lhtest_checkbox);
        intercourseCheck = findViewById(R.id.graphs_intercourse_checkbox);
        pregtestCheck = findViewById(R.id.graphs_pregtest_checkbox);
        basaltempCheck = findViewById(R.id.graphs_basaltemp_checkbox);

        bloatingCheck = findViewById(R.id.graphs_bloating_checkbox);
        acneCheck = findViewById(R.id.graphs_acne_checkbox);
        constipatedCheck = findViewById(R.id.graphs_constipated_checkbox);
        breasttenderCheck = findViewById(R.id.graphs_breasttender_checkbox);
        cravingsCheck = findViewById(R.id.graphs_cravings_checkbox);
        crampsCheck = findViewById(R.id.graphs_cramps_checkbox);
        dizzyCheck = findViewById(R.id.graphs_dizzy_checkbox);
        diarrheaCheck = findViewById(R.id.graphs_diarrhea_checkbox);
        headacheCheck = findViewById(R.id.graphs_headache_checkbox);
        fatigueCheck = findViewById(R.id.graphs_fatigue_checkbox);
        nauseaCheck = findViewById(R.id.graphs_nausea_checkbox);
        jointpainCheck = findViewById(R.id.graphs_jointpain_checkbox);
        weightgainCheck = findViewById(R.id.graphs_weightgain_checkbox);

        focusCheck = findViewById(R.id.graphs_focus_checkbox);
        anxietyCheck = findViewById(R.id.graphs_anxiety_checkbox);
        insomniaCheck = findViewById(R.id.graphs_insomnia_checkbox);
        cryingCheck = findViewById(R.id.graphs_crying_checkbox);
        socialCheck = findViewById(R.id.graphs_social_checkbox);
        moodCheck = findViewById(R.id.graphs_mood_checkbox);

        observationGrid = findViewById(R.id.observations_grid);
        physicalGrid = findViewById(R.id.physical_grid);
        emotionalGrid = findViewById(R.id.emotional_grid);
        medicationGrid = findViewById(R.id.medication_grid);

        // Must be loaded before initCheckboxes, which reads every field of it to set the initial
        // box states.
        graphOptions = userController.getGraphCustomOptions();


        // The listener ignores which box changed and what its new state is; any change re-saves
        // the complete set of options.
        checkChange = new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                saveGraphOptions();
            }
        };

        // Initialize Checkboxes
        initCheckboxes();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        GraphsAddRemoveActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Subtracts three grid margins from the screen width in pixels and halves the rest with
        // integer division, then converts the result to dp and caps it at 200. For example, a 1080
        // px screen with a 16 px margin gives (1080 - 48) / 2 = 516 px before conversion.
        int gridMargin = Math.round(getResources().getDimension(R.dimen.grid1));
        int width = (displayMetrics.widthPixels - (3 * gridMargin));
        int w = Math.round(PixelUtils.dpFromPx(this, width / 2));
        w = Math.min(w, 200);
        // The same width and fixed arguments are applied to all four grids. This runs after
        // initCheckboxes, so the appended custom boxes are already in the grids.
        GridMarginUtils.distributeGridLayoutMargins(observationGrid, w, 40, 2, 2, 8, true);
        GridMarginUtils.distributeGridLayoutMargins(physicalGrid, w, 40, 2, 2, 8, true);
        GridMarginUtils.distributeGridLayoutMargins(emotionalGrid, w, 40, 2, 2, 8, true);
        GridMarginUtils.distributeGridLayoutMargins(medicationGrid, w, 40, 2, 2, 8, true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Rewrites every field rather than only the one that changed, so the saved options always
     * mirror the full screen. Each call then persists the object through userController.
     */
    private void saveGraphOptions()
    {

        graphOptions.intercourse = intercourseCheck.isChecked();
        graphOptions.lhTesting = lhtestCheck.isChecked();
        graphOptions.pregnancyTesting = pregtestCheck.isChecked();
        graphOptions.basalBodyTemperature = basaltempCheck.isChecked();


        graphOptions.acne = acneCheck.isChecked();
        graphOptions.bloating = bloatingCheck.isChecked();
        graphOptions.breastTenderness = breasttenderCheck.isChecked();
        graphOptions.constipated = constipatedCheck.isChecked();
        graphOptions.cramps = crampsCheck.isChecked();
        graphOptions.cravings = cravingsCheck.isChecked();
        graphOptions.diarrhea = diarrheaCheck.isChecked();
        graphOptions.dizzySpells = dizzyCheck.isChecked();
        graphOptions.fatigue = fatigueCheck.isChecked();
        graphOptions.headache = headacheCheck.isChecked();
        graphOptions.jointMusclePain = jointpainCheck.isChecked();
        graphOptions.nausea = nauseaCheck.isChecked();
        graphOptions.weightGain = weightgainCheck.isChecked();

        // Only children from numPhysicalPreSets onward are custom boxes; the fixed ones are
        // already stored in the boolean fields above.
        graphOptions.ignoredPhysicalSymptoms = getUncheckedItems(physicalGrid, numPhysicalPreSets);

        graphOptions.anxiety = anxietyCheck.isChecked();
        graphOptions.cantFocus = focusCheck.isChecked();
        graphOptions.cryingSpells = cryingCheck.isChecked();
        graphOptions.insomnia = insomniaCheck.isChecked();
        graphOptions.socialWithdrawal = socialCheck.isChecked();
        graphOptions.moodSwings = moodCheck.isChecked();

        graphOptions.ignoredEmotionalSymptoms = getUncheckedItems(emotionalGrid, numEmotionalPreSets);

        // Index 0 treats every child of the medication grid as a custom entry, because that grid's
        // boxes are read only through their tags.
        graphOptions.ignoredMedications = getUncheckedItems(medicationGrid, 0);

        userController.setGraphOptions(graphOptions);
    }

    /**
     * Walks the grid's children from index to the end and collects the tag of each unchecked box.
     * The tag is the symptom name set in addBoxToGrid. Every child in that range must be an
     * AppCompatCheckBox or the cast throws. When index is at or past the child count, the result
     * is an empty list, which means nothing is ignored.
     */
    private List<String> getUncheckedItems(GridLayout gridLayout, int index)
    {
        List<String> uncheckedItems = new ArrayList<>();

        if (index < gridLayout.getChildCount()) {
            for (int i = index; i < gridLayout.getChildCount(); i++) {
                AppCompatCheckBox child = (AppCompatCheckBox) gridLayout.getChildAt(i);

                if (!child.isChecked()) {
                    uncheckedItems.add((String) child.getTag());
                }
            }
        }

        return uncheckedItems;
    }

    /**
     * Fixed boxes are set first. Then the preset counts are recorded, and only then are custom
     * boxes appended. That order is what lets getUncheckedItems separate layout boxes from
     * generated ones.
     */
    private void initCheckboxes()
    {

        initCheckBox(intercourseCheck, graphOptions.intercourse);
        initCheckBox(lhtestCheck, graphOptions.lhTesting);
        initCheckBox(pregtestCheck, graphOptions.pregnancyTesting);
        initCheckBox(basaltempCheck, graphOptions.basalBodyTemperature);

        initCheckBox(acneCheck, graphOptions.acne);
        initCheckBox(bloatingCheck, graphOptions.bloating);
        initCheckBox(breasttenderCheck, graphOptions.breastTenderness);
        initCheckBox(constipatedCheck, graphOptions.constipated);
        initCheckBox(crampsCheck, graphOptions.cramps);
        initCheckBox(cravingsCheck, graphOptions.cravings);
        initCheckBox(diarrheaCheck, graphOptions.diarrhea);
        initCheckBox(dizzyCheck, graphOptions.dizzySpells);
        initCheckBox(fatigueCheck, graphOptions.fatigue);
        initCheckBox(headacheCheck, graphOptions.headache);
        initCheckBox(jointpainCheck, graphOptions.jointMusclePain);
        initCheckBox(nauseaCheck, graphOptions.nausea);
        initCheckBox(weightgainCheck, graphOptions.weightGain);

        initCheckBox(anxietyCheck, graphOptions.anxiety);
        initCheckBox(focusCheck, graphOptions.cantFocus);
        initCheckBox(cryingCheck, graphOptions.cryingSpells);
        initCheckBox(insomniaCheck, graphOptions.insomnia);
        initCheckBox(socialCheck, graphOptions.socialWithdrawal);
        initCheckBox(moodCheck, graphOptions.moodSwings);

        // Taking these counts after the custom boxes were added would count them as presets and
        // drop them from the ignore lists.
        numPhysicalPreSets = physicalGrid.getChildCount();
        numEmotionalPreSets = emotionalGrid.getChildCount();

        // Each list is added only when user, its optionalObservations and the list itself are all
        // non-null. Otherwise the grid keeps just its layout children, and the matching ignore
        // list saves as empty.
        if (user != null && user.optionalObservations != null && user.optionalObservations.physicalSymptoms != null) {
            addCustomSymptomListToGrid(physicalGrid, user.optionalObservations.physicalSymptoms, graphOptions.ignoredPhysicalSymptoms);
        }

        if (user != null && user.optionalObservations != null && user.optionalObservations.emotionalSymptoms != null) {
            addCustomSymptomListToGrid(emotionalGrid, user.optionalObservations.emotionalSymptoms, graphOptions.ignoredEmotionalSymptoms);
        }

        if (user != null && user.optionalObservations != null && user.optionalObservations.medication != null) {
            addCustomSymptomListToGrid(medicationGrid, user.optionalObservations.medication, graphOptions.ignoredMedications);
        }
    }

    /**
     * Skips hidden entries, so they get no box and are never written to the ignore list.
     * ignoredSymptoms must be non-null because contains is called on it for each visible entry.
     */
    private void addCustomSymptomListToGrid(GridLayout parentGrid, List<? extends CustomSymptom> symptoms, List<String> ignoredSymptoms)
    {
        for (int index = 0; index < symptoms.size(); index++)
        {
            CustomSymptom symptom = symptoms.get(index);
            if (symptom.hidden) {
                continue;
            }
            // Matching uses name, not displayName. A symptom whose name appears in the ignore list
            // starts unchecked, and every other one starts checked.
            boolean checked = !ignoredSymptoms.contains(symptom.name);

            addBoxToGrid(parentGrid, symptom.displayName, symptom.name, checked);
        }
    }

    /**
     * Builds a box in code, styled with the dark colour resource, labelled with the display name
     * and tagged with the key name that getUncheckedItems later reads. It is 150 dp wide,
     * converted to pixels, and wraps its content in height.
     */
    private void addBoxToGrid(GridLayout parentGrid, String name, String tag, boolean checked)
    {
        AppCompatCheckBox checkbox = new AppCompatCheckBox(this);

        // Both state entries use the same colour, so the box tint looks the same whether it is
        // enabled or disabled.
        final ColorStateList tintList = new ColorStateList(
            new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
            },
            new int[]{
                ContextCompat.getColor(this, R.color.femmDark),
                ContextCompat.getColor(this, R.color.femmDark)
            }
        );
        CompoundButtonCompat.setButtonTintList(checkbox, tintList);
        checkbox.setTextColor(ContextCompat.getColor(this, R.color.femmDark));

        checkbox.setTag(tag);
        checkbox.setText(name);

        int w = Math.round(PixelUtils.pxFromDp(this, 150));
        checkbox.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The box is added before initCheckBox, so it is already a child of the grid when the
        // listener can first fire.
        parentGrid.addView(checkbox);
        initCheckBox(checkbox, checked);
    }

    /**
     * Sets the state before attaching the listener, so loading the initial values never triggers a
     * save.
     */
    private void initCheckBox(AppCompatCheckBox box, boolean state)
    {
        box.setChecked(state);
        box.setOnCheckedChangeListener(checkChange);
    }

    /**
     * The home button is the up arrow enabled in onCreate. It closes this screen, and the event is
     * still passed to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
