/*
 * Validates form fields while the user types and shows the result. initFormElement wires a plain
 * EditText: its watcher toggles a separate label and calls validate, which tints the field and
 * fills a separate error TextView. initTextInputLayout wires a TextInputLayout instead and calls
 * validateTextInputLayout, which uses the layout's own error display. Both dispatch on
 * ValidationType to validateEmail, validatePassword or validateYear, each of which returns a
 * validity flag and a message. initEditTextLabelCapitalization records each layout's original hint
 * in hintDictionary and swaps between it and an upper-cased copy as focus and content change.
 */
package org.dordevan.femm.view;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.dordevan.femm.R;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.utils.ValidationResult;

public class BaseFormActivity extends BaseActivity {

    /**
     * Keys are the layouts passed to initEditTextLabelCapitalization; each value is the layout's
     * hint at that call, used to restore the mixed-case text.
     */
    protected HashMap<View, String> hintDictionary = new HashMap<>();

    protected enum ValidationType {
        NAME,
        EMAIL,
        PASSWORD,
        PASSWORD_OR_BLANK,
        YEAR
    }

    protected void initFormElement(final EditText formElementEditText, final TextView formElementLabelText, final TextView formElementErrorText, final ValidationType validationType) {
        formElementEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) { }
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // INVISIBLE rather than GONE keeps the label's space, so the form does not shift
                // when the first character is typed or the last is deleted.
                formElementLabelText.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Validation runs on every text change, so errors show while the user is still
                // typing.
                validate(formElementEditText, validationType, formElementErrorText);
            }
        });
    }

    protected void initTextInputLayout(final TextInputLayout textInputLayout, final ValidationType validationType) {
        textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                validateTextInputLayout(textInputLayout, validationType);
            }
        });
    }

    public boolean validateTextInputLayout(TextInputLayout formElementTextInputLayout, ValidationType validationType) {
        // Starts as valid with an empty message, so a type with no case below, such as NAME,
        // always passes.
        ValidationResult validationResult = new ValidationResult(true, "");
        String enteredText = formElementTextInputLayout.getEditText().getText().toString();
        switch (validationType) {
            case EMAIL:
                validationResult = validateEmail(enteredText);
                break;
            case PASSWORD:
                validationResult = validatePassword(enteredText);
                break;
            case PASSWORD_OR_BLANK:
                // Passing true makes an empty field valid, while any non-empty text must still
                // meet the password length limits.
                validationResult = validatePassword(enteredText, true);
                break;
            case YEAR:
                validationResult = validateYear(enteredText);
                break;
            default:
                break;
        }

        // A valid result disables the error, which clears it from the layout; an invalid one
        // enables the error and then sets its message.
        formElementTextInputLayout.setErrorEnabled(!validationResult.valid);
        if (!validationResult.valid){
            formElementTextInputLayout.setError(validationResult.error);
        }

        return validationResult.valid;
    }

    public boolean validate(EditText formElementEditText, ValidationType validationType, TextView formElementErrorText) {
        // Types with no case in this switch keep this valid default.
        ValidationResult validationResult = new ValidationResult(true, "");
        String enteredText = formElementEditText.getText().toString();
        switch (validationType) {
            case EMAIL:
                validationResult = validateEmail(enteredText);
                break;
            case PASSWORD:
                validationResult = validatePassword(enteredText);
                break;
            case YEAR:
                validationResult = validateYear(enteredText);
        }

        showValidationResults(formElementEditText, formElementErrorText, validationResult.valid, validationResult.error);
        return validationResult.valid;
    }

    public void showValidationResults(EditText formElementEditText, TextView formElementErrorText, boolean valid, String error) {
        if (!valid) {
            // SRC_IN recolours the background drawable in the error colour while keeping its
            // shape; clearColorFilter restores the original drawable colour.
            formElementEditText.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.formError), PorterDuff.Mode.SRC_IN);
        } else {
            formElementEditText.getBackground().clearColorFilter();
        }

        // The error view is hidden rather than removed when the value is valid, so the layout does
        // not reflow; its text is still replaced with whatever message came back.
        formElementErrorText.setVisibility(valid ? View.INVISIBLE : View.VISIBLE);
        formElementErrorText.setText(error);
    }

    public ValidationResult validateEmail(String email) {
        // An empty string is not null, so it reaches the pattern, fails it, and gets the
        // invalid-email message.
        if (email == null) {
            return new ValidationResult(false, getString(R.string.validation_email_required));
        } else {
            // The message is attached whatever the outcome; callers show it only when the flag is
            // false.
            return new ValidationResult(Patterns.EMAIL_ADDRESS.matcher(email).matches(), getString(R.string.validation_email_invalid));
        }
    }

    public ValidationResult validatePassword(String password) {
        return validatePassword(password, false);
    }

    public ValidationResult validatePassword(String password, boolean passwordBlankEntered) {
        // Null and empty are treated alike; they pass only when passwordBlankEntered is true.
        if (password == null || "".equals(password)) {
            if (passwordBlankEntered){
                return new ValidationResult(true, "");
            } else {
                return new ValidationResult(false, getString(R.string.validation_password_required));
            }
        }
        // Both bounds are inclusive, so lengths 6 through 30 pass. A 5-character password fails
        // here, and a 31-character one fails at the next check.
        if (password.length() < 6) {
            return new ValidationResult(false, getString(R.string.validation_password_too_short));
        }
        if (password.length() > 30) {
            return new ValidationResult(false, getString(R.string.validation_password_too_long));
        }

        return new ValidationResult(true, "");
    }

    /**
     * With current year Y, the accepted range is 1900 through Y-13. Y-12 fails the age check, Y+1
     * fails the future check, and 1899 fails the lower bound.
     */
    public ValidationResult validateYear(String yearOfBirthText){
        try{
            Integer currentYear = DateUtils.getCurrentYear();
            // parseInt throws for empty text, non-digits or values outside int range, and the
            // catch below turns that into the non-numeric message; a signed value such as "-5"
            // parses and then fails the 1900 check.
            Integer year = Integer.parseInt(yearOfBirthText);
            if (year < 1900){
                return new ValidationResult(false, getString(R.string.year_birth_too_old_error_message));
            }
            if (year > currentYear){
                return new ValidationResult(false, getString(R.string.invalid_future_year_error_message));
            }

            if (currentYear - year < 13){
                return new ValidationResult(false, getString(R.string.year_birth_error_message));
            }
        } catch(NumberFormatException e){
            return new ValidationResult(false, getString(R.string.year_birth_non_numeric_error_message));
        }

        return new ValidationResult(true, "");
    }

    protected void initEditTextLabelCapitalization(final TextInputLayout textInputLayout) {
        // The hint is captured once, here, so it must already be set on the layout; a null hint
        // would make toString throw.
        hintDictionary.put(textInputLayout, textInputLayout.getHint().toString());

        final EditText editText = textInputLayout.getEditText();

        // This replaces any focus listener already set on the EditText.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is upper-cased while the field has focus or holds text, and goes back
                // to the stored original only when both are false.
                setHintCapitalization(textInputLayout, hasFocus || editText.getText().length() > 0);
            }
        });
    }

    private void setHintCapitalization(TextInputLayout textInputLayout, boolean allCaps) {
        if (allCaps){
            // The upper-cased text replaces the live hint, uses the default locale, and the
            // original survives only in hintDictionary; a layout never registered there would have
            // its hint set to null on restore.
            textInputLayout.setHint(textInputLayout.getHint().toString().toUpperCase());
        } else {
            textInputLayout.setHint(hintDictionary.get(textInputLayout));
        }
    }
}
