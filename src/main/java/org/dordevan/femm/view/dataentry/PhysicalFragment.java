/*
 * Shows a grid of physical-symptom toggle buttons for the current cycle day and saves every change
 * through the cycle controller. onViewCreated adds a button for each visible custom symptom whose
 * name is not in defaultTags. One shared listener on all grid children either opens
 * AddRemoveSymptomsActivity for the add/remove button or rewrites the day's whole symptom list
 * from the checked buttons. onActivityResult syncs the custom buttons after editing, and onStart
 * re-applies stored selections with ignoreButtonCheckEvents raised so that no writes are
 * triggered.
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

public class PhysicalFragment extends BaseDayFragment {

    private GridLayout grid1;
    private CustomSymptomComparotor comparator;
    private List<CustomSymptom> customPhysicalSymptoms;

    private View infoIconView1;
    CompoundButton.OnCheckedChangeListener listener;

    /**
     * Custom entries carrying one of these names are skipped when buttons are added and ignored in
     * onActivityResult, so they never produce a duplicate button and hiding or renaming them
     * removes or relabels nothing here.
     */
    private List<String> defaultTags = new ArrayList<>(Arrays.asList(
            "dizzy_spells",
            "bloating",
            "cramps",
            "headache",
            "nausea",
            "breast_tenderness",
            "acne",
            "muscle_pain",
            "cravings",
            "diarrhea",
            "weight_gain",
            "fatigue",
            "constipated"
    ));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_observations_physical, container,
                false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        grid1 = view.findViewById(R.id.dataEntryGrid1);
        comparator = new CustomSymptomComparotor();
        // Sorting a new ArrayList copy leaves the order of the user's own list unchanged.
        customPhysicalSymptoms = new ArrayList<>(user.optionalObservations.physicalSymptoms);
        Collections.sort(customPhysicalSymptoms, comparator);

        // insert custom symptoms
        for (int i = 0; i < customPhysicalSymptoms.size(); i++) {
            CustomSymptom customSymptom = customPhysicalSymptoms.get(i);
            // Skips hidden symptoms and default names. Since the list is sorted and each button
            // goes just before the last child, custom buttons end up in sorted order ahead of the
            // edit button.
            if (!customSymptom.hidden && defaultTags.indexOf(customSymptom.name) < 0) {
                ToggleLabelButton toggleButton = new ToggleLabelButton(getContext(), customSymptom.displayName,
                        R.drawable.physical_custom_inactive, R.drawable.physical_custom_active);
                toggleButton.setTag(customSymptom.name);
                grid1.addView(toggleButton, grid1.getChildCount() - 1);	// inserts custom button after last default button but before 'edit' button
            }
        }

        final ToggleLabelButton editButton = getView().findViewById(R.id.addRemoveButton);

        listener = (buttonView, isChecked) -> {
                // ignore any Button check events while updating states
                if (!ignoreButtonCheckEvents) {
                    if (buttonView == editButton.toggleButton) {
                        Intent intent = new Intent(getActivity(), AddRemoveSymptomsActivity.class);
                        // No "type" extra is added here, unlike on the medication screen; the
                        // result arrives in onActivityResult under request code 1.
                        startActivityForResult(intent, 1);
                    } else {
                        trackPhysicalSymptomButtonClick(buttonView);
                        // The whole list is rebuilt from all checked buttons rather than only the
                        // one that changed.
                        setPhysicalSymptoms();
                    }
                }
        };

        // Every child, the edit button included, is cast to ToggleLabelButton, so the grid must
        // hold only those.
        for (int i = 0; i < grid1.getChildCount(); i++) {
            ((ToggleLabelButton) grid1.getChildAt(i)).setOnCheckedChangeListener(listener);
        }

        // info button
		infoIconView1 = view.findViewById(R.id.categoryInfo1);
		initInfoButton(infoIconView1, Constants.getBaseUrl() + "observation-physical.html");

        calculateMargins();
    }

    /**
     * Linear search that maps a compound button back to its wrapper in the grid; returns null when
     * none matches.
     */
    private ToggleLabelButton findByCompoundButton(CompoundButton buttonView) {
        for (int i = 0; i < grid1.getChildCount(); i++) {
            ToggleLabelButton tb = (ToggleLabelButton) grid1.getChildAt(i);
            if (tb.toggleButton == buttonView)
                return tb;
        }
        return null;
    }

    private void trackPhysicalSymptomButtonClick(CompoundButton buttonView) {

        ToggleLabelButton labelButton = findByCompoundButton(buttonView);
        if (labelButton == null) {
            return;
        }

        Bundle params = new Bundle();
        params.putBoolean("selected", buttonView.isChecked());
        params.putString("name", labelButton.getTag().toString());
    }

    /**
     * Picks 4 columns, or 5 when DeviceUtil reports a size above 1. It then sets the grid's column
     * count to the smaller of that and the number of children, and passes the same value to the
     * margin calculation: 3 children on a 5-column device give 3 columns, while 15 children give
     * 5.
     */
    private void calculateMargins() {
        int deviceSize = DeviceUtil.getDeviceSizeBasedOnDpWidth(getContext());
        int columnCount = 4;
        if (deviceSize > 1) {
            columnCount = 5;
        }
        int rowCount = Math.min(grid1.getChildCount(), columnCount);
        grid1.setColumnCount(rowCount);

        calculateMargins(this.grid1, rowCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs whatever the request or result code, reloading and re-sorting the user's symptoms
        // and matching buttons by their name tag.
        Log.v(this.getClass().getSimpleName(), "onActivityResult");
        customPhysicalSymptoms = new ArrayList<>(user.optionalObservations.physicalSymptoms);
        Collections.sort(customPhysicalSymptoms, comparator);

        // update custom symptom buttons after add/remove
        for (int i = 0; i < customPhysicalSymptoms.size(); i++) {
            CustomSymptom customSymptom = customPhysicalSymptoms.get(i);

            // ignore default symptoms
            if (defaultTags.indexOf(customSymptom.name) >= 0) {
                continue;
            }

            // A symptom that is now hidden loses its button, and its listener is cleared before
            // removal so the detached view no longer reports here.
            if (customSymptom.hidden) {
                ToggleLabelButton toggleButton = grid1.findViewWithTag(customSymptom.name);
                if (toggleButton != null) {
                    toggleButton.toggleButton.setOnCheckedChangeListener(null);
                    grid1.removeView(toggleButton);
                }
            } else {
                ToggleLabelButton toggleButton = grid1.findViewWithTag(customSymptom.name);
                // A visible symptom without a button gets a new one at the index
                // getPositionForNewSymptom returns, wired to the shared listener. An existing
                // button only has its label refreshed, so its checked state is kept.
                if (toggleButton == null) {
                    toggleButton = new ToggleLabelButton(getContext(), customSymptom.displayName,
                            R.drawable.physical_custom_inactive, R.drawable.physical_custom_active);
                    toggleButton.setTag(customSymptom.name);
                    final int insertIndex = getPositionForNewSymptom(grid1, customSymptom);
                    grid1.addView(toggleButton, insertIndex);
                    toggleButton.toggleButton.setOnCheckedChangeListener(listener);
                } else {
                    toggleButton.setLabel(customSymptom.displayName);
                }
            }
        }

        // Recomputed because the child count, and with it the column count, may have changed.
        calculateMargins();
    }

    @Override public void onStart() {
        super.onStart();
        restoreSelections(cycleController.getCurrentCycleDay());
    }

    /**
     * Builds a fresh list with one RealmString per checked button's tag, in grid order, and hands
     * it to the controller as the day's symptoms. If only the cramps and headache buttons are
     * checked, the list holds exactly those two tags.
     */
    private void setPhysicalSymptoms() {
        RealmList<RealmString> physicalSymptoms = new RealmList<>();
        for (int i = 0; i < grid1.getChildCount(); i++) {
            ToggleLabelButton tb = (ToggleLabelButton) grid1.getChildAt(i);
            if (tb.isChecked()) {
                String symptom = (String) tb.getTag();
                RealmString realmString = new RealmString();
                realmString.setValue(symptom);
                physicalSymptoms.add(realmString);
            }
        }

        cycleController.setCurrentCycleDatePhysicalSymptoms(physicalSymptoms);
    }

    @Override
    protected void restoreSelections(CycleDay currentDay) {
        // ignore any Button check events while updating states
        if (currentDay != null) {
            // Raised so the listener skips the writes that setChecked would trigger, then lowered
            // afterwards; a null day leaves the buttons unchanged.
            ignoreButtonCheckEvents = true;
            int count = grid1.getChildCount();
            for (int i = 0; i < count; i++) {
                ToggleLabelButton tb = (ToggleLabelButton) grid1.getChildAt(i);
                String tag = (String) tb.getTag();
                boolean state = RealmString.realmStringListContainsString(currentDay.realmGet$physicalSymptoms(), tag);
                // A day storing "constipation" rather than "constipated" still checks the
                // constipated button. The next save through setPhysicalSymptoms then stores
                // "constipated", because button tags are what get written.
                if ("constipated".equals(tag) && !state) {
                    state = RealmString.realmStringListContainsString(currentDay.realmGet$physicalSymptoms(), "constipation");
                }
                tb.setChecked(state);
            }
            ignoreButtonCheckEvents = false;
        }
    }
}
