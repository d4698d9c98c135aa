/*
 * Describes each kind of day observation that can be shown: its display name, icon, color, and a
 * predicate telling whether a given CycleDay recorded it. Singleton objects cover intercourse, LH
 * and pregnancy tests, notes and the built-in physical and emotional symptoms. The Physical,
 * Emotional and Medication bases and the Custom data classes build that predicate from a name
 * matched against the day's RealmString lists through the hasValue extension. Icon bitmaps and
 * circle drawables are created on first request and then kept on the instance.
 */
package org.dordevan.femm.view.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import io.realm.RealmList

import org.dordevan.femm.R
import org.dordevan.femm.app.FemmApp.getApp
import org.dordevan.femm.model.generics.RealmString
import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.utils.ImageUtil

sealed class Symptom(
    open val displayName: String? = null,
    open val iconResourceId: Int,
    open val colorResourceId: Int = R.color.bbtInput,
    val getValue: (CycleDay) -> Boolean,
) {
    /**
     * Lazily filled caches. Because most subclasses are objects, a cached value is shared for the
     * whole process and reflects the context given on the first call.
     */
    private var circle: Drawable? = null
    private var iconBitmap: Bitmap? = null

    /**
     * When the drawable lookup returns null, null is returned and nothing is cached, so the next
     * call tries again. Otherwise the icon is drawn once into a 250 by 250 bitmap.
     */
    fun getIcon(context: Context) =
        iconBitmap
            ?: ContextCompat.getDrawable(context, iconResourceId)?.toBitmap(250, 250).also { iconBitmap = it }

    fun getCircle(context: Context) =
        circle ?: ImageUtil.drawCircle(
            context, 20, 20, 0f,
            ImageUtil.CircleColors().apply {
                // Reads the overridable property, so a subclass such as Physical or Emotional
                // supplies its own color here rather than the base default.
                mainColorId = colorResourceId
            },
            ImageUtil.CircleBorder(),
            ImageUtil.CircleShadow()
        ).also { circle = it }

    /**
     * Unlike the icon and circle, the color is looked up again on every call.
     */
    fun getColor(context: Context) = ContextCompat.getColor(context, colorResourceId)

    /**
     * Each object calls getApp().getString when it is first accessed, so its display name is fixed
     * from then on.
     */
    object Intercourse :
        Symptom(
            getApp().getString(R.string.observation_intercourse),
            R.drawable.vct_insights_intercourse,
            R.color.graphIntercourse,
            getValue = { it.intercourse ?: false }
        )

    object LHTesting :
        Symptom(
            getApp().getString(R.string.observation_lh),
            R.drawable.vct_insights_lhtest,
            R.color.graphLH,
            getValue = { it.lhTesting ?: false }
        )

    object Pregnancy :
        Symptom(
            getApp().getString(R.string.observation_pregnancy),
            R.drawable.vct_insights_pregnancy,
            R.color.graphPregnancy,
            getValue = { it.pregnancyTest ?: false }
        )

    /**
     * A note counts as recorded only when its text has a non-whitespace character; null, empty or
     * blank notes give false.
     */
    object Note :
        Symptom(
            getApp().getString(R.string.notes_title),
            R.drawable.vct_insights_notes,
            R.color.mucusPasty,
            getValue = { it.note.isNullOrBlank().not() }
        )

    /**
     * The name is compared with the recorded entries exactly, case included.
     * alternateString adds a second accepted spelling: Constipated matches "constipated" or
     * "constipation".
     */
    open class Physical(
        override val displayName: String,
        override val iconResourceId: Int = R.drawable.physical_custom_active,
        private val name: String,
        private val alternateString: String? = null,
        override val colorResourceId: Int = R.color.graphPhysical
    ) : Symptom(iconResourceId = iconResourceId,
                getValue = { it.physicalSymptoms.hasValue(name, alternateString) }
    )

    object Acne :
        Physical(
            getApp().getString(R.string.physical_acne),
            R.drawable.vct_insights_physical_acne,
            "acne"
        )

    object Bloating :
        Physical(
            getApp().getString(R.string.physical_bloating),
            R.drawable.vct_insights_physical_bloating,
            "bloating"
        )

    object BreastTenderness :
        Physical(
            getApp().getString(R.string.physical_breast_tenderness),
            R.drawable.vct_insights_physical_breasttenderness,
            "breast_tenderness"
        )

    /**
     * The only built-in symptom with a second spelling: a day storing either "constipated" or
     * "constipation" counts as recorded.
     */
    object Constipated :
        Physical(
            getApp().getString(R.string.physical_constipation),
            R.drawable.vct_insights_physical_constipation,
            "constipated",
            "constipation"
        )

    object Cramps :
        Physical(
            getApp().getString(R.string.physical_cramps),
            R.drawable.vct_insights_physical_cramps,
            "cramps"
        )

    object Cravings :
        Physical(
            getApp().getString(R.string.physical_cravings),
            R.drawable.vct_insights_physical_cravings,
            "cravings"
        )

    object Diarrhea :
        Physical(
            getApp().getString(R.string.physical_diarrhea),
            R.drawable.vct_insights_physical_diarrhea,
            "diarrhea"
        )

    object DizzySpells :
        Physical(
            getApp().getString(R.string.physical_dizzy),
            R.drawable.vct_insights_physical_dizzy,
            "dizzy_spells"
        )

    object Fatigue :
        Physical(
            getApp().getString(R.string.physical_fatigue),
            R.drawable.vct_insights_physical_fatigue,
            "fatigue"
        )

    object Headache :
        Physical(
            getApp().getString(R.string.physical_headache),
            R.drawable.vct_insights_physical_headache,
            "headache"
        )

    object MusclePain :
        Physical(
            getApp().getString(R.string.physical_joint_pain),
            R.drawable.vct_insights_physical_jointmuscle,
            "muscle_pain"
        )

    object Nausea :
        Physical(
            getApp().getString(R.string.physical_nausea),
            R.drawable.vct_insights_physical_nausea,
            "nausea"
        )

    object WeightGain :
        Physical(
            getApp().getString(R.string.physical_weight_gain),
            R.drawable.vct_insights_physical_weightgain,
            "weight_gain"
        )

    /**
     * Mirrors Physical but tests emotionalSymptoms and defaults to the emotional icon and color.
     * Only the icon and predicate reach Symptom, so displayName and colorResourceId are read from
     * these overriding properties.
     */
    open class Emotional(
        override val displayName: String,
        override val iconResourceId: Int = R.drawable.emotional_custom_active,
        private val name: String,
        private val alternateString: String? = null,
        override val colorResourceId: Int = R.color.graphEmotional,
    ) : Symptom(iconResourceId = iconResourceId,
        getValue = { it.emotionalSymptoms.hasValue(name, alternateString) }
    )

    object Anxiety :
        Emotional(
            getApp().getString(R.string.emotional_anxiety),
            R.drawable.vct_insights_emotional_anxiety,
            "anxiety"
        )

    object CantFocus :
        Emotional(
            getApp().getString(R.string.emotional_cant_focus),
            R.drawable.vct_insights_emotional_cantfocus,
            "cant_focus"
        )

    object CryingSpells :
        Emotional(
            getApp().getString(R.string.emotional_crying_spells),
            R.drawable.vct_insights_emotional_cryingspells,
            "crying_spells"
        )

    object Insomnia :
        Emotional(
            getApp().getString(R.string.emotional_insomnia),
            R.drawable.vct_insights_emotional_insomnia,
            "insomnia"
        )

    object Moody :
        Emotional(
            getApp().getString(R.string.emotional_mood_swings),
            R.drawable.vct_insights_emotional_moody,
            "mood_swings"
        )

    object SocialWithdrawal :
        Emotional(
            getApp().getString(R.string.emotional_social_withdrawl),
            R.drawable.vct_insights_emotional_socialwithdrawal,
            "social_withdrawal"
        )

    /**
     * Takes no display name, so displayName keeps the base default null unless a subclass
     * overrides it, as CustomMedication does.
     */
    open class Medication(
        override val iconResourceId: Int = R.drawable.medication_custom_active,
        private val name: String,
        private val alternateString: String? = null,
        override val colorResourceId: Int = R.color.graphMedication,
    ) : Symptom(iconResourceId = iconResourceId,
        getValue = { it.medication.hasValue(name, alternateString) }
    )

    /**
     * Custom types get the default custom icon and category color. As data classes, two instances
     * with the same name and displayName are equal, while the singleton objects are equal only to
     * themselves.
     */
    data class CustomEmotional(
        val name: String,
        override val displayName: String
        ) : Emotional(displayName = displayName, name = name)

    data class CustomPhysical(
        val name: String,
        override val displayName: String
        ) : Physical(displayName = displayName, name = name)

    /**
     * The name drives the match against the day's medication list; displayName only overrides the
     * label, which Medication leaves null.
     */
    data class CustomMedication(
        val name: String,
        override val displayName: String
        ) : Medication(name = name)
}

// True if any recorded entry matches the name or its alternate spelling.
@JvmName("hasStringValue")
fun hasValue(
    items: RealmList<String>,
    name: String,
    altName: String? = null
): Boolean {
    // Each entry is lowercased before comparing, while name and altName are used as given, so only
    // lowercase names can match. For example, the entry "Acne" matches the name "acne" but never
    // "Acne". The JvmName keeps this function apart on the JVM from the extension below, since
    // both erase to hasValue(RealmList, String, String).
    return items.any {
        it.lowercase() == name || (altName != null && it.lowercase() == altName)
    }
}

/**
 * Compares values exactly, case included, walking the list in order. A match on either the
 * alternate or the main name returns true at once.
 */
fun RealmList<RealmString>.hasValue(symptom: String, alternateString: String? = null): Boolean {
    for (item in this) {
        // A missing entry ends the search
        if (item == null) {
            // Entries after a null are never checked: for ["cramps", null, "acne"], a search for
            // "acne" returns false.
            return false
        }
        if (alternateString != null && item.value == alternateString) {
            return true
        }
        if (item.value == symptom) {
            return true
        }
    }
    // An empty list, or one with no matching value, gives false.
    return false
}
