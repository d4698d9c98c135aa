/*
 * Records a positive or negative LH test result for the current cycle day using two mutually
 * exclusive toggle buttons. Checking Positive stores true, checking Negative stores false, and
 * unchecking either stores null. restoreSelections pushes the stored value back onto the buttons
 * while ignoreButtonCheckEvents is set, so restoring saves nothing.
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
 * Observations for Luterine category
 */
public class LuterineFragment extends BaseDayFragment {


    private ToggleLabelButton luterinePositiveButton;
    private ToggleLabelButton luterineNegativeButton;
    private View infoIconView1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observations_luterine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayout grid1 = view.findViewById(R.id.dataEntryGrid1);
        calculateMargins(grid1, 2);

        luterinePositiveButton = view.findViewById(R.id.luterine_positive);
        luterineNegativeButton = view.findViewById(R.id.luterine_negative);

        luterinePositiveButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (!ignoreButtonCheckEvents) {
                // Raised before unchecking the other button, so that button's listener skips and
                // cannot store null over this value.
                ignoreButtonCheckEvents = true;
                Bundle params = new Bundle();
                params.putBoolean("selected", isChecked);

                if (isChecked) {

                    // unset other button
                    luterineNegativeButton.setChecked(false);
                }

                // Unchecking the positive button clears the result to null rather than storing
                // false.
                cycleController.setCurrentCycleDateLHTest(isChecked ? true : null);

                ignoreButtonCheckEvents = false;
            }
        });

        luterineNegativeButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (!ignoreButtonCheckEvents) {
                ignoreButtonCheckEvents = true;
                Bundle params = new Bundle();
                params.putBoolean("selected", isChecked);

                if (isChecked) {

                    // unset other button
                    luterinePositiveButton.setChecked(false);
                }

                // Checking Negative stores false; unchecking it stores null, so clearing the
                // answer never records a positive result.
                cycleController.setCurrentCycleDateLHTest(isChecked ? false : null);

                ignoreButtonCheckEvents = false;
            }
        });

        infoIconView1 = view.findViewById(R.id.categoryInfo1);
        initInfoButton(infoIconView1, Constants.getBaseUrl() + "observation-lh-testing.html");

        restoreSelections(cycleController.getCurrentCycleDay());
    }

    @Override
    protected void restoreSelections(CycleDay cycle) {

        if(cycle!= null){
            ignoreButtonCheckEvents = true;
            // Both buttons end unchecked when lhTesting is null; true checks only Positive, and
            // false checks only Negative.
            luterineNegativeButton.setChecked(cycle.lhTesting != null && !cycle.lhTesting);
            luterinePositiveButton.setChecked(cycle.lhTesting != null && cycle.lhTesting);
            ignoreButtonCheckEvents = false;
        }
    }
}
