/*
 * Collects an email address and asks userController to send a password reset, handing over this
 * activity so the outcome comes back through showSuccess or showError. The field is checked with
 * the form base class's EMAIL rule before anything is sent, and it can be prefilled from
 * EXTRA_EMAIL. The showBusy, showSuccess and showError methods switch the visibility of the send
 * button, progress view, status text, error text and result text to show the busy, done and failed
 * states. The register button opens RegisterActivity instead and closes this screen.
 */
package org.dordevan.femm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.dordevan.femm.R;
import org.dordevan.femm.view.components.FemmProgressDialog;

public class ForgotPasswordActivity extends BaseFormActivity {

    private Button sendButton;
    private Button registerButton;
    private TextInputLayout emailWrapper;
    private TextView forgotErrorText;
    private TextView resultText;

    public static final String EXTRA_EMAIL = "org.dordevan.femm.view.ForgotPasswordActivity.EXTRA_EMAIL";

    private FemmProgressDialog progressView;
    private TextView statusText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        emailWrapper = findViewById(R.id.email_wrapper);
        forgotErrorText = findViewById(R.id.login_account_error);
        resultText = findViewById(R.id.result_text);
        registerButton = findViewById(R.id.forgot_create_button);
        sendButton = findViewById(R.id.forgot_send_button);
        progressView = findViewById(R.id.forgot_progress);
        statusText = findViewById(R.id.text_progress_forgot_password);
        initTextInputLayout(emailWrapper, ValidationType.EMAIL);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendButtonClick();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerButtonClick();
            }
        });
        initEditTextLabelCapitalization(emailWrapper);
        String email = getIntent().getStringExtra(EXTRA_EMAIL);
        // Prefills only when a non-empty address was passed, so an empty extra leaves the field's
        // current content alone.
        if (email != null && !"".equals(email)) {
            emailWrapper.getEditText().setText(email);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void registerButtonClick() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        // Finishing here means going back from registration does not return to this screen.
        finish();
    }

    private void sendButtonClick() {
        // Hides the soft keyboard when a view has focus, so the progress and result views are not
        // covered.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Nothing is sent when validation fails.
        if (this.validateTextInputLayout(emailWrapper, ValidationType.EMAIL)) {
            String email = emailWrapper.getEditText().getText().toString();
            // The activity is passed with the request. showBusy runs first, because an offline
            // request calls showError at once.
            forgotErrorText.setVisibility(View.GONE);
            showBusy();
            this.userController.doPasswordReset(this, email);
        }
    }

    private void showBusy() {
        sendButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        forgotErrorText.setVisibility(View.GONE);
    }

    /**
     * The send button stays hidden after success, so the same request cannot be sent again from
     * this screen.
     */
    public void showSuccess() {
        progressView.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);

        resultText.setVisibility(View.VISIBLE);
    }

    /**
     * Brings the send and register buttons back along with the error text, so the user can retry
     * or go to registration.
     */
    public void showError() {
        progressView.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        forgotErrorText.setVisibility(View.VISIBLE);
        registerButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }
}
