/*
 * Collects name, email, password and birth year in one of two modes chosen by the UPDATE_USER
 * extra. Registration validates every field plus the terms box, starts
 * userController.doRegistration with this activity as the callback, and shows a progress view
 * until dataLoaded or dataDidNotLoad answers. Success finishes with a result asking the caller to
 * run onboarding. Edit mode hides the terms and register controls, prefills the fields from the
 * user, validates the password as PASSWORD_OR_BLANK, and saves through
 * userController.updateProfile before closing.
 */
package org.dordevan.femm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.service.CallbackHandler;
import org.dordevan.femm.utils.Constants;

/**
 * Activity with input fields to register a new account.
 */
public class RegisterActivity extends BaseFormActivity implements CallbackHandler {

    private View            progress;
    private TextInputLayout nameWrapper;
    private TextInputLayout emailWrapper;
    private TextInputLayout passwordWrapper;
    private TextInputLayout yearWrapper;
    private TextView        registerTermsLabel;
    private View            registerError;
    private ScrollView      rootScrollView;
    private CheckBox        termsCheckBox;
    private TextView        termsError;
    private Button          registerButton;
    private Button          doneButton;
    private View            requiredField;
    private View            profileImage;
    private View            profileHeadline;
    private View            registerHeadline;
    /**
     * Switches between registration and profile editing: it decides which controls show, the
     * password validation type, and whether the terms box is checked at all.
     */
    private boolean         updateExistingUser;

    public static Intent buildIntent(
            final Context context, final boolean updateUser) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(UPDATE_USER, updateUser);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        updateExistingUser = getIntent().getBooleanExtra(UPDATE_USER, false);
        progress = findViewById(R.id.register_progress);
        rootScrollView = findViewById(R.id.root_scroll_view);
        profileImage = findViewById(R.id.register_femm_logo);
        registerHeadline = findViewById(R.id.register_headline);
        profileHeadline = findViewById(R.id.profile_headline);
        requiredField = findViewById(R.id.required_field);

        nameWrapper = findViewById(R.id.name_wrapper);
        emailWrapper = findViewById(R.id.email_wrapper);
        passwordWrapper = findViewById(R.id.password_wrapper);
        yearWrapper = findViewById(R.id.year_wrapper);
        initTextInputLayouts(updateExistingUser);

        termsCheckBox = findViewById(R.id.terms_check_box);
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("selected", b);
                // Re-validates on every toggle, so the terms error shows or hides as soon as the
                // box changes.
                validateTermsAgreed();
            }
        });
        termsError = findViewById(R.id.terms_error_text);

        registerButton = findViewById(R.id.register_button);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerButtonClick();
            }
        });

        doneButton = findViewById(R.id.done_button);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doneButtonClick();
            }
        });

        registerTermsLabel = findViewById(R.id.register_terms_label);
        registerError = findViewById(R.id.register_account_error);
        initTermsLabel();

        initEditTextLabelCapitalization(nameWrapper);
        initEditTextLabelCapitalization(emailWrapper);
        initEditTextLabelCapitalization(passwordWrapper);
        initEditTextLabelCapitalization(yearWrapper);

        if (updateExistingUser) {
            termsCheckBox.setVisibility(View.INVISIBLE);
            registerTermsLabel.setVisibility(View.INVISIBLE);
            registerHeadline.setVisibility(View.INVISIBLE);
            requiredField.setVisibility(View.INVISIBLE);
            registerButton.setVisibility(View.INVISIBLE);
            profileImage.setVisibility(View.VISIBLE);
            profileHeadline.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            // Edit mode prefills name, email and birth year from the user; the password field is
            // left as the layout has it.
            nameWrapper.getEditText().setText(user.username);
            emailWrapper.getEditText().setText(user.email);
            yearWrapper.getEditText().setText(user.about.yearOfBirth);
            passwordWrapper.getEditText();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTextInputLayouts(boolean updateExistingUser){
        initTextInputLayout(nameWrapper, ValidationType.NAME);
        initTextInputLayout(emailWrapper, ValidationType.EMAIL);
        // Editing validates the password as PASSWORD_OR_BLANK, registration as PASSWORD;
        // validateAllFields must pick the same type.
        initTextInputLayout(passwordWrapper, updateExistingUser? ValidationType.PASSWORD_OR_BLANK : ValidationType.PASSWORD);
        initTextInputLayout(yearWrapper, ValidationType.YEAR);
    }

    private void initTermsLabel() {
        String termsLabel = registerTermsLabel.getText().toString();
        final String word_terms = getString(R.string.word_terms);
        int word_terms_position = termsLabel.indexOf(word_terms);
        if (word_terms_position > 0) {
            String newLabel = "";
            // Label before linked term
            newLabel += termsLabel.substring(0, word_terms_position);
            // Linked term
            newLabel += "<u>" + word_terms + "</u>";
            // Label after linked term
            newLabel += termsLabel.substring(word_terms_position + word_terms.length());
            // The two-argument Html.fromHtml overload exists from API 24 (N); older versions use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                registerTermsLabel.setText(Html.fromHtml(newLabel, Html.FROM_HTML_MODE_LEGACY));
            } else {
                registerTermsLabel.setText(Html.fromHtml(newLabel));
            }
        }
        final Activity activity = this;
        registerTermsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEBVIEW_ACTIVITY_URL, Constants.getBaseUrl() + "terms_of_use.html");
                intent.putExtra(WebViewActivity.WEBVIEW_SHOW_LOGO_TITLE, true);
                startActivity(intent);
            }
        });
    }

    private boolean validateTermsAgreed() {
        boolean termsAgreed = termsCheckBox.isChecked();
        termsError.setVisibility(termsAgreed ? View.INVISIBLE : View.VISIBLE);
        return termsAgreed;
    }

    /**
     * Uses non-short-circuit & so every validator runs and each field shows its own error, instead
     * of stopping at the first failure. The terms box counts only in registration mode.
     */
    private boolean validateAllFields() {
        boolean validName = validateTextInputLayout(nameWrapper, ValidationType.NAME);
        boolean validEmail = validateTextInputLayout(emailWrapper, ValidationType.EMAIL);
        boolean validPassword = validateTextInputLayout(passwordWrapper, updateExistingUser? ValidationType.PASSWORD_OR_BLANK : ValidationType.PASSWORD);
        boolean validYear = validateTextInputLayout(yearWrapper, ValidationType.YEAR);
        boolean valid;
        if (updateExistingUser) {
            valid = validName & validEmail & validPassword & validYear;
        } else {
            boolean validTerms = validateTermsAgreed();
            valid = validName & validEmail & validPassword & validYear & validTerms;
        }

        return valid;
    }


    private void registerButtonClick() {
        // Tracked before validation, so every tap is counted, including ones that fail validation.
        track(AnalyticsEvent.CREATE_ACCOUNT_REGISTER, null);
        hideKeyboard();

        if (validateAllFields()) {
            String name = nameWrapper.getEditText().getText().toString();
            String email = emailWrapper.getEditText().getText().toString();
            String password = passwordWrapper.getEditText().getText().toString();
            String year = yearWrapper.getEditText().getText().toString();
            // The birth year is copied onto the local user only when non-empty; all four raw
            // strings still go to the controller.
            if (!"".equals(year)) {
                user.about.yearOfBirth = year;
            }
            userController.doRegistration(this, name, email, password, year);
            // The progress view stays up until one of the CallbackHandler methods calls
            // releaseBusy.
            showBusy();
        }

    }

    private void doneButtonClick() {
        hideKeyboard();
        if (validateAllFields()) {
            String name = nameWrapper.getEditText().getText().toString();
            String email = emailWrapper.getEditText().getText().toString();
            String password = passwordWrapper.getEditText().getText().toString();
            String year = yearWrapper.getEditText().getText().toString();
            if (!"".equals(year)) {
                user.about.yearOfBirth = year;
            }
            userController.updateProfile(name, email, password, year);
            // Closes right after calling updateProfile, without waiting for it to finish.
            finish();
        }

    }


    private void showBusy() {
        progress.setVisibility(View.VISIBLE);
        // Hides any error left from an earlier failed attempt while a new request runs.
        registerError.setVisibility(View.GONE);
    }

    private void releaseBusy() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void dataLoaded() {
        releaseBusy();
        // This result code tells the launching activity that registration worked and onboarding
        // comes next.
        setResult(RESULT_CODE_AUTHENTICATION_SUCCESS_REQUIRES_ONBOARDING);
        finish();
    }

    @Override
    public void dataDidNotLoad(String reason) {
        // The reason text is compared with the account_already_exists string: a match shows the
        // inline error and scrolls to the top to bring it into view, and any other reason appears
        // as a long toast. Both paths then release the busy state.
        if (getString(R.string.account_already_exists).equals(reason)) {
            registerError.setVisibility(View.VISIBLE);
            rootScrollView.fullScroll(ScrollView.FOCUS_UP);
        } else {
            Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
        }
        releaseBusy();
    }
}
