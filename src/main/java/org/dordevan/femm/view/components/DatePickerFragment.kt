package org.dordevan.femm.view.components

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.widget.DatePicker

import androidx.appcompat.app.AppCompatDialogFragment

import org.dordevan.femm.R
import org.dordevan.femm.utils.LocaleUtils

class DatePickerFragment : AppCompatDialogFragment(), DatePickerDialog.OnDateSetListener {

    private var onDateSetListener: DatePickerDialog.OnDateSetListener? = null

    lateinit var dialog: DatePickerDialog

    /**
     * These are the dialog's starting year, month and day; they stay at zero unless setDefaultDate
     * runs before onCreateDialog.
     */
    private var defaultYear = 0
    private var defaultMonth = 0
    private var defaultDay = 0

    fun setOnDateSetListener(onDateSetListener: DatePickerDialog.OnDateSetListener?) {
        this.onDateSetListener = onDateSetListener
    }

    fun setDefaultDate(year: Int, month: Int, day: Int) {
        this.defaultYear = year
        this.defaultMonth = month
        this.defaultDay = day
    }

    /**
     * The negative and neutral buttons set this so that a later onDateSet callback from this
     * dialog is ignored and the listener receives only the button's values; nothing resets it.
     */
    private var canceled = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both branches wrap the context in LocaleUtils.LocaleContextWrapper, but only the
        // pre-Lollipop branch passes the explicit FemmDatePicker style.
        dialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DatePickerDialog(
                LocaleUtils.LocaleContextWrapper(requireContext()),
                this,
                defaultYear, defaultMonth, defaultDay
            )
        } else {
            DatePickerDialog(
                LocaleUtils.LocaleContextWrapper(requireContext()),
                R.style.FemmDatePicker, this,
                defaultYear, defaultMonth, defaultDay
            )
        }
        val datePicker = dialog.datePicker
        val now = System.currentTimeMillis()
        // On API 22 the max date is pushed one day ahead
        datePicker.maxDate = if (Build.VERSION.SDK_INT == 22) now + 86400000L else now
        // Below Lollipop the short label resources are used for both extra buttons.
        val negativeLabel = getString(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                R.string.picker_option_i_dont_know
            else
                R.string.picker_option_i_dont_know_short
        )
        val neutralLabel = getString(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                R.string.picker_option_greater_than_a_year_ago
            else
                R.string.picker_option_greater_than_a_year_ago_short
        )
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeLabel) { _, _ ->
            canceled = true
            // The listener receives a null view and zero for year, month and day, so it must
            // accept a null DatePicker.
            notifyDateSet(null, 0, 0, 0)
        }
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralLabel) { _, _ ->
            canceled = true
            notifyDateSet(datePicker, GREATER_THAN_YEAR, GREATER_THAN_YEAR, GREATER_THAN_YEAR)
        }

        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        if (!canceled) {
            notifyDateSet(view, year, month, day)
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    fun notifyDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        if (onDateSetListener != null) {
            onDateSetListener!!.onDateSet(view, year, month, day)
        }
    }

    companion object {
        /**
         * Passed as year, month and day when the "greater than a year ago" option is chosen.
         */
        const val GREATER_THAN_YEAR = 999
    }
}
