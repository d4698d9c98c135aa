/*
 * Edits the current cycle day's free-text note, capped at 100 characters, and shows a live
 * character count. A text watcher writes each changed value to the cycle controller.
 * restoreSelections loads the stored note into the field only when it differs from what is shown.
 */
package org.dordevan.femm.view.dataentry;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.Constants;
import org.dordevan.femm.view.fragments.BaseDayFragment;

public class NotesFragment extends BaseDayFragment {

    EditText editText;
	TextView wordCountLabel;

    private View infoIconView1;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_observations_notes, container, false);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		editText = view.findViewById(R.id.editText);
		wordCountLabel = view.findViewById(R.id.wordCountLabel);

        // configure edit text control
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // setHorizontallyScrolling(false) comes after setSingleLine because single-line mode turns
        // horizontal scrolling on; in this order the keyboard keeps a Done action while the text
        // wraps over six lines.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setSingleLine(true);
        editText.setLines(6);
        editText.setHorizontallyScrolling(false);

        // limit input to 100 characters
        int maxLength = 100;
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);

        // update cycle object
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cycleController.getCurrentCycleDay() != null) {
                    String originalNotes = cycleController.getCurrentCycleDay().realmGet$note();
                    String newNotes = s.toString();

                    // Writes only on a real change. A null stored note with empty text is not
                    // saved, so no empty note gets created, while a stored "ab" followed by the
                    // text "abc" is saved. The count updates only while a current day exists.
                    if ((originalNotes == null && !"".equals(newNotes)) || (originalNotes != null && !originalNotes.equals(newNotes))) {
                        cycleController.setCurrentCycleDateNote(newNotes);
                    }
                    showNumChars(s.length());
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        // Runs after the watcher is attached, so the setText inside restoreSelections passes
        // through it; because the text then equals the stored note, nothing is written and only
        // the count updates.
        restoreSelections(cycleController.getCurrentCycleDay());

        // info button
        infoIconView1 = view.findViewById(R.id.categoryInfo1);
        initInfoButton(infoIconView1, Constants.getBaseUrl() + "observation-notes.html");
	}

	 @Override
	 protected void restoreSelections(CycleDay currentDay) {
		 if (currentDay != null && !editText.getText().toString().equals(currentDay.realmGet$note())) {
			 editText.setText(currentDay.realmGet$note());
			 showNumChars(editText.length());
		 }
	 }

	 private void showNumChars(int numChars) {
		 // The 100 matches maxLength above; 42 characters, for example, shows "42/100".
		 String text = numChars + "/100";
        wordCountLabel.setText(text);
	 }
}
