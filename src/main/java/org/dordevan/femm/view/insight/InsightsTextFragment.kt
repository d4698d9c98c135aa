/*
 * Shows one of three feedback texts for the current cycle day in a single TextView, picked by an
 * integer type passed in the arguments bundle. newInstance stores the type, and onCreate reads it
 * back. onViewCreated binds the TextView and makes its links clickable, and onStart then fills it
 * from the controller's current day. Missing or empty feedback shows a fallback string, and only
 * the cycle type sends an analytics event on resume.
 */
package org.dordevan.femm.view.insight

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.dordevan.femm.R
import org.dordevan.femm.analytics.AnalyticsEvent
import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.utils.TextUtils
import org.dordevan.femm.view.fragments.BaseDayFragment

/**Small summary tip.
 */

class InsightsTextFragment : BaseDayFragment() {

    private lateinit var placeHolderText: TextView
    /**
     * 0 matches none of the type constants. If no argument arrives, restoreSelections sets no text
     * and the layout's own text stays.
     */
    private var fragType: Int = 0

    /**Set fragType based on given type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fragType = it.getInt(INSIGHT_FRAG_TYPE)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_insights_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        placeHolderText = view.findViewById(R.id.insights_placeholder_text)
        // Without this movement method, links in the spannable text from customLinksToSpannable
        // would show but not respond to taps.
        placeHolderText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onStart() {
        super.onStart()
        // Runs after onViewCreated in the fragment lifecycle, so placeHolderText is already set
        // when restoreSelections writes to it.
        restoreSelections(cycleController.currentCycleDay)
    }

    override fun onResume() {
        super.onResume()
        // Tips and goals pages send no analytics event here.
        if(fragType == FRAG_CYCLE) {
            track(AnalyticsEvent.SUMMARY_CYCLE_PAGE, null)
        }
    }

    override fun restoreSelections(cycleDay: CycleDay) {
        when(fragType) {
            // A missing feedback object or field becomes "", which setTextWithNullFallback turns
            // into the no-observation string. All three types share that same fallback.
            FRAG_CYCLE -> setTextWithNullFallback(cycleDay.feedback?.cycle ?: "", R.string.no_observation_text)
            FRAG_TIPS -> setTextWithNullFallback(cycleDay.feedback?.tip ?: "", R.string.no_observation_text)
            FRAG_GOALS -> setTextWithNullFallback(cycleDay.feedback?.goal ?: "", R.string.no_observation_text)
        }
    }

    protected fun setTextWithNullFallback(text: String?, resIdFallBack: Int) {
        // Null and the empty string both count as missing. A string of only spaces does not, and
        // is shown as it is.
        if(text == null || "" == text) {
            placeHolderText.setText(resIdFallBack)
        }
        else {
            placeHolderText.text = TextUtils.customLinksToSpannable(text)
        }
    }

    companion object {

        /**Key for fragType
         */
        private const val INSIGHT_FRAG_TYPE = "column-count"

        /**
         * @param insightType: FRAG_CYCLE, FRAG_TIPS, or FRAG_GOALS
         */
        @JvmStatic
        fun newInstance(insightType: Int): InsightsTextFragment {
            // The type goes through the arguments bundle rather than a constructor, so it is still
            // there when the fragment is recreated and onCreate reads it again.
            val fragment = InsightsTextFragment()
            val args = Bundle().apply {
                putInt(INSIGHT_FRAG_TYPE, insightType)
            }
            fragment.arguments = args
            return fragment
        }

        /**Cycle summary.
         */
        const val FRAG_CYCLE = 1
        /**Goal setting text.
         */
        const val FRAG_GOALS = 2
        /**Tips text.
         */
        const val FRAG_TIPS = 3
    }
}
