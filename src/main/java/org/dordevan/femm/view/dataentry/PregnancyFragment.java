/*
 * Records the current cycle day's pregnancy test with two mutually exclusive toggle buttons backed
 * by one nullable Boolean: true for positive, false for negative and null for no result. Each
 * button's listener unchecks the other button and writes the new value. restoreSelections sets
 * both buttons from the stored value. Both paths raise ignoreButtonCheckEvents, so programmatic
 * changes never re-enter the listeners.
 */
package org.dordevan.femm.view.dataentry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.Constants;
import org.dordevan.femm.view.components.ToggleLabelButton;
import org.dordevan.femm.view.fragments.BaseDayFragment;

public class PregnancyFragment extends BaseDayFragment {

    private View infoIconView1;

    private ToggleLabelButton pregnancyPositiveButton;
	private ToggleLabelButton pregnancyNegativeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observations_pregnancy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayout grid = view.findViewById(R.id.dataEntryGrid1);
        calculateMargins(grid, 2);

        pregnancyPositiveButton = view.findViewById(R.id.pregnancy_positive);
        pregnancyNegativeButton = view.findViewById(R.id.pregnancy_negative);

        pregnancyPositiveButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // ignore any Button check events while updating states
                if (!ignoreButtonCheckEvents) {
                    // Raised before the negative button is unchecked so that its listener makes no
                    // write of its own. Checking positive while negative is on silently unchecks
                    // negative and stores true; unchecking positive stores null.
                    ignoreButtonCheckEvents = true;
                    Bundle params = new Bundle();
                    params.putBoolean("selected", isChecked);
                    if (isChecked) {
                        pregnancyNegativeButton.setChecked(false);
                    }
                    cycleController.setCurrentCycleDatePregnancyTest(isChecked ? true : null);
                    ignoreButtonCheckEvents = false;
                }
        });

        pregnancyNegativeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {

                // ignore any Button check events while updating states
                if (!ignoreButtonCheckEvents) {
                    ignoreButtonCheckEvents = true;
                    Bundle params = new Bundle();
                    params.putBoolean("selected", isChecked);
                    if (isChecked) {
                        pregnancyPositiveButton.setChecked(false);
                    }
                    // Mirrors the positive button: checking stores false and unchecks positive,
                    // and unchecking stores null, so no selected button means no stored result.
                    cycleController.setCurrentCycleDatePregnancyTest(isChecked ? false : null);
                    ignoreButtonCheckEvents = false;
                }
        });

        // Loads the stored result once the view and its listeners are ready.
        restoreSelections(cycleController.getCurrentCycleDay());

        // info button
        infoIconView1 = view.findViewById(R.id.categoryInfo1);
        initInfoButton(infoIconView1, Constants.getBaseUrl() + "observation-pregnancy-testing.html");
    }

    @Override
    protected void restoreSelections(CycleDay currentDay) {
        // ignore any Button check events while updating states
        if (currentDay != null) {

            ignoreButtonCheckEvents = true;
            // The null check comes before unboxing: a null value leaves both buttons unchecked,
            // true checks only positive and false checks only negative.
            pregnancyNegativeButton.setChecked(currentDay.realmGet$pregnancyTest() != null &&
                    !currentDay.realmGet$pregnancyTest());
            pregnancyPositiveButton.setChecked(currentDay.realmGet$pregnancyTest() != null &&
                    currentDay.realmGet$pregnancyTest());

            ignoreButtonCheckEvents = false;
        }
    }
}
