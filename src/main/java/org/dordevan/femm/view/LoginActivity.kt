/*
 * Runs the login screen: it checks the email and password fields, hides the keyboard, switches to
 * a busy state and asks userController to log in, with this activity as the callback. A successful
 * load arrives in dataLoaded, which then fetches all cycle data. Only after that second fetch
 * succeeds does the activity return an authentication-success result and close. A failure at any
 * stage shows a toast and brings the buttons back. showError and showSuccess are public entry
 * points, and showSuccess also routes its result through this activity's callbacks.
 */
package org.dordevan.femm.view

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout

import org.dordevan.femm.R
import org.dordevan.femm.analytics.AnalyticsEvent
import org.dordevan.femm.service.CallbackHandler
import org.dordevan.femm.view.components.FemmProgressDialog

class LoginActivity : BaseFormActivity(), CallbackHandler {
    private lateinit var rootScrollView: ScrollView
    private lateinit var emailWrapper: TextInputLayout
    private lateinit var passwordWrapper: TextInputLayout
    private lateinit var loginErrorText: TextView

    private lateinit var loginButton: Button
    private lateinit var forgotPasswordButton: Button
    private lateinit var progressView: FemmProgressDialog
    private lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        rootScrollView = findViewById<ScrollView>(R.id.root_scroll_view)
        emailWrapper = findViewById<TextInputLayout>(R.id.email_wrapper)
        passwordWrapper = findViewById<TextInputLayout>(R.id.password_wrapper)
        // The listener returns false whether or not login was triggered, so the event still gets
        // its default handling.
        passwordWrapper.editText?.setOnEditorActionListener { _, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                loginButtonClick()
            }
            false
        }
        // This must run after both wrappers are found, because it sets up email validation on one
        // and password validation on the other.
        initTextInputLayouts()
        loginErrorText = findViewById<TextView>(R.id.login_account_error)

        loginButton = findViewById<Button>(R.id.login_button)
        forgotPasswordButton = findViewById<Button>(R.id.forgot_password_button)
        progressView = findViewById<FemmProgressDialog>(R.id.login_progress)
        statusText = findViewById<TextView>(R.id.status_text)

        loginButton.setOnClickListener { loginButtonClick() }
        forgotPasswordButton.setOnClickListener { forgotPasswordButtonClicked() }
        initEditTextLabelCapitalization(emailWrapper)
        initEditTextLabelCapitalization(passwordWrapper)
    }

    private fun initTextInputLayouts() {
        initTextInputLayout(emailWrapper, ValidationType.EMAIL)
        initTextInputLayout(passwordWrapper, ValidationType.PASSWORD)
    }

    private fun forgotPasswordButtonClicked() {
        // open the forgot password screen
        val webPageIntent = Intent(this@LoginActivity, ForgotPasswordActivity::class.java)
        // if the user put in their email in the sign in screen, pass it on
        // so they don't need to type it themselves
        webPageIntent.putExtra(ForgotPasswordActivity.EXTRA_EMAIL, emailWrapper.editText?.text.toString())
        this@LoginActivity.startActivity(webPageIntent)
    }

    private fun loginButtonClick() {
        // hide the keyboard
        val view = this@LoginActivity.currentFocus
        // currentFocus can be null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // If any field fails validation, nothing is sent and the screen stays interactive.
        if (validateAllFields()) {
            val email = emailWrapper.editText?.text.toString()
            val password = passwordWrapper.editText?.text.toString()

            // hide any old errors
            loginErrorText.visibility = View.INVISIBLE
            showBusy()
            track(AnalyticsEvent.LOGIN_SCREEN_LOGIN, Bundle())
            // The activity is passed as the callback, so the result comes back through dataLoaded
            // or dataDidNotLoad below.
            userController.doLogin(this@LoginActivity, email, password)
        }
    }

    private fun validateAllFields(): Boolean {
        // validate all fields without short-circuiting so each one gets checked
        return validateTextInputLayout(emailWrapper, ValidationType.EMAIL) and validateTextInputLayout(passwordWrapper, ValidationType.PASSWORD)
    }

    private fun showBusy() {
        loginButton.visibility = View.GONE
        forgotPasswordButton.visibility = View.GONE
        progressView.visibility = View.VISIBLE
        statusText.visibility = View.VISIBLE

        // releaseBusy does not restore this view, so only showError makes the login error visible
        // again.
        loginErrorText.visibility = View.GONE
    }

    fun releaseBusy() {
        loginButton.visibility = View.VISIBLE
        forgotPasswordButton.visibility = View.VISIBLE
        progressView.visibility = View.GONE
        statusText.visibility = View.GONE
    }

    fun showError() {
        loginErrorText.visibility = View.VISIBLE
        // The error is made visible before scrolling, so the jump to the top brings the message
        // into view.
        releaseBusy()
        rootScrollView.fullScroll(ScrollView.FOCUS_UP)
    }

    fun showSuccess() {
        // The activity is passed as the handler here too, so a successful load continues into
        // dataLoaded.
        cycleController.getCycleData(this, user.currentCycleId, 1)
    }

    /**
     * Login counts as finished only once the full cycle data has also loaded; a failure in this
     * nested load takes the same error path as any other failure.
     */
    override fun dataLoaded() {
        cycleController.getAllCycleData(object : CallbackHandler {
            override fun dataLoaded() {
                setResult(BaseActivity.RESULT_CODE_AUTHENTICATION_SUCCESS)
                finish()
            }

            override fun dataDidNotLoad(message: String) {
                handleError(message)
            }
        }, true)
    }

    override fun dataDidNotLoad(message: String) {
        handleError(message)
    }

    /**
     * The message may be null; either way the toast is shown and the buttons return, while the
     * inline login error stays hidden.
     */
    private fun handleError(message: String?) {
        Toast.makeText(this@LoginActivity, message, Toast.LENGTH_LONG).show()
        releaseBusy()
    }
}
