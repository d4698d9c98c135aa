/*
 * Lists custom symptoms in a recycler view and lets the user add, rename and soft-delete them
 * through an inline name field. Only entries not flagged hidden are shown. The full list lives in
 * allItems and the shown list in items, which performFiltering rebuilds from allItems whenever an
 * entry changes. Both lists hold the same objects, so an edit made through items also changes
 * allItems. Saves and deletes go through the ViewHolder, which calls back into saveSymptom or
 * performFiltering, and the optional SymptomListEditListener receives allItems after a save.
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
import org.dordevan.femm.model.vo.CustomSymptom;
import org.dordevan.femm.utils.CustomNameGenerator;

/**
 * Custom Symptoms adapter implementation
 */
public class CustomSymptomsAdapter
        extends CustomItemsAdapter<CustomSymptom, CustomSymptomsAdapter.ViewHolder> {

    /**
     * Optional; when it is null, saves and list changes are not reported anywhere.
     */
    private SymptomListEditListener symptomListEditListener;

    public CustomSymptomsAdapter(List<CustomSymptom> items, int defaultPosition, String emptyText, int layoutId) {
        super(items, defaultPosition, emptyText, layoutId);

        // Run once here so items holds only the visible entries before the first bind.
        performFiltering();
    }

    /**
     * Rebuilds items from allItems, keeping their order and dropping hidden entries, then redraws
     * the whole list; e.g. allItems [A, B(hidden), C] yields items [A, C].
     */
    protected void performFiltering() {

        ArrayList<CustomSymptom> values = new ArrayList<>();

        for (int loop = 0; loop < allItems.size(); loop++) {
            CustomSymptom item = allItems.get(loop);
            if (!item.hidden) {
                values.add(item);
            }
        }

        items = values;

        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CustomSymptomsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_list_item, parent, false);

        return new CustomSymptomsAdapter.ViewHolder(v);
    }

    public interface SymptomListEditListener {

        public void listChanged(List<CustomSymptom> list);
    }

    public void setSymptomListEditListener(SymptomListEditListener symptomListEditListener) {
        this.symptomListEditListener = symptomListEditListener;
    }

    /**
     * A negative position means a new entry. A position of zero or more means the click handler
     * has already renamed the object taken from items, so only refiltering and notifying remain.
     */
    private void saveSymptom(int position, CustomSymptom customSymptom) {

        if (position < 0) {

            boolean mapped = false;

            // Check for existing
            for (int loop = 0; loop < allItems.size(); loop++) {
                CustomSymptom customActualSymptom = allItems.get(loop);
                // Names are matched ignoring case, so adding "Cramps" when a hidden "cramps"
                // exists reuses that entry: its display name becomes "Cramps" and it is shown
                // again, with no new entry and no new generated name.
                if(customActualSymptom.displayName.toLowerCase().equals(customSymptom.displayName.toLowerCase())){
                    mapped = true;
                    customActualSymptom.displayName = customSymptom.displayName;
                    customActualSymptom.hidden = false;
                    break;
                }
            }

            // Only names with no match get a generated internal name and are appended to allItems;
            // the appended object is the one built in the click handler.
            if (!mapped) {
                customSymptom.name = CustomNameGenerator.generateName();
                allItems.add(customSymptom);
            }
        }

        performFiltering();

        // The listener receives the full list, hidden entries included.
        if (symptomListEditListener != null) {
            symptomListEditListener.listChanged(allItems);
        }
    }


    /**
     * Binds one row that shows a symptom and, in edit or add mode, an inline name field with a
     * save button whose enabled state follows the field length.
     */
    class ViewHolder extends CustomItemsAdapter<CustomSymptom, ViewHolder>.ViewHolder {

        private View view;

        private EditText mNameField;
        private Button mSaveButton;

        public ViewHolder(View v) {
            super(v, R.layout.simple_add_item);

            view = v;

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
                    // Re-evaluates the button after every edit, so the length limit applies as the
                    // user types.
                    updateSaveButton();
                }
            });

            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CustomSymptom customSymptom;

                    // Editing
                    if(currentItemEditPos > -1) {
                        // currentItemEditPos indexes the filtered items list, so the object edited
                        // is the shown one, which is also held in allItems.
                        customSymptom = items.get(currentItemEditPos);
                    }else{
                        // Adding
                        customSymptom = new CustomSymptom();
                    }

                    customSymptom.displayName = mNameField.getText().toString();

                    // Save this thing via the parent class
                    saveSymptom(currentItemEditPos, customSymptom);

                    setShowAddView(false);
                }
            });

            // Sets the initial enabled state, since the watcher only fires on later changes.
            updateSaveButton();
        }

        void updateSaveButton() {
            // Allows 1 to 20 characters: an empty field or a 21-character name disables saving.
            mSaveButton.setEnabled(mNameField.length() > 0 && mNameField.length() <= 20);
        }

        @Override
        void setItem(CustomSymptom item) {
            setText(item.displayName);
        }

        @Override
        void beginEditing() {

            // Prefills the field with the current name before focusing it; the explicit refresh
            // keeps the button in step with the new text.
            mNameField.setText(getItem().displayName);
            setFocusAndOpenKeyboard(mNameField, view.getContext());
            updateSaveButton();
        }

        @Override
        void onDelete(CustomSymptom item) {

            // Deletion only sets the hidden flag and leaves the entry in allItems, which is why
            // saving the same name later revives it instead of adding a duplicate.
            item.hidden = true;

            performFiltering();
        }

        @Override
        void beginAddNew() {

            // Clears text left from a previous edit; the watcher then disables the save button
            // because the field is empty.
            mNameField.setText("");
            setFocusAndOpenKeyboard(mNameField, view.getContext());
        }

        @Override
        void listChanged() {

            // Reports allItems, hidden entries included, to the listener when one is set.
            if (symptomListEditListener != null) {
                symptomListEditListener.listChanged(allItems);
            }
        }
    }
}
