/*
 * Records one bleeding level and one mucus type for the current cycle day, each chosen from its
 * own group of toggle buttons. Each group shares one listener. When a button is checked, the
 * listener unchecks the group's other buttons and stores the checked button's key; when it is
 * unchecked, it stores null. setBleeding and setMucus map a wrapped toggle back to its string key
 * by identity. restoreSelections runs at view creation and on every start; it clears both groups
 * and checks the buttons matching the stored keys with ignoreButtonCheckEvents set, so restoring
 * writes nothing back.
 */
package org.dordevan.femm.view.dataentry;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridLayout;

import dagger.Component;

import java.util.HashMap;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.Constants;
import org.dordevan.femm.view.components.ToggleLabelButton;
import org.dordevan.femm.view.fragments.BaseDayFragment;

/**
 * Observations for Fluids category
 */
public class FluidsFragment extends BaseDayFragment {


    private ToggleLabelButton bleedingLightButton;
    private ToggleLabelButton bleedingMediumButton;
    private ToggleLabelButton bleedingHeavyButton;
    private ToggleLabelButton bleedingSpottingButton;
    private ToggleLabelButton bleedingBrownButton;
    private ToggleLabelButton mucusDry;
    private ToggleLabelButton mucusPasty;
    private ToggleLabelButton mucusMoist;
    private ToggleLabelButton mucusSlippery;
    /**
     * Each array is one exclusive group: its listener unchecks the other members, and
     * restoreSelections clears the whole array before checking one.
     */
    private ToggleLabelButton[] bleedingButtons;
    private ToggleLabelButton[] mucusButtons;
    private HashMap<Component, String> bleedingHashMap;
    private View infoIconView1;
    private View infoIconView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observations_fluid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayout grid1 = view.findViewById(R.id.dataEntryGrid1);
        GridLayout grid2 = view.findViewById(R.id.dataEntryGrid2);
        calculateMargins(grid1, 5);
        calculateMargins(grid2, 4,5);

        bleedingLightButton = view.findViewById(R.id.bleeding_light);
        bleedingMediumButton = view.findViewById(R.id.bleeding_medium);
        bleedingHeavyButton = view.findViewById(R.id.bleeding_heavy);
        bleedingSpottingButton = view.findViewById(R.id.bleeding_spotting);
        bleedingBrownButton = view.findViewById(R.id.bleeding_brown);
        bleedingButtons = new ToggleLabelButton[] { bleedingLightButton, bleedingMediumButton, bleedingHeavyButton, bleedingSpottingButton, bleedingBrownButton };

        mucusDry = view.findViewById(R.id.mucus_dry);
        mucusPasty = view.findViewById(R.id.mucus_pasty);
        mucusMoist = view.findViewById(R.id.mucus_moist);
        mucusSlippery = view.findViewById(R.id.mucus_slippery);
        mucusButtons = new ToggleLabelButton[] { mucusDry, mucusPasty, mucusMoist, mucusSlippery };

        // keep buttons in a group, so there can be only one selected/highlighted at a time
        initBleedingButtonGroup(bleedingButtons);
        initMucusButtonGroup(mucusButtons);

        infoIconView1 = view.findViewById(R.id.categoryInfo1);
        infoIconView2 = view.findViewById(R.id.categoryInfo2);
        initInfoButton(infoIconView1, Constants.getBaseUrl() + "observation-bleeding.html");
        initInfoButton(infoIconView2, Constants.getBaseUrl() + "observation-mucus.html");

        // Restores after the listeners are attached; the ignore flag set inside restoreSelections
        // keeps these changes from being saved.
        restoreSelections(cycleController.getCurrentCycleDay());
    }


    private void initBleedingButtonGroup(ToggleLabelButton[] buttons) {

        // The lambda captures the buttons array, so the listener only unchecks members of the
        // group it was built for.
        CompoundButton.OnCheckedChangeListener listener = (compoundButton, isChecked) -> {

            if (!ignoreButtonCheckEvents) {
                trackBleedingButtonClick(compoundButton);
                if (isChecked) {
                    // unset all other buttons
                    for (ToggleLabelButton btn : buttons) {
                        if (btn.toggleButton != compoundButton) {
                            btn.setChecked(false, false);
                        }
                    }

                    // The key is stored after the loop, so it is the last value written for this
                    // change; e.g. checking Medium while Light is on ends with "medium".
                    setBleeding(compoundButton);
                }
                else{
                    // Unchecking the selected button leaves none checked, so the day's bleeding
                    // becomes null.
                    setBleeding(null);
                }
            }
        };
        // add same listener to all given buttons
        for (ToggleLabelButton button : buttons) {
            button.setOnCheckedChangeListener(listener);
        }
    }

    private void trackBleedingButtonClick(CompoundButton compoundButton) {
    }

    private void trackMucusButtonClick(CompoundButton compoundButton) {
    }

    private void initMucusButtonGroup(ToggleLabelButton[] buttons) {

        // Same pattern as the bleeding group: checking one mucus button unchecks the rest and
        // stores its key, and unchecking stores null.
        CompoundButton.OnCheckedChangeListener listener = (compoundButton, isChecked) -> {

            if (!ignoreButtonCheckEvents) {
                trackMucusButtonClick(compoundButton);
                if (isChecked) {
                    // unset all other buttons
                    for (ToggleLabelButton btn : buttons) {
                        if (btn.toggleButton != compoundButton) {
                            btn.setChecked(false, false);
                        }
                    }

                    setMucus(compoundButton);
                }
                else{
                    setMucus(null);
                }
            }
        };
        // add same listener to all given buttons
        for (ToggleLabelButton button : buttons) {
            button.setOnCheckedChangeListener(listener);
        }
    }
    /**
     * Calls setChecked only when the state differs, so a button already in the wanted state is
     * left untouched.
     */
    private void ensureToggleLabelButtonChecked(ToggleLabelButton button, boolean checked) {
        if (button.isChecked() != checked) {
            button.setChecked(checked);
        }
    }

    /**
     * Unchecks every button in the array; restoreSelections sets ignoreButtonCheckEvents first, so
     * these changes are not saved as null values.
     */
    private void clearToggleButtons(ToggleLabelButton[] buttons)
    {
        for (ToggleLabelButton toggleButton : buttons)
        {
            toggleButton.setChecked(false);
        }
    }

    /**
     * restore selections for the current cycle day
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the buttons follow the controller's current day.
        restoreSelections(cycleController.getCurrentCycleDay());
    }

    @Override
    public void restoreSelections(CycleDay cycle) {

        if (cycle!= null)
        {
            // Suppresses both group listeners, so the checks made in code below do not write back.
            ignoreButtonCheckEvents = true;
            Log.v(this.getClass().getSimpleName(), "cycleDateChanged " + cycle.date);

            // Clearing first means a null or unrecognized bleeding value leaves the whole group
            // unchecked.
            clearToggleButtons(this.bleedingButtons);

            if ("light".equals(cycle.bleeding)) {
                bleedingLightButton.setChecked(true);
            }
            else if ("medium".equals(cycle.bleeding)) {
                bleedingMediumButton.setChecked(true);
            }
            else if ("heavy".equals(cycle.bleeding)) {
                bleedingHeavyButton.setChecked(true);
            }
            else if ("spotting".equals(cycle.bleeding)) {
                bleedingSpottingButton.setChecked(true);
            }
            else if ("brown".equals(cycle.bleeding)) {
                bleedingBrownButton.setChecked(true);
            }

            // The mucus group is handled the same way; e.g. a cycle.mucus of "moist" leaves only
            // the Moist button checked.
            clearToggleButtons(this.mucusButtons);

            if ("dry".equals(cycle.mucus)) {
                mucusDry.setChecked(true);
            }
            else if ("pasty".equals(cycle.mucus)) {
                mucusPasty.setChecked(true);
            }
            else if ("moist".equals(cycle.mucus)) {
                mucusMoist.setChecked(true);
            }
            else if ("slippery".equals(cycle.mucus)) {
                mucusSlippery.setChecked(true);
            }

            ignoreButtonCheckEvents = false;
        }
    }

    /**
     * Maps the wrapped toggle to its key by identity; null, or a toggle outside the bleeding
     * group, gives a null key, and that null is stored as the day's bleeding.
     */
    public void setBleeding(CompoundButton button) {

        String keyNameBleeding = null;
        if (button == bleedingLightButton.toggleButton) {
            keyNameBleeding = "light";
        } else if (button == bleedingMediumButton.toggleButton) {
            keyNameBleeding = "medium";
        } else if (button == bleedingHeavyButton.toggleButton) {
            keyNameBleeding = "heavy";
        } else if (button == bleedingSpottingButton.toggleButton) {
            keyNameBleeding = "spotting";
        } else if (button == bleedingBrownButton.toggleButton) {
            keyNameBleeding = "brown";
        }

        cycleController.setCurrentCycleDateBleeding(keyNameBleeding);
    }

    /**
     * Same mapping for the mucus group; passing null clears the day's mucus value.
     */
    public void setMucus(CompoundButton button) {

        String keyNameMucus = null;
        if (button == mucusDry.toggleButton) {
            keyNameMucus = "dry";
        } else if (button == mucusPasty.toggleButton) {
            keyNameMucus = "pasty";
        } else if (button == mucusMoist.toggleButton) {
            keyNameMucus = "moist";
        } else if (button == mucusSlippery.toggleButton) {
            keyNameMucus = "slippery";
        }

        cycleController.setCurrentCycleDateMucus(keyNameMucus);
    }
}
