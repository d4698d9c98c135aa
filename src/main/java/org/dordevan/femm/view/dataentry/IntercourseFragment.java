/*
 * Records a yes/no intercourse answer for the current cycle day with two mutually exclusive toggle
 * buttons. Checking Yes stores true, checking No stores false, and unchecking either stores null,
 * so a day can also have no answer. restoreSelections checks the button that matches the stored
 * Boolean while ignoreButtonCheckEvents is set, so restoring saves nothing.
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

/**
 * Observations for Intercourse category
 */
public class IntercourseFragment extends BaseDayFragment {


    private ToggleLabelButton intercourseYesButton;
    private ToggleLabelButton intercourseNoButton;
    private View infoIconView1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observations_intercourse, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayout grid1 = view.findViewById(R.id.dataEntryGrid1);
        calculateMargins(grid1, 2);

        intercourseYesButton = view.findViewById(R.id.intercources_yes);
        intercourseNoButton = view.findViewById(R.id.intercources_no);

        intercourseYesButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (!ignoreButtonCheckEvents) {
                // Raised inside the listener so that unchecking the other button cannot run that
                // button's handler and overwrite this value.
                ignoreButtonCheckEvents = true;
                Bundle params = new Bundle();
                params.putBoolean("selected", isChecked);

                if (isChecked) {

                    // unset other button
                    intercourseNoButton.setChecked(false, false);
                }
                // true when checked and null when unchecked, which leaves the day with no recorded
                // answer.
                cycleController.setCurrentCycleDateIntercourse(isChecked ? true : null);
                ignoreButtonCheckEvents = false;
            }
        });

        intercourseNoButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (!ignoreButtonCheckEvents) {
                ignoreButtonCheckEvents = true;
                Bundle params = new Bundle();
                params.putBoolean("selected", isChecked);

                if (isChecked) {

                    // unset other button
                    intercourseYesButton.setChecked(false, false);
                }
                // Unchecking No stores null, not true, so clearing an answer never flips it to the
                // opposite value.
                cycleController.setCurrentCycleDateIntercourse(isChecked ? false : null);
                ignoreButtonCheckEvents = false;
            }
        });

        infoIconView1 = view.findViewById(R.id.categoryInfo1);
        initInfoButton(infoIconView1, Constants.getBaseUrl() + "observation-intercourse.html");

        restoreSelections(cycleController.getCurrentCycleDay());
    }

    @Override
    protected void restoreSelections(CycleDay cycle) {
        if(cycle!= null){
            ignoreButtonCheckEvents = true;
            // A null intercourse value leaves both buttons unchecked; e.g. false checks only No.
            intercourseNoButton.setChecked(cycle.intercourse != null && !cycle.intercourse);
            intercourseYesButton.setChecked(cycle.intercourse != null && cycle.intercourse);
            ignoreButtonCheckEvents = false;
        }
    }
}
