/*
 * Builds the emotional-symptom grid for one cycle day and records which symptoms are checked. When
 * the view is created, a button is added for each visible custom symptom. One shared listener
 * either opens the symptom picker (for the add/remove button) or rewrites the day's whole
 * emotional-symptom list from the checked buttons. When the picker returns, onActivityResult
 * removes, inserts or relabels custom buttons and recomputes the column count. onStart calls
 * restoreSelections, which pushes the stored list back onto the buttons while
 * ignoreButtonCheckEvents is set, so restoring does not write back to the controller.
 */
package org.dordevan.femm.view.dataentry;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridLayout;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.generics.RealmString;
import org.dordevan.femm.model.vo.CustomSymptom;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.Constants;
import org.dordevan.femm.utils.CustomSymptomComparotor;
import org.dordevan.femm.utils.DeviceUtil;
import org.dordevan.femm.view.AddRemoveSymptomsActivity;
import org.dordevan.femm.view.components.ToggleLabelButton;
import org.dordevan.femm.view.fragments.BaseDayFragment;

/**
 * Observations for Emotional category
 */
public class EmotionalFragment extends BaseDayFragment {

    private GridLayout grid1;
    private View infoIconView1;
    private CustomSymptomComparotor comparator;
    private List<CustomSymptom> customEmotionalSymptoms;
    /**
     * Names of symptoms whose buttons come from the layout itself; the custom-symptom loops skip
     * these, so they are never added a second time or removed.
     */
    private List<String> defaultTags = new ArrayList<String>(Arrays.asList("mood_swings", "social_withdrawal", "crying_spells", "insomnia", "anxiety", "cant_focus"));
    CompoundButton.OnCheckedChangeListener listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observations_emotional, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        grid1 = view.findViewById(R.id.dataEntryGrid1);
        comparator = new CustomSymptomComparotor();
        // Works on a sorted copy, so sorting does not reorder the user's stored list.
        customEmotionalSymptoms = new ArrayList<CustomSymptom>(user.optionalObservations.emotionalSymptoms);
        Collections.sort(customEmotionalSymptoms, comparator);

        for(int i = 0; i < customEmotionalSymptoms.size(); i++){
            CustomSymptom s = customEmotionalSymptoms.get(i);
            if(!s.hidden && defaultTags.indexOf(s.name) < 0) {
                ToggleLabelButton toggleLabelButton = new ToggleLabelButton(getContext(), s.displayName, R.drawable.emotional_custom_inactive, R.drawable.emotional_custom_active);
                toggleLabelButton.setTag(s.name);
                // Inserting at childCount - 1 puts each custom button before the grid's last
                // child, so that child stays at the end; e.g. with 7 children the new button goes
                // to index 6.
                grid1.addView(toggleLabelButton, grid1.getChildCount() - 1);
            }
        }

        final ToggleLabelButton addRemoveButton = getView().findViewById(R.id.addRemoveButton);

        // One listener serves every button in the grid, and it does nothing while
        // restoreSelections sets buttons in code.
        listener = (compoundButton, isChecked) -> {
            if (!ignoreButtonCheckEvents) {
                if(compoundButton == addRemoveButton.toggleButton){
                    Intent pickSymptomToHideIntent = new Intent(getActivity(), AddRemoveSymptomsActivity.class);
                    pickSymptomToHideIntent.putExtra("type", "emotional");
                    // Request code 1; onActivityResult does not check it and rebuilds the custom
                    // buttons on any return.
                    startActivityForResult(pickSymptomToHideIntent,1);
                }
                else {
                    trackEmotionalSymptomButtonClick(compoundButton);
                    setEmotionalSymptoms();
                }
            }
        };

        // Iterate over grid1 and add listener to each button
        for(int i = 0; i < grid1.getChildCount(); i++){
            ((ToggleLabelButton)grid1.getChildAt(i)).setOnCheckedChangeListener(listener);
        }

        // The column count depends on how many buttons the grid holds, so this runs after the
        // custom buttons have been added.
        calculateMargins();

        infoIconView1 = view.findViewById(R.id.categoryInfo1);
        initInfoButton(infoIconView1, Constants.getBaseUrl() + "observation-emotional.html");
    }

    /**
     * Maps a raw CompoundButton back to the grid child that wraps it, comparing by identity;
     * returns null when no child's toggleButton matches.
     */
    private ToggleLabelButton findByCompoundButton(CompoundButton compoundButton) {

        for(int i = 0; i < grid1.getChildCount(); i++) {
            ToggleLabelButton button = (ToggleLabelButton) grid1.getChildAt(i);
            if (button.toggleButton == compoundButton) {
                return button;
            }
        }

        return null;
    }

    private void trackEmotionalSymptomButtonClick(CompoundButton compoundButton) {

        // lookup selected button
        ToggleLabelButton button = findByCompoundButton(compoundButton);
        if (button == null) {
            return; // no button with this compoundButton found in grid1
        }
        Bundle params = new Bundle();
        params.putBoolean("selected", compoundButton.isChecked());
        params.putString("name", button.getTag().toString());
    }

    /**
     * Uses 5 columns when the device size class is above 1 and 4 otherwise, then caps that at the
     * child count; e.g. 3 buttons on a large device gives min(3, 5) = 3 columns.
     */
    private void calculateMargins() {

        // on larger devices use 5 columns instead of 4
        int columnCount = DeviceUtil.getDeviceSizeBasedOnDpWidth(getContext()) > 1 ? 5 : 4;

        // don't use more columns than there are buttons!
        columnCount = Math.min(grid1.getChildCount(), columnCount);

        // set column count
        grid1.setColumnCount(columnCount);
        calculateMargins(grid1, columnCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.v(this.getClass().getSimpleName(), "onActivityResult");

        // Re-reads the user's symptom list because the picker may have changed hidden flags or
        // names; requestCode and resultCode are not consulted.
        customEmotionalSymptoms = new ArrayList<CustomSymptom>(user.optionalObservations.emotionalSymptoms);
        Collections.sort(customEmotionalSymptoms, comparator);


        for(int i = 0; i < customEmotionalSymptoms.size(); i++){
            CustomSymptom s = customEmotionalSymptoms.get(i);

            // skip default tags
            if(defaultTags.indexOf(s.name) >= 0)
                continue;

            if(s.hidden){
                ToggleLabelButton btn = grid1.findViewWithTag(s.name);
                if(btn != null) {
                    // Detaching the listener before removal stops the removed button from
                    // reporting further check changes.
                    btn.toggleButton.setOnCheckedChangeListener(null);
                    grid1.removeView(btn);
                }
            }
            else {
                ToggleLabelButton btn = grid1.findViewWithTag(s.name);
                if(btn == null){
                    btn = new ToggleLabelButton(getContext(), s.displayName, R.drawable.emotional_custom_inactive, R.drawable.emotional_custom_active);
                    btn.setTag(s.name);
                    // New buttons are placed at the position getPositionForNewSymptom returns
                    // rather than appended, and they get the shared listener so they save like the
                    // others.
                    int index = getPositionForNewSymptom(grid1, s);
                    grid1.addView(btn, index);
                    btn.toggleButton.setOnCheckedChangeListener(listener);
                }
                else{
                    // An existing visible button keeps its position and checked state; only its
                    // label is refreshed.
                    btn.setLabel(s.displayName);
                }
            }
        }

        // Columns are recomputed because buttons may have been added or removed.
        calculateMargins();
    }


    /**
     * restore selections for the current cycle day
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the buttons show whichever day the controller currently holds.
        restoreSelections(cycleController.getCurrentCycleDay());
    }

    /**
     * Builds a fresh list from every checked button's tag and hands the whole list to the
     * controller, which replaces the day's previous emotional symptoms rather than adding to them.
     */
    private void setEmotionalSymptoms()
    {
        RealmList<RealmString> emotionalSymptoms = new RealmList<>();
        for (int i = 0; i < grid1.getChildCount(); i++) {
            ToggleLabelButton button = (ToggleLabelButton)grid1.getChildAt(i);
            if(button.isChecked()) {
                String label = (String)button.getTag();
                RealmString str = new RealmString();
                str.setValue(label);
                emotionalSymptoms.add(str);
            }
        }
        cycleController.setCurrentCycleDateEmotionalSymptoms(emotionalSymptoms);
    }

    @Override
    protected void restoreSelections(CycleDay cycleDay) {
        if(cycleDay != null){

            // Set before changing any button so the shared listener does not save each
            // intermediate state; a null day leaves the buttons as they are.
            ignoreButtonCheckEvents = true;
            // restore symptom buttons
            int childCount = grid1.getChildCount();
            for(int i=0; i < childCount; i++){
                ToggleLabelButton btn = (ToggleLabelButton)grid1.getChildAt(i);
                String tag = (String) btn.getTag();
                // A button ends up checked exactly when its tag appears in the day's stored list;
                // every other button is unchecked.
                boolean checked = RealmString.realmStringListContainsString(cycleDay.emotionalSymptoms, tag);
                btn.setChecked(checked);
            }
            ignoreButtonCheckEvents = false;
        }
    }
}
