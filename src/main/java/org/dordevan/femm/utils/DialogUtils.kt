/*
 * Builds AlertDialogs without showing them: a confirmation that runs an action on its positive
 * button, a password prompt that passes the typed text to a callback, and an info dialog with one
 * continue button. In the password prompt, a TextWatcher and a show listener keep the positive
 * button disabled while the field is empty.
 */
package org.dordevan.femm.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import org.dordevan.femm.R

object DialogUtils {

    fun interface PasswordConfirmCallback {
        fun onPasswordConfirmed(password: String)
    }

    fun createConfirmationDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveOption: Int,
        @StringRes negativeOption: Int,
        action: Runnable,
    ): AlertDialog {
        // Not cancelable, so only a button closes it; the negative button just dismisses.
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(negativeOption, null)
            .setPositiveButton(positiveOption) { _, _ -> action.run() }.create()
    }

    fun createPasswordConfirmationDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        callback: PasswordConfirmCallback,
    ): AlertDialog {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_password_confirmation, null, false)
        val messageView = view.findViewById<TextView>(R.id.message)
        // The message is shown through the inflated layout, not setMessage.
        messageView.setText(message)
        val result = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(view)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                val editText = view.findViewById<EditText>(R.id.password)
                // Reads the field at click time; the button is only enabled while the field is
                // non-empty.
                callback.onPasswordConfirmed(editText.text.toString())
            }.create()

        val editText = view.findViewById<EditText>(R.id.password)
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on each edit, so clearing the field disables the button again.
                result.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
                    !(s.isNullOrEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        result.setOnShowListener {
            // The buttons exist once the dialog is shown; the field starts empty, so the button
            // starts disabled.
            result.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        }

        return result
    }

    fun createInfoDialog(context: Context?, message: String?, action: Runnable? = null): AlertDialog {
        // A null context throws here; a null action makes the button just dismiss.
        return AlertDialog.Builder(context!!)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton(R.string.continue_label) { _, _ -> action?.run() }
            .create()
    }
}
