/*
 * Lists user-defined medications. Deleting one sets its hidden flag, and the visible items list
 * keeps only entries that are not hidden. Save either changes the edited Medication in place or,
 * for a new entry, revives a stored one whose name matches ignoring case, or else adds it under a
 * generated name. It then refilters and reports the full list to the MedicationListEditListener.
 * Each row's form is a single name field, and its save button follows a 1-to-20-character rule.
 */
package org.dordevan.femm.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.Medication;
import org.dordevan.femm.utils.CustomNameGenerator;

/**
 * Custom Medications adapter implementation, the Medication twin of CustomSymptomsAdapter.
 */
public class CustomMedicationsAdapter
        extends CustomItemsAdapter<Medication, CustomMedicationsAdapter.ViewHolder> {

    /**
     * Null until set, and every report checks for null, so with no listener changes stay only in
     * allItems.
     */
    private MedicationListEditListener medicationListEditListener;

    public CustomMedicationsAdapter(List<Medication> medications, String placeholder) {
        super(medications, R.drawable.icon_add, placeholder, R.drawable.medication_custom_inactive);

        // Filter at once so medications already marked hidden never show up.
        performFiltering();
    }

    /**
     * Rebuilds the visible list from allItems, leaving out hidden entries.
     */
    protected void performFiltering() {

        // A fresh list is built on each call, so after the constructor items no longer shares
        // allItems' instance.
        ArrayList<Medication> values = new ArrayList<>();

        for (Medication item : allItems) {
            if (!item.hidden) {
                values.add(item);
            }
        }

        items = values;

        notifyDataSetChanged();
    }

    @Override
    public CustomMedicationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_list_item, parent, false);

        return new CustomMedicationsAdapter.ViewHolder(v);
    }

    public interface MedicationListEditListener {

        /**
         * Receives allItems itself, with hidden entries included.
         */
        public void listChanged(List<Medication> medications);
    }

    public void setMedicationListEditListener(MedicationListEditListener medicationListEditListener) {
        this.medicationListEditListener = medicationListEditListener;
    }

    /**
     * A negative position means a new medication; an edited one was already changed in place.
     */
    private void saveMedication(int position, Medication medication) {

        if (position < 0) {

            boolean mapped = false;

            // Names are compared ignoring case; a match, even a hidden one, is revived instead of
            // adding a duplicate.
            for (Medication actualMedication : allItems) {
                // Example: adding "Iron" while a hidden "iron" is stored renames that entry to
                // "Iron" and shows it again, and nothing new is added.
                if (actualMedication.displayName.toLowerCase().equals(medication.displayName.toLowerCase())) {
                    mapped = true;
                    actualMedication.displayName = medication.displayName;
                    actualMedication.hidden = false;
                    break;
                }
            }

            if (!mapped) {
                // Only a truly new entry gets a generated name; a revived entry keeps the name it
                // had.
                medication.name = CustomNameGenerator.generateName();
                allItems.add(medication);
            }
        }

        // Refiltering also runs after an edit, so the edited row is rebound with its new name.
        performFiltering();

        if (medicationListEditListener != null) {
            // The listener gets the full list, hidden entries included.
            medicationListEditListener.listChanged(allItems);
        }
    }

    class ViewHolder extends CustomItemsAdapter<Medication, ViewHolder>.ViewHolder {

        private View view;

        private EditText mNameField;
        private Button mSaveButton;

        public ViewHolder(View v) {
            // simple_add_item is the form layout that the base holder inflates into the row.
            super(v, R.layout.simple_add_item);

            view = v;

            // The fields belong to the inflated form, so they are looked up in mView, not in the
            // row.
            mNameField = mView.findViewById(R.id.nameField);
            mSaveButton = mView.findViewById(R.id.saveButton);

            mNameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Do nothing
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Do nothing
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The length rule is checked again after every change to the text.
                    updateSaveButton();
                }
            });

            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Editing uses the filtered items list; adding starts a new medication.
                    Medication medication = currentItemEditPos > -1
                            ? items.get(currentItemEditPos) : new Medication();

                    medication.displayName = mNameField.getText().toString();

                    // currentItemEditPos is -1 for the add row, and saveMedication treats that as
                    // a new medication.
                    saveMedication(currentItemEditPos, medication);

                    // Closing through setShowAddView also fires addViewHidden.
                    setShowAddView(false);
                }
            });

            // Sets the button from the field's text as it stands when the holder is created.
            updateSaveButton();
        }

        void updateSaveButton() {
            // Saving is allowed only for 1 to 20 characters.
            mSaveButton.setEnabled(mNameField.length() > 0 && mNameField.length() <= 20);
        }

        @Override
        void setItem(Medication item) {
            setText(item.displayName);
        }

        @Override
        void beginEditing() {

            // setText also triggers the watcher; updateSaveButton then runs once more explicitly.
            mNameField.setText(getItem().displayName);
            setFocusAndOpenKeyboard(mNameField, view.getContext());
            updateSaveButton();
        }

        @Override
        void onDelete(Medication item) {

            // Deleting only hides the medication.
            item.hidden = true;

            // Refiltering removes the row. The base delete handler then calls listChanged, which
            // reports the hidden flag to the listener.
            performFiltering();
        }

        @Override
        void beginAddNew() {

            // Clearing the field lets the watcher disable Save until a name is typed.
            mNameField.setText("");
            setFocusAndOpenKeyboard(mNameField, view.getContext());
        }

        @Override
        void listChanged() {

            if (medicationListEditListener != null) {
                // This only reports; the refiltering was already done by onDelete.
                medicationListEditListener.listChanged(allItems);
            }
        }
    }
}
