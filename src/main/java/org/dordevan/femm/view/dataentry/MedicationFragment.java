/*
 * Shows a grid of medication toggle buttons for the current cycle day and saves every change
 * through the cycle controller. onViewCreated adds a button for each visible custom medication
 * from the user's list, sorted by the comparator, and attaches one shared listener to every grid
 * child. Toggling an ordinary button rewrites the day's whole medication list from the checked
 * buttons, while the add/remove button opens AddRemoveSymptomsActivity. onActivityResult then
 * syncs the grid with the edited list, and onStart copies stored selections back onto the buttons.
 * Each button's tag holds the medication name that gets stored.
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
import java.util.Collections;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.generics.RealmString;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.Medication;
import org.dordevan.femm.utils.Constants;
import org.dordevan.femm.utils.CustomSymptomComparotor;
import org.dordevan.femm.utils.DeviceUtil;
import org.dordevan.femm.view.AddRemoveSymptomsActivity;
import org.dordevan.femm.view.components.ToggleLabelButton;
import org.dordevan.femm.view.fragments.BaseDayFragment;

public class MedicationFragment extends BaseDayFragment {

    private GridLayout grid1;
    private CustomSymptomComparotor comparator;
    private List<Medication> customMedications;

    private View infoIconView1;
    /**
     * Shared by every button in the grid, including buttons added later in onActivityResult, so
     * all toggles pass through the same ignoreButtonCheckEvents check.
     */
    CompoundButton.OnCheckedChangeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observations_medication, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        grid1 = view.findViewById(R.id.dataEntryGrid1);
        comparator = new CustomSymptomComparotor();

        // Sorting a new ArrayList copy leaves the order of the user's own medication list
        // unchanged.
        customMedications = new ArrayList<>(user.optionalObservations.medication);
        Collections.sort(customMedications, comparator);

        hideSoftKeyboard();

        // insert custom symptoms
        for (int i = 0; i < customMedications.size(); i++) {
            Medication customSymptom = customMedications.get(i);
            // Hidden medications get no button. Because the list is sorted and each button goes
            // just before the last child, custom buttons keep sorted order: with A then B, A lands
            // before the edit button, then B lands between A and the edit button.
            if (!customSymptom.hidden) {
                ToggleLabelButton toggleButton = new ToggleLabelButton(getContext(), customSymptom.displayName,
                        R.drawable.medication_custom_inactive, R.drawable.medication_custom_active);
                toggleButton.setTag(customSymptom.name);
                grid1.addView(toggleButton, grid1.getChildCount() - 1);	// inserts custom button after last default button but before 'edit' button
            }
        }

        ToggleLabelButton editButton = getView().findViewById(R.id.addRemoveButton);

        // The flag is true while restoreSelections sets states, so restoring never opens the
        // activity or writes back. The edit button is recognised by comparing against its inner
        // toggleButton, the same comparison findByCompoundButton uses.
        listener = (buttonView, isChecked) -> {
                if (!ignoreButtonCheckEvents) {
                    if (buttonView == editButton.toggleButton) {
                        Intent intent = new Intent(getActivity(), AddRemoveSymptomsActivity.class);
                        // Tells the add/remove screen to edit medications; the result comes back
                        // to onActivityResult under request code 1.
                        intent.putExtra("type", "medication"); // @TODO constants
                        startActivityForResult(intent, 1);
                    } else {
                        trackMedicationButtonClick(buttonView);
                        // The whole list is rebuilt from all checked buttons rather than adding or
                        // removing only the one that changed.
                        setMedications();
                    }
                }
        };

        // Attached after the custom buttons are inserted so they are covered too; every child is
        // cast to ToggleLabelButton, so the grid must hold only those.
        for (int i = 0; i < grid1.getChildCount(); i++) {
            ((ToggleLabelButton) grid1.getChildAt(i)).setOnCheckedChangeListener(listener);
        }

        calculateMargins();

        // info button
        infoIconView1 = view.findViewById(R.id.categoryInfo1);
        initInfoButton(infoIconView1, Constants.getBaseUrl() + "observation-medication.html");
    }

    /**
     * Uses 4 columns, or 5 when DeviceUtil reports a size above 1. The value passed on as rowCount
     * is the smaller of the child count and the column count: 3 buttons on a 4-column device give
     * 3, while 9 buttons give 4.
     */
    private void calculateMargins() {
        int deviceSize = DeviceUtil.getDeviceSizeBasedOnDpWidth(getContext());
        int columnCount = 4;
        if (deviceSize > 1) {
            columnCount = 5;
        }
        int rowCount = Math.min(grid1.getChildCount(), columnCount);
        grid1.setColumnCount(columnCount);

        calculateMargins(this.grid1, rowCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(this.getClass().getSimpleName(), "onActivityResult");
        // Runs whatever the request or result code, reloading and re-sorting the user's
        // medications and matching buttons by their name tag.
        customMedications = new ArrayList<>(user.optionalObservations.medication);
        Collections.sort(customMedications, comparator);

        // update custom medication buttons after add/remove
        for (int i = 0; i < customMedications.size(); i++) {
            Medication customMedication = customMedications.get(i);
            // A medication that is now hidden loses its button, and its listener is cleared first
            // so the removed view no longer reports to this fragment.
            if (customMedication.hidden) {
                ToggleLabelButton toggleButton = grid1.findViewWithTag(customMedication.name);
                if (toggleButton != null) {
                    toggleButton.toggleButton.setOnCheckedChangeListener(null);
                    grid1.removeView(toggleButton);
                }
            } else {
                // A visible medication without a button gets a new one at the index
                // getPositionForNewSymptom returns, wired to the shared listener. An existing
                // button only has its label refreshed, so a rename shows without changing its
                // checked state.
                ToggleLabelButton toggleButton = grid1.findViewWithTag(customMedication.name);
                if (toggleButton == null) {
                    toggleButton = new ToggleLabelButton(getContext(), customMedication.displayName,
                            R.drawable.medication_custom_inactive, R.drawable.medication_custom_active);
                    toggleButton.setTag(customMedication.name);
                    final int insertIndex = getPositionForNewSymptom(grid1, customMedication);
                    grid1.addView(toggleButton, insertIndex);
                    toggleButton.toggleButton.setOnCheckedChangeListener(listener);
                } else {
                    toggleButton.setLabel(customMedication.displayName);
                }
            }
        }

        // Recomputed because adding or removing buttons changes the child count the margins depend
        // on.
        calculateMargins();
    }

    @Override public void onStart() {
        super.onStart();
        // Re-applies the stored states for the current day each time the fragment starts.
        restoreSelections(cycleController.getCurrentCycleDay());

        if (getUserVisibleHint()) {
            hideSoftKeyboard();
        }
    }

    /**
     * Builds a fresh list holding one RealmString per checked button, in grid order, with the
     * button's tag as its value. The controller receives it as the day's medications; with nothing
     * checked, an empty list is passed.
     */
    private void setMedications() {
        RealmList<RealmString> medications = new RealmList<>();
        for (int i = 0; i < grid1.getChildCount(); i++) {
            ToggleLabelButton tb = (ToggleLabelButton) grid1.getChildAt(i);
            if (tb.isChecked()) {
                String medication = (String) tb.getTag();
                RealmString realmString = new RealmString();
                realmString.setValue(medication);
                medications.add(realmString);
            }
        }

        cycleController.setCurrentCycleDateMedications(medications);
    }

    private void trackMedicationButtonClick(CompoundButton buttonView) {

        ToggleLabelButton labelButton = findByCompoundButton(buttonView);
        if (labelButton == null) {
            return;
        }

        Bundle params = new Bundle();
        params.putBoolean("selected", buttonView.isChecked());
        params.putString("name", labelButton.getTag().toString());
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

    @Override
    protected void restoreSelections(CycleDay currentDay) {
        // ignore any button check events while updating states
        if (currentDay != null) {
            // Raised so the listener skips the writes that setChecked would trigger, then lowered
            // afterwards; a null day leaves every button as it is. A button ends up checked only
            // if its tag appears in the day's list.
            ignoreButtonCheckEvents = true;
            int count = grid1.getChildCount();
            for (int i = 0; i < count; i++) {
                ToggleLabelButton tb = (ToggleLabelButton) grid1.getChildAt(i);
                String tag = (String) tb.getTag();
                boolean state = RealmString.realmStringListContainsString(currentDay.realmGet$medication(), tag);
                tb.setChecked(state);
            }
            ignoreButtonCheckEvents = false;
        }
    }
}
