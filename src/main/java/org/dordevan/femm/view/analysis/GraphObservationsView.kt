/*
 * Builds one day's column of a cycle chart from a fixed layout of icon rows plus extra rows for
 * custom symptoms and medications. setGraphOptions decides which fixed rows are shown and inserts
 * the custom rows into the layout, remembering them in three lists. setCycleDay then reads one
 * CycleDay and sets the image in every row, including the remembered custom rows. So
 * setGraphOptions has to run before setCycleDay, or the custom rows are simply not drawn. Sizes
 * computed once in init are shared by the custom rows and by the circles drawn at small scale.
 */
package org.dordevan.femm.view.analysis

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import org.dordevan.femm.R
import org.dordevan.femm.model.CoverLineData
import org.dordevan.femm.model.generics.RealmString
import org.dordevan.femm.model.vo.CustomSymptom
import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.model.vo.GraphOptions
import org.dordevan.femm.model.vo.Medication
import org.dordevan.femm.utils.PixelUtils

class GraphObservationsView : LinearLayout {
    private lateinit var layoutHolder: LinearLayout
    private lateinit var bbtHolder: BBTGraphView
    private var bbtValue: TextView? = null
    private lateinit var intercourse: ImageView
    private lateinit var lhTesting: ImageView
    private lateinit var pregnancy: ImageView
    private lateinit var acne: ImageView
    private lateinit var bloating: ImageView
    private lateinit var breastTenderness: ImageView
    private lateinit var constipation: ImageView
    private lateinit var cramping: ImageView
    private lateinit var cravings: ImageView
    private lateinit var diarrhea: ImageView
    private lateinit var dizzy: ImageView
    private lateinit var fatigue: ImageView
    private lateinit var headache: ImageView
    private lateinit var jointAndMuscle: ImageView
    private lateinit var nausea: ImageView
    private lateinit var weightGain: ImageView
    private lateinit var anxiety: ImageView
    private lateinit var cantfocus: ImageView
    private lateinit var cryingspells: ImageView
    private lateinit var insomnia: ImageView
    private lateinit var moody: ImageView
    private lateinit var socialWithdrawal: ImageView
    private lateinit var bbtPoint: ImageView

    /**
     * Diameter in pixels of the circle indicators drawn by drawCircle, derived from SIZE_DP in
     * init.
     */
    private var pxSize: Int = 0
    /**
     * Width in pixels of the coloured ring around a bordered circle, derived from BORDER_SIZE_DP
     * in init.
     */
    private var borderPxSize: Int = 0
    private val SIZE_DP = 32
    /**
     * Height and padding in pixels of the custom rows built by createCustomView, set in init.
     */
    private var standardViewHeight: Int = 0
    private var standardViewPadding: Int = 0
    private val BORDER_SIZE_DP = 2
    /**
     * Custom rows added by setGraphOptions, kept so that setCycleDay can update them by their tag;
     * one list per kind because each kind is matched against a different CycleDay list.
     */
    private val customPhysicalViews = mutableListOf<ImageView>()
    private val customEmotionalViews = mutableListOf<ImageView>()
    private val customMedicationViews = mutableListOf<ImageView>()

    /**
     * Each constructor ends in init, so the fields are bound whether the view is created from code
     * or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        // The layout must be inflated before any findViewById below, or the lateinit fields would
        // get null and the assignments would throw.
        inflate(context, R.layout.item_graph_observations, this)

        layoutHolder = findViewById(R.id.graph_observations_linear_layout)

        // 32 and 4 are passed to PixelUtils.pxFromDp and rounded to whole pixels, giving the
        // custom row height and its padding on every side.
        standardViewHeight = Math.round(PixelUtils.pxFromDp(context, 32f))
        standardViewPadding = Math.round(PixelUtils.pxFromDp(context, 4f))
        bbtHolder = findViewById(R.id.bbt_holder)
        intercourse = findViewById(R.id.intercourse_icon)
        lhTesting = findViewById(R.id.lh_icon)
        pregnancy = findViewById(R.id.pregnancy_icon)
        acne = findViewById(R.id._acne_icon)
        bloating = findViewById(R.id.bloating_icon)
        breastTenderness = findViewById(R.id.breasttender_icon)
        constipation = findViewById(R.id.constipation_icon)
        cramping = findViewById(R.id.cramping_icon)
        cravings = findViewById(R.id.craving_icon)

        diarrhea = findViewById(R.id.diarrhea_icon)
        dizzy = findViewById(R.id.dizzy_icon)
        fatigue = findViewById(R.id.fatigue_icon)
        headache = findViewById(R.id.headache_icon)
        jointAndMuscle = findViewById(R.id.jointmuscle_icon)
        nausea = findViewById(R.id.nausea_icon)
        weightGain = findViewById(R.id.weightgain_icon)
        anxiety = findViewById(R.id.anxiety_icon)
        cantfocus = findViewById(R.id.cantfocus_icon)
        cryingspells = findViewById(R.id.cryingspells_icon)
        insomnia = findViewById(R.id.insomnia_icon)
        moody = findViewById(R.id.moody_icon)
        socialWithdrawal = findViewById(R.id.socialwithdrawal_icon)

        // Rounded to whole pixels because ShapeDrawable intrinsic sizes and layer insets take
        // ints.
        pxSize = Math.round(PixelUtils.pxFromDp(context, SIZE_DP.toFloat()))
        borderPxSize = Math.round(PixelUtils.pxFromDp(context, BORDER_SIZE_DP.toFloat()))
    }

    /**
     * Configures which rows exist: fixed rows are shown only when their option is true, and
     * visible custom symptoms and medications get new rows placed right after their group. A null
     * graphOptions hides every fixed row but filters out no custom row, since the ignore checks
     * then compare null with true.
     */
    fun setGraphOptions(graphOptions: GraphOptions?, physicalSymptoms: List<CustomSymptom>?, emotionalSymptoms: List<CustomSymptom>?, medications: List<Medication>?) {

        setViewVisibility(intercourse, graphOptions?.intercourse)
        setViewVisibility(lhTesting, graphOptions?.lhTesting)
        setViewVisibility(pregnancy, graphOptions?.pregnancyTesting)
        setViewVisibility(bbtHolder, graphOptions?.basalBodyTemperature)
        setViewVisibility(acne, graphOptions?.acne)
        setViewVisibility(bloating, graphOptions?.bloating)
        setViewVisibility(breastTenderness, graphOptions?.breastTenderness)
        setViewVisibility(constipation, graphOptions?.constipated)
        setViewVisibility(cramping, graphOptions?.cramps)
        setViewVisibility(cravings, graphOptions?.cravings)
        setViewVisibility(diarrhea, graphOptions?.diarrhea)
        setViewVisibility(dizzy, graphOptions?.dizzySpells)
        setViewVisibility(fatigue, graphOptions?.fatigue)
        setViewVisibility(headache, graphOptions?.headache)
        setViewVisibility(jointAndMuscle, graphOptions?.jointMusclePain)
        setViewVisibility(nausea, graphOptions?.nausea)
        setViewVisibility(weightGain, graphOptions?.weightGain)

        // Starting from the weightGain index and incrementing before each insert puts the first
        // custom physical row directly after weightGain and each next one after the previous,
        // keeping list order; e.g. weightGain at 14 gives rows at 15, 16, 17.
        var lastIndex = layoutHolder.indexOfChild(weightGain)
        physicalSymptoms?.forEach {
            // A symptom is skipped when hidden or when its name is in the ignore list; a null
            // ignore list ignores nothing.
            if (it.hidden.not() && graphOptions?.ignoredPhysicalSymptoms?.contains(it.name) != true) {
                lastIndex++
                val customPhysicalSymptom = createCustomView(R.drawable.vct_insights_physical_custom, "physical", it.name)
                layoutHolder.addView(customPhysicalSymptom, lastIndex)
                customPhysicalViews.add(customPhysicalSymptom)
            }
        }

        setViewVisibility(anxiety, graphOptions?.anxiety)
        setViewVisibility(cantfocus, graphOptions?.cantFocus)
        setViewVisibility(cryingspells, graphOptions?.cryingSpells)
        setViewVisibility(insomnia, graphOptions?.insomnia)
        setViewVisibility(moody, graphOptions?.moodSwings)
        setViewVisibility(socialWithdrawal, graphOptions?.socialWithdrawal)

        // Custom emotional rows start right after socialWithdrawal, using the same
        // increment-then-insert scheme.
        lastIndex = layoutHolder.indexOfChild(socialWithdrawal)
        emotionalSymptoms?.forEach {
            if (it.hidden.not() && graphOptions?.ignoredEmotionalSymptoms?.contains(it.name) != true) {
                lastIndex++
                val customEmotionalSymptom = createCustomView(R.drawable.vct_insights_emotional_custom, "emotional", it.name)
                layoutHolder.addView(customEmotionalSymptom, lastIndex)
                customEmotionalViews.add(customEmotionalSymptom)
            }
        }

        // lastIndex is not reset here, so medication rows follow the last custom emotional row, or
        // socialWithdrawal if none was added.
        medications?.forEach {
            if (it.hidden.not() && graphOptions?.ignoredMedications?.contains(it.name) != true) {
                lastIndex++
                val customMedication = createCustomView(R.drawable.vct_insights_medication, "medication", it.name)
                layoutHolder.addView(customMedication, lastIndex)
                customMedicationViews.add(customMedication)
            }
        }
    }

    /**
     * Builds a full-width row of standard height with the grid background and the given icon;
     * tagPrefix is not used in the result.
     */
    private fun createCustomView(drawableId: Int, tagPrefix: String, tag: String): ImageView {
        val iv = ImageView(context)
        iv.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                standardViewHeight)
        iv.setPadding(standardViewPadding, standardViewPadding, standardViewPadding, standardViewPadding)
        iv.background = ContextCompat.getDrawable(context, R.drawable.grid_all)
        iv.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
        // The tag holds the symptom or medication name, which setCycleDay casts back to String and
        // looks up in the day's lists.
        iv.tag = "$tag"

        return iv
    }

    /**
     * Only an explicit true shows the view; false and null both collapse it with GONE, so it takes
     * no space.
     */
    private fun setViewVisibility(view: View, value: Boolean?) {
        view.visibility = if (value == true) View.VISIBLE else View.GONE
    }

    /**
     * Fills every row for one day. The BBT row gets the cover line temperature and position, both
     * null when coverLineData is null, plus the flag scaleFactor >= 0.6, the same cutoff at which
     * the icon rows switch to plain circles. physicalSymptoms, emotionalSymptoms and medication
     * are read with !!, so each must be non-null.
     */
    fun setCycleDay(cycleDay: CycleDay, scaleFactor: Float, yesterdayBBT: Float?,
                    tomorrowBBT: Float?, minBBT: Float, maxBBT: Float, useFahrenheit: Boolean, coverLineData: CoverLineData?) {
        if (cycleDay.date == "2017-06-15") {
            Log.v(javaClass.simpleName, "Test day found")
        }
        if (cycleDay.emotionalSymptoms.size > 0) {
            Log.v(javaClass.simpleName, "got emotions")
        }
        bbtHolder?.setBBT(cycleDay.bodyTemp, yesterdayBBT, tomorrowBBT, minBBT, maxBBT,
                coverLineData?.temp,
                coverLineData?.getCoverLinePosition(cycleDay.cycleDay), useFahrenheit, scaleFactor >= 0.6f)

        // These three rows pass both a positive and a negative icon, so a recorded false still
        // draws something and only null leaves the row empty.
        setImageAndVisibility(intercourse, scaleFactor, cycleDay.intercourse, R.drawable.insights_intercourse_yes, R.drawable.vct_insights_intercourse_no, R.color.graphIntercourse)
        setImageAndVisibility(lhTesting, scaleFactor, cycleDay.lhTesting, R.drawable.vct_insights_lhtest_positive, R.drawable.vct_insights_lhtest_negative, R.color.graphLH)
        setImageAndVisibility(pregnancy, scaleFactor, cycleDay.pregnancyTest, R.drawable.vct_insights_pregnancy_positive, R.drawable.vct_insights_pregnancy_negative, R.color.graphPregnancy)
        // Symptom rows pass only a true icon, so a symptom absent from the day's list leaves the
        // row blank rather than showing a negative image.
        setImageAndVisibility(acne, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "acne"), R.drawable.vct_insights_physical_acne, R.color.graphPhysical)
        setImageAndVisibility(bloating, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "bloating"), R.drawable.vct_insights_physical_bloating, R.color.graphPhysical)
        setImageAndVisibility(breastTenderness, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "breast_tenderness"), R.drawable.vct_insights_physical_breasttenderness, R.color.graphPhysical)
        // Either stored spelling, "constipated" or "constipation", lights the constipation row.
        setImageAndVisibility(constipation, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "constipated", "constipation"), R.drawable.vct_insights_physical_constipation, R.color.graphPhysical)
        setImageAndVisibility(cramping, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "cramps"), R.drawable.vct_insights_physical_cramps, R.color.graphPhysical)
        setImageAndVisibility(cravings, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "cravings"), R.drawable.vct_insights_physical_cravings, R.color.graphPhysical)
        setImageAndVisibility(diarrhea, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "diarrhea"), R.drawable.vct_insights_physical_diarrhea, R.color.graphPhysical)
        setImageAndVisibility(dizzy, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "dizzy_spells"), R.drawable.vct_insights_physical_dizzy, R.color.graphPhysical)
        setImageAndVisibility(fatigue, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "fatigue"), R.drawable.vct_insights_physical_fatigue, R.color.graphPhysical)
        setImageAndVisibility(headache, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "headache"), R.drawable.vct_insights_physical_headache, R.color.graphPhysical)
        setImageAndVisibility(jointAndMuscle, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "muscle_pain"), R.drawable.vct_insights_physical_jointmuscle, R.color.graphPhysical)
        setImageAndVisibility(nausea, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "nausea"), R.drawable.vct_insights_physical_nausea, R.color.graphPhysical)
        setImageAndVisibility(weightGain, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, "weight_gain"), R.drawable.vct_insights_physical_weightgain, R.color.graphPhysical)

        // Custom rows share one generic icon and colour per kind; the name in the tag is what ties
        // a row to the day's entries.
        customPhysicalViews.forEach {
            var tag = it.tag as String
            setImageAndVisibility(it, scaleFactor, doesListContainString(cycleDay.physicalSymptoms!!, tag), R.drawable.vct_insights_physical_custom, R.color.graphPhysical)
        }

        setImageAndVisibility(anxiety, scaleFactor, doesListContainString(cycleDay.emotionalSymptoms!!, "anxiety"), R.drawable.vct_insights_emotional_anxiety, R.color.graphEmotional)
        setImageAndVisibility(cantfocus, scaleFactor, doesListContainString(cycleDay.emotionalSymptoms!!, "cant_focus"), R.drawable.vct_insights_emotional_cantfocus, R.color.graphEmotional)
        setImageAndVisibility(cryingspells, scaleFactor, doesListContainString(cycleDay.emotionalSymptoms!!, "crying_spells"), R.drawable.vct_insights_emotional_cryingspells, R.color.graphEmotional)
        setImageAndVisibility(insomnia, scaleFactor, doesListContainString(cycleDay.emotionalSymptoms!!, "insomnia"), R.drawable.vct_insights_emotional_insomnia, R.color.graphEmotional)
        setImageAndVisibility(moody, scaleFactor, doesListContainString(cycleDay.emotionalSymptoms!!, "mood_swings"), R.drawable.vct_insights_emotional_moody, R.color.graphEmotional)
        setImageAndVisibility(socialWithdrawal, scaleFactor, doesListContainString(cycleDay.emotionalSymptoms!!, "social_withdrawal"), R.drawable.vct_insights_emotional_socialwithdrawal, R.color.graphEmotional)

        customEmotionalViews.forEach {
            val tag = it.tag as String
            setImageAndVisibility(it, scaleFactor, doesListContainString(cycleDay.emotionalSymptoms!!, tag), R.drawable.vct_insights_emotional_custom, R.color.graphEmotional)
        }

        // Medication rows are matched against cycleDay.medication rather than a symptom list.
        customMedicationViews.forEach {
            val tag = it.tag as String
            setImageAndVisibility(it, scaleFactor, doesListContainString(cycleDay.medication!!, tag), R.drawable.vct_insights_medication, R.color.graphMedication)
        }
    }

    /**
     * Linear scan that returns true at the first RealmString whose value equals either string; an
     * empty list gives false.
     */
    private fun doesListContainString(list: List<RealmString>, string: String, alternateString: String? = null): Boolean {
        for (i in list.indices) {
            val realmString = list[i]
            // The alternate is only checked when supplied, so the default null keeps this to a
            // single comparison.
            if (alternateString != null && realmString.value == alternateString) {
                return true
            }
            if (realmString.value == string) {
                return true
            }
        }

        return false
    }

    /**
     * Overload for rows with no negative image; it passes a null falseIcon, so a false value
     * clears the image.
     */
    private fun setImageAndVisibility(imageView: ImageView, scaleFactor: Float, value: Boolean, trueIcon: Int, indicatorColorId: Int) {
        setImageAndVisibility(imageView, scaleFactor, value, trueIcon, null, indicatorColorId)
    }

    /**
     * Chooses what a row shows without touching its visibility. With value null, or with value
     * false and no falseIcon, the image is cleared. Below scale 0.6, rows that have a falseIcon
     * draw circles instead: false gives a white disc with a coloured ring, true a solid coloured
     * disc. Otherwise the matching drawable is loaded; e.g. scale 0.8, value false and a falseIcon
     * shows falseIcon.
     */
    private fun setImageAndVisibility(imageView: ImageView, scaleFactor: Float, value: Boolean?, trueIcon: Int, falseIcon: Int?, indicatorColorId: Int) {
        // Past this check, value is non-null and either a falseIcon exists or value is true, so
        // there is always something to draw.
        if (value != null && (falseIcon != null || value)) {
            if (scaleFactor < 0.6f && falseIcon != null && !value) {
                val indicator = drawCircle(indicatorColorId, true)
                imageView.setImageDrawable(indicator)
            } else if (scaleFactor < 0.6f && falseIcon != null && value) {
                val indicator = drawCircle(indicatorColorId, false)
                imageView.setImageDrawable(indicator)
            } else if (falseIcon != null && !value) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, falseIcon))
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, trueIcon))
            }
        } else {
            imageView.setImageDrawable(null)
        }
    }

    /**
     * With border false, returns a single filled oval of the given colour. With border true,
     * layers a filled oval of the given colour under a white one and insets the white one, leaving
     * a coloured ring.
     */
    private fun drawCircle(mainColorId: Int, border: Boolean): Drawable {
        val shapes = ArrayList<Drawable>()

        if (border) {
            val borderOval = ShapeDrawable(OvalShape())
            borderOval.intrinsicHeight = pxSize
            borderOval.intrinsicWidth = pxSize
            borderOval.paint.style = Paint.Style.FILL
            borderOval.paint.color = ContextCompat.getColor(context, mainColorId)

            shapes.add(borderOval)
        }

        // The inner oval is white for the bordered form so that only the ring carries the colour,
        // and takes the main colour for the solid form.
        val innerOval = ShapeDrawable(OvalShape())
        innerOval.intrinsicHeight = pxSize
        innerOval.intrinsicWidth = pxSize
        innerOval.paint.style = Paint.Style.FILL
        innerOval.paint.color = ContextCompat.getColor(context,
                if (border) R.color.colorWhite
                else mainColorId)

        if (border) {
            shapes.add(innerOval)
            val indicator = LayerDrawable(shapes.toTypedArray())
            // Layer 1 is the white oval; insetting it by borderPxSize on each side leaves a ring
            // of that width, e.g. a 32dp circle with a 2dp inset shows a 28dp white disc inside a
            // 2dp coloured band.
            indicator.setLayerInset(1, borderPxSize, borderPxSize, borderPxSize, borderPxSize)
            return indicator
        } else {
            return innerOval
        }
    }

    private inner class ImageAndIndicatorValues(var imageId: Int, var colorId: Int)

}
