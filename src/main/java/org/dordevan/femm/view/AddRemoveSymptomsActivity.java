/*
 * Lets the user edit one list of custom items: medications, emotional symptoms or physical
 * symptoms, chosen by the "type" intent extra. The matching list from user.optionalObservations
 * goes to either a medication adapter or a symptom adapter. Every listChanged callback from that
 * adapter passes the edited list to the matching userController update method. Each resume records
 * a screen event for the same type, and when the adapter hides its add view, the keyboard is
 * hidden.
 */
package org.dordevan.femm.view;

import android.os.Bundle;

import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.CustomItemsAdapter;
import org.dordevan.femm.adapter.CustomMedicationsAdapter;
import org.dordevan.femm.adapter.CustomSymptomsAdapter;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.model.vo.CustomSymptom;
import org.dordevan.femm.model.vo.Medication;

public class AddRemoveSymptomsActivity extends BaseAddRemoveActivity implements CustomItemsAdapter.AddViewHiddenListener {

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only "medication" and "emotional" are matched; any other value, including a missing
        // extra, falls through to physical symptoms.
        type = getIntent().getStringExtra("type");
        if ("medication".equals(type)) {
            List<Medication> medications = user.optionalObservations.medication;
            CustomMedicationsAdapter adapter = new CustomMedicationsAdapter(medications, getString(R.string.add_new_medication_title));
            adapter.setMedicationListEditListener(new CustomMedicationsAdapter.MedicationListEditListener() {
                @Override
                public void listChanged(List<Medication> medications) {
                    userController.updateCustomMedications(medications);
                }
            });
            adapter.setAddViewHiddenListener(this);
            listView.setAdapter(adapter);

        } else {
            List<CustomSymptom> symptoms;
            String placeholder;
            int blankIconRes;
            if ("emotional".equals(type)) {
                symptoms = user.optionalObservations.emotionalSymptoms;
                placeholder = getString(R.string.add_new_emotional_symptom_title);
                blankIconRes = R.drawable.emotional_custom_small;
            } else {
                symptoms = user.optionalObservations.physicalSymptoms;
                placeholder = getString(R.string.add_new_physical_symptom_title);
                blankIconRes = R.drawable.physical_custom_small;
            }

            // Emotional and physical lists share this adapter class and the add icon, and differ
            // only in source list, placeholder text and blank icon resource.
            CustomSymptomsAdapter adapter = new CustomSymptomsAdapter(symptoms, R.drawable.icon_add, placeholder, blankIconRes);
            adapter.setSymptomListEditListener(new CustomSymptomsAdapter.SymptomListEditListener() {
                @Override
                public void listChanged(List<CustomSymptom> symptoms) {
                    // type is checked again inside the callback because one listener serves both
                    // symptom kinds.
                    if ("emotional".equals(type)) {
                        userController.updateCustomEmotionalSymptoms(symptoms);
                    } else {
                        userController.updateCustomPhysicalSymptoms(symptoms);
                    }
                }
            });
            adapter.setAddViewHiddenListener(this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs on every resume, so returning to this screen records the event again.
        if ("medication".equals(type)) {
            track(AnalyticsEvent.ADD_CUSTOM_MEDICATION_SCREEN, null);
        } else if ("emotional".equals(type)) {
            track(AnalyticsEvent.ADD_CUSTOM_EMOTION_SCREEN, null);
        } else {
            track(AnalyticsEvent.ADD_CUSTOM_PHYSICAL_SCREEN, null);
        }
    }

    @Override
    public void addViewHidden() {
        hideKeyboard();
    }
}
