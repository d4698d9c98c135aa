/*
 * Shows the basal body temperature entry page for the current cycle day. The text field's watcher
 * reformats each edit, the Done action saves the parsed value through cycleController, and a
 * toggle switches between Fahrenheit and Celsius, saving the choice in LocalStorage. A range check
 * shows or hides an error row after each display change. LocalStorage exists only between onAttach
 * and onDetach, and onViewCreated and toggleUnits both rely on it being set.
 */
package org.dordevan.femm.view.dataentry

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import org.dordevan.femm.R
import org.dordevan.femm.model.LocalStorage
import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.utils.Constants
import org.dordevan.femm.utils.TemperatureUtils
import org.dordevan.femm.view.fragments.BaseDayFragment

class TemperatureFragment : BaseDayFragment() {

    private var localStorage: LocalStorage? = null

    /**
     * Removes underscore placeholders and parses what remains; a lone "." counts as no
     * temperature. For example, "98.6_" becomes 98.6f, while any other text that does not parse
     * makes toFloat throw NumberFormatException.
     */
    private val tempFromEditText: Float?
        get() {
            val textTemperature = requireView().findViewById<EditText>(R.id.temperatureField)
                    .text
                    .toString()
                    .replace("_", "")
            return if ("." == textTemperature) {
                null
            } else {
                textTemperature.toFloat()
            }
        }

    /**
     * Holds the default until onViewCreated reads the stored unit, so the first setText below
     * formats with Fahrenheit, and restoreSelections then overwrites that text.
     */
    private var showTemperatureInFahrenheit: Boolean = true

    private var infoIconView1: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        localStorage = LocalStorage(requireContext())
    }

    override fun onDetach() {
        super.onDetach()
        localStorage = null
    }

    override fun onCreateView(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_observations_temperature, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the field with the empty-value format before the watcher is attached, so this
        // first setText does not pass through the watcher.
        val formattedDay = TemperatureUtils.formatTemperature(TEMPERATURE_FORMAT, showTemperatureInFahrenheit)
        requireView().findViewById<EditText>(R.id.temperatureField).setText(formattedDay)
        requireView().findViewById<EditText>(R.id.temperatureField).addTextChangedListener(object : TextWatcher {

            private var deletePressed = false
            private var originalText: String? = null

            override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {

                originalText = cs.toString()

                // A deletion is assumed when the edit inserts nothing and the text ends in a
                // non-digit such as the dot or a placeholder; then removeLastDigit is used instead
                // of plain formatting.
                deletePressed = after == 0 && cs.isNotEmpty() && !Character.isDigit(cs[cs.length - 1])
            }

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun afterTextChanged(newText: Editable) {

                val temperature = newText.toString()

                val res = if (deletePressed) {
                    TemperatureUtils.removeLastDigit(temperature, showTemperatureInFahrenheit)
                } else {
                    TemperatureUtils.formatTemperature(temperature, showTemperatureInFahrenheit)
                }

                // setText fires this watcher again. The loop stops once formatting yields both the
                // text shown and the text before the edit.
                if (res != temperature || res != originalText) {
                    requireView().findViewById<EditText>(R.id.temperatureField).setText(res)
                    requireView().findViewById<EditText>(R.id.temperatureField).setSelection(res.length)
                }
            }
        })
        // A tap moves the cursor to the end of the text, so edits always work from the right, and
        // hides any range error.
        requireView().findViewById<EditText>(R.id.temperatureField).setOnClickListener {
            requireView().findViewById<EditText>(R.id.temperatureField).setSelection(requireView().findViewById<EditText>(R.id.temperatureField).text.length)
            requireView().findViewById<LinearLayout>(R.id.temperatureError).visibility = View.INVISIBLE
        }
        // Only IME_ACTION_DONE is handled and returns true to consume it; any other action returns
        // false so the default handling still runs.
        requireView().findViewById<EditText>(R.id.temperatureField).setOnEditorActionListener { tView, actionId, _ ->

            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val selectedTemperature = tempFromEditText
                    if (selectedTemperature != null) {
                        // Show info symbol if temperature is out of range
                        val isValid = TemperatureUtils.isValidBBT(selectedTemperature, showTemperatureInFahrenheit)
                        requireView().findViewById<LinearLayout>(R.id.temperatureError).visibility = if (isValid) View.INVISIBLE else View.VISIBLE

                        // And save it
                        cycleController.setCurrentCycleDateBodyTemp(selectedTemperature)

                        // Format the text correctly if there are any temperature decimal underscore placeholders
                        requireView().findViewById<EditText>(R.id.temperatureField).setText(requireView().findViewById<EditText>(R.id.temperatureField).text.toString().replace("_", "0"))
                    } else {
                        // Remove the temperature
                        cycleController.setCurrentCycleDateBodyTemp(null)
                    }

                    // The keyboard is hidden after both saving and clearing.
                    val imm = tView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(tView.windowToken, 0)

                    true
                } else {
                    false
                }
        }
        requireView().findViewById<View>(R.id.unitsToggle).setOnClickListener {
            toggleUnits()
        }
        infoIconView1 = view.findViewById<View>(R.id.categoryInfo1)
        initInfoButton(infoIconView1!!, "${Constants.getBaseUrl()}observation-bbt.html")

        showTemperatureInFahrenheit = localStorage!!.isUsingFahrenheitTemperatureUnits()
        val currentCycleDay = cycleController.currentCycleDay
        restoreSelections(currentCycleDay)
        highlightTemperatureUnits(showTemperatureInFahrenheit)
        updateErrorText(showTemperatureInFahrenheit)
    }

    /**
     * The keyboard is hidden when the page leaves view and before the base class sees the change.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            hideSoftKeyboard()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The value is read before the unit flag flips, so it is still in the old unit. The old unit
     * is passed as the source for conversion: for example, 37.0 shown in Celsius becomes
     * celciusToFahrenheit(37.0) after the flip. Only the unit preference is saved here; the cycle
     * day's temperature changes only on Done.
     */
    private fun toggleUnits() {
        val selectedTemperature = tempFromEditText
        showTemperatureInFahrenheit = !showTemperatureInFahrenheit
        localStorage!!.setUsingFahrenheitTemperatureUnits(showTemperatureInFahrenheit)
        showTemperature(selectedTemperature, showTemperatureInFahrenheit, toggledExistingInFahrenheit = !showTemperatureInFahrenheit)

        highlightTemperatureUnits(showTemperatureInFahrenheit)
        updateErrorText(showTemperatureInFahrenheit)
    }

    /**
     * Converts only when the display unit differs from the unit the value came from, and passes
     * the value through unchanged when they match. A null value shows the empty-value format and
     * hides the error.
     */
    private fun showTemperature(
            temperature: Float?,
            showInFahrenheit: Boolean,
            toggledExistingInFahrenheit: Boolean
    ) {
        var tempToDisplay: Float? = temperature
        if (showInFahrenheit && !toggledExistingInFahrenheit) {
            tempToDisplay = if (temperature != null) TemperatureUtils.celciusToFahrenheit(temperature) else null
        } else if (!showInFahrenheit && toggledExistingInFahrenheit) {
            tempToDisplay = if (temperature != null) TemperatureUtils.fahrenheitToCelcius(temperature) else null
        }

        if (tempToDisplay != null) {
            requireView().findViewById<EditText>(R.id.temperatureField).setText(TemperatureUtils.formatTemperature(tempToDisplay, showInFahrenheit))
            val isValid = TemperatureUtils.isValidBBT(tempToDisplay, showInFahrenheit)
            requireView().findViewById<LinearLayout>(R.id.temperatureError).visibility = if (isValid) View.INVISIBLE else View.VISIBLE
        } else {
            requireView().findViewById<EditText>(R.id.temperatureField).setText(TemperatureUtils.formatTemperature(TEMPERATURE_FORMAT, showInFahrenheit))
            requireView().findViewById<LinearLayout>(R.id.temperatureError).visibility = View.INVISIBLE
        }
    }

    private fun highlightTemperatureUnits(fahrenheit: Boolean) {
        // The units that are shown and the units that are not get opposite colours, so exactly one
        // label appears selected.
        val colorSelected = resources.getColor(R.color.bbtUnitsSelected)
        val colorUnselected = resources.getColor(R.color.bbtUnitsUnselected)
        requireView().findViewById<TextView>(R.id.fahrenheitLabel).setTextColor(if (fahrenheit) colorSelected else colorUnselected)
        requireView().findViewById<TextView>(R.id.celsiusLabel).setTextColor(if (fahrenheit) colorUnselected else colorSelected)
    }

    /**
     * The range in the message follows the units shown, so this must run after every unit change.
     */
    private fun updateErrorText(fahrenheit: Boolean) {
        val outOfRangeTempDisplay = if (fahrenheit) "95-104°F" else "35-40°C"
        val errorText = getString(R.string.bbt_data_entry_out_of_range_error_message_android, outOfRangeTempDisplay)
        requireView().findViewById<TextView>(R.id.errorText).setText(errorText)
    }

    override fun restoreSelections(cycleDay: CycleDay) {
        val existingTemperature = cycleDay.bodyTemp
        // Stored values above 60 are taken to be Fahrenheit
        val existingInFahrenheit = if (existingTemperature != null) existingTemperature > 60.0f else false

        // With a stored value, the source unit is the one guessed from its size, so a stored
        // Fahrenheit value shown in Celsius is converted. The error row is then set again from the
        // stored value in its guessed unit, replacing the state that showTemperature set.
        if (existingTemperature != null) {
            highlightTemperatureUnits(showTemperatureInFahrenheit)
            updateErrorText(showTemperatureInFahrenheit)
            showTemperature(cycleDay.bodyTemp, showTemperatureInFahrenheit, existingInFahrenheit)

            val isValid = TemperatureUtils.isValidBBT(existingTemperature, existingInFahrenheit)
            requireView().findViewById<LinearLayout>(R.id.temperatureError).visibility = if (isValid) View.INVISIBLE else View.VISIBLE
        } else {
            // The value is null here, so showTemperature shows only the empty-value format, and
            // passing the same unit as the source just skips conversion.
            showTemperature(existingTemperature, showTemperatureInFahrenheit, toggledExistingInFahrenheit = showTemperatureInFahrenheit)
            requireView().findViewById<LinearLayout>(R.id.temperatureError).visibility = View.INVISIBLE
        }
    }

    companion object {

        /**
         * Passed to TemperatureUtils.formatTemperature to produce the text shown when there is no
         * temperature.
         */
        private const val TEMPERATURE_FORMAT = ""
    }
}
