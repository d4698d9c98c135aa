/*
 * Builds and renders the pages of a landscape cycle report as one reusable view that redraws
 * itself for each page number. setGraphOptions picks the BBT flag and the ordered list of
 * observations to chart, and setCycles splits every cycle into graph pages (symptom groups by
 * 37-day chunks) followed by note pages of up to five notes each. setPageNum then looks up one
 * stored Page and toggles the shared graph or notes widgets, feeds the two horizontal adapters,
 * and writes the title and footer. setGraphOptions must run before setCycles, because setCycles
 * reads showingBbt and symptomsToShow when it splits pages.
 */
package org.dordevan.femm.view.pdf

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.ParseException

import kotlin.math.ceil
import kotlin.math.min

import org.dordevan.femm.R
import org.dordevan.femm.adapter.PDFGraphCycleIndicatorAdapter
import org.dordevan.femm.adapter.PDFGraphObservationAdapter
import org.dordevan.femm.model.vo.CustomSymptom
import org.dordevan.femm.model.vo.Cycle
import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.model.vo.GraphOptions
import org.dordevan.femm.model.vo.Medication
import org.dordevan.femm.utils.DateUtils
import org.dordevan.femm.utils.ImageUtil

class GraphLandscapeView @JvmOverloads constructor (
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : BasePDFView(context, attrs, defStyle) {
  /**
   * One printable page. Graph pages carry a 1-based row (symptom group) and column (day chunk).
   * Note pages keep the default -1 for both, which makes setPageFooter choose the plain "page of
   * total" text.
   */
  sealed class Page(open val cycleId: Int, open val cycleDays: List<CycleDay>, open val row: Int = -1, open val column: Int = -1) {
    /**
     * cycleDays holds only this page's day chunk, and symptomsToShow holds only this row's slice,
     * so its size never exceeds the 13 symptom slots.
     */
    data class Graph(
      override val cycleId: Int,
      override val cycleDays: List<CycleDay>,
      val showBbt: Boolean,
      val symptomsToShow: List<Symptom>,
      override val row: Int,
      override val column: Int
    ) : Page(cycleId, cycleDays, row, column)
    /**
     * cycleDays holds the whole cycle so the title can show its full date range, while notes holds
     * at most NOTES_PER_PAGE days that have a note.
     */
    data class Note(override val cycleId: Int, override val cycleDays: List<CycleDay>, val notes: List<CycleDay>) : Page(cycleId, cycleDays)
  }

  /**
   * The observation limits match the view slots. Thirteen label and icon pairs fit a page without
   * the BBT chart, but only seven fit on the page that also draws it.
   */
  companion object {
    const val DAYS_PER_PAGE = 37
    const val NOTES_PER_PAGE = 5
    const val MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT = 13
    const val MAX_OBSERVATIONS_PER_PAGE = 7
  }

  /**
   * Each lazy list is resolved on first use, which is after init has inflated the layout. Index i
   * of this list pairs with index i of symptomIconViews.
   */
  private val symptomLabelViews: List<TextView> by lazy {
    listOf(
      this.findViewById(R.id.symptom_1_label),
      this.findViewById(R.id.symptom_2_label),
      this.findViewById(R.id.symptom_3_label),
      this.findViewById(R.id.symptom_4_label),
      this.findViewById(R.id.symptom_5_label),
      this.findViewById(R.id.symptom_6_label),
      this.findViewById(R.id.symptom_7_label),
      this.findViewById(R.id.symptom_8_label),
      this.findViewById(R.id.symptom_9_label),
      this.findViewById(R.id.symptom_10_label),
      this.findViewById(R.id.symptom_11_label),
      this.findViewById(R.id.symptom_12_label),
      this.findViewById(R.id.symptom_13_label)
    )
  }
  private val symptomIconViews: List<ImageView> by lazy {
    listOf(
      this.findViewById(R.id.symptom_1_icon),
      this.findViewById(R.id.symptom_2_icon),
      this.findViewById(R.id.symptom_3_icon),
      this.findViewById(R.id.symptom_4_icon),
      this.findViewById(R.id.symptom_5_icon),
      this.findViewById(R.id.symptom_6_icon),
      this.findViewById(R.id.symptom_7_icon),
      this.findViewById(R.id.symptom_8_icon),
      this.findViewById(R.id.symptom_9_icon),
      this.findViewById(R.id.symptom_10_icon),
      this.findViewById(R.id.symptom_11_icon),
      this.findViewById(R.id.symptom_12_icon),
      this.findViewById(R.id.symptom_13_icon)
    )
  }

  /**
   * The five note lists are parallel: index i of titles, contents, indicators, day indicators and
   * day labels all belong to the same note slot.
   */
  private val noteTitleViews: List<TextView> by lazy {
    listOf(
      this.findViewById(R.id.note_1_title),
      this.findViewById(R.id.note_2_title),
      this.findViewById(R.id.note_3_title),
      this.findViewById(R.id.note_4_title),
      this.findViewById(R.id.note_5_title)
    )
  }
  private val noteContentViews: List<TextView> by lazy {
    listOf(
      this.findViewById(R.id.note_1_content),
      this.findViewById(R.id.note_2_content),
      this.findViewById(R.id.note_3_content),
      this.findViewById(R.id.note_4_content),
      this.findViewById(R.id.note_5_content)
    )
  }
  private val noteIndicators: List<FrameLayout> by lazy {
    listOf(
      this.findViewById(R.id.note_1_indicator),
      this.findViewById(R.id.note_2_indicator),
      this.findViewById(R.id.note_3_indicator),
      this.findViewById(R.id.note_4_indicator),
      this.findViewById(R.id.note_5_indicator)
    )
  }
  private val noteDayIndicators: List<ImageView> by lazy {
    listOf(
      this.findViewById(R.id.note_1_day_indicator),
      this.findViewById(R.id.note_2_day_indicator),
      this.findViewById(R.id.note_3_day_indicator),
      this.findViewById(R.id.note_4_day_indicator),
      this.findViewById(R.id.note_5_day_indicator)
    )
  }
  private val noteDayLabels: List<TextView> by lazy {
    listOf(
      this.findViewById(R.id.note_1_day_label),
      this.findViewById(R.id.note_2_day_label),
      this.findViewById(R.id.note_3_day_label),
      this.findViewById(R.id.note_4_day_label),
      this.findViewById(R.id.note_5_day_label)
    )
  }

  /**
   * Filled by setCycles in print order: all graph pages first, then all note pages. setPageNum
   * indexes it with a 1-based page number.
   */
  private val pages: ArrayList<Page> = ArrayList()

  private var cycleIndicatorAdapter = PDFGraphCycleIndicatorAdapter()
  private var cycleObservationAdapter = PDFGraphObservationAdapter()

  /**
   * Defaults used if setCycles runs before setGraphOptions.
   */
  private var showingBbt = true
  private var symptomsToShow: List<Symptom> = listOf(Symptom.LHTesting, Symptom.Intercourse, Symptom.Acne)

  /**
   * Both recyclers scroll horizontally so that each day of a chunk becomes one column. The
   * adapters are created once and only get new values for each page.
   */
  init {
    View.inflate(context, R.layout.pdf_graph_landscape, this)
    this.findViewById<RecyclerView>(R.id.graph_indicator_recycler).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    this.findViewById<RecyclerView>(R.id.graph_indicator_recycler).adapter = cycleIndicatorAdapter
    this.findViewById<RecyclerView>(R.id.graph_observation_recycler).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    this.findViewById<RecyclerView>(R.id.graph_observation_recycler).adapter = cycleObservationAdapter
  }

  override fun getTotalPages(): Int = pages.size

  /**
   * The date range runs from the first to the last day in the page's cycleDays, so a graph page
   * shows the span of its own chunk. A note page shows the span of the whole cycle.
   */
  private fun setCycleTitle(page: Page) {
    this.findViewById<TextView>(R.id.pdf_graph_cycle_id).text = resources.getString(R.string.cycle_id_title, page.cycleId)
    val cycleMonth = if (page.cycleDays.isNotEmpty()) {
      try {
        val cycleStartDate = DateUtils.dateStringToFullDateFormat(page.cycleDays[0].date)
        val cycleEndDate = DateUtils.dateStringToFullDateFormat(page.cycleDays[page.cycleDays.size - 1].date)
        "$cycleStartDate - $cycleEndDate"
      } catch (e: ParseException) {
        // A date that fails to parse leaves the range text blank rather than failing the page.
        e.printStackTrace()
        ""
      }
    } else {
      ""
    }
    this.findViewById<TextView>(R.id.cycle_month_text).text = cycleMonth
  }

  /**
   * Shows or hides every graph widget together, including all 13 symptom slots. setupGraphPage
   * then narrows the symptom slots and the BBT row to what the page actually uses.
   */
  private fun setGraphVisibility(graphVisible: Boolean) {
    val visibility = if (graphVisible) View.VISIBLE else View.GONE
    this.findViewById<TextView>(R.id.simple_day_label).visibility = visibility
    this.findViewById<RecyclerView>(R.id.graph_indicator_recycler).visibility = visibility
    this.findViewById<TextView>(R.id.optional_observations_text).visibility = visibility
    this.findViewById<RecyclerView>(R.id.graph_observation_recycler).visibility = visibility
    this.findViewById<TextView>(R.id.bbt_label).visibility = visibility
    this.findViewById<ImageView>(R.id.bbt_icon).visibility = visibility
    for (symptomLabel in symptomLabelViews) {
      symptomLabel.visibility = visibility
    }
    for (symptomIcon in symptomIconViews) {
      symptomIcon.visibility = visibility
    }
  }

  /**
   * Covers the notes header and the note text slots only. setupNotePage hides and reveals the note
   * indicators itself.
   */
  private fun setNotesVisibility(notesVisible: Boolean) {
    val visibility = if (notesVisible) View.VISIBLE else View.GONE
    this.findViewById<TextView>(R.id.notes_title).visibility = visibility
    for (noteTitleView in noteTitleViews) {
      noteTitleView.visibility = visibility
    }
    for (noteContentView in noteContentViews) {
      noteContentView.visibility = visibility
    }
  }

  /**
   * pageNum is 1-based, so page 1 reads pages[0]. A number outside 1..pages.size throws.
   */
  override fun setPageNum(pageNum: Int) {
    val page = pages[pageNum - 1]
    if (page is Page.Graph) {
      setupGraphPage(page)
    } else if (page is Page.Note) {
      setupNotePage(page)
    }

    // The title and footer run after the page-specific setup for both page kinds, using the row
    // and column stored in the Page.
    setCycleTitle(page)
    setPageFooter(pageNum, totalPages, page.row, page.column)
  }

  /**
   * The order matters. Making the whole graph visible first and then hiding every symptom slot
   * clears any slots that an earlier page showed, before only this page's slots are turned back
   * on.
   */
  private fun setupGraphPage(page: Page.Graph) {
    setGraphVisibility(true)
    setNotesVisibility(false)
    cycleIndicatorAdapter.setValues(page.cycleDays)

    for (symptomLabel in symptomLabelViews) {
      symptomLabel.visibility = View.GONE
    }
    for (symptomIcon in symptomIconViews) {
      symptomIcon.visibility = View.GONE
    }

    if (page.showBbt) {
      this.findViewById<TextView>(R.id.bbt_label).visibility = View.VISIBLE
      this.findViewById<ImageView>(R.id.bbt_icon).visibility = View.VISIBLE
    } else {
      this.findViewById<TextView>(R.id.bbt_label).visibility = View.GONE
      this.findViewById<ImageView>(R.id.bbt_icon).visibility = View.GONE
    }

    // Slot i takes the i-th symptom of this row's slice. Slots past the slice size stay hidden,
    // for example slots 8 to 13 on a BBT page showing 7 observations.
    for ((i, symptom) in page.symptomsToShow.withIndex()) {
      val label = symptomLabelViews[i]
      label.text = symptom.displayName
      label.setTextColor(symptom.getColor(label.context))
      label.visibility = View.VISIBLE

      val icon = symptomIconViews[i]
      icon.setImageBitmap(symptom.getIcon(icon.context))
      icon.visibility = View.VISIBLE
    }

    // The observation adapter gets the same day chunk, BBT flag and symptom slice, so its rows
    // line up with the labels set above.
    cycleObservationAdapter.setValues(page.cycleDays, page.showBbt, page.symptomsToShow, pages)
  }

  /**
   * Every note slot is hidden first, so a page holding fewer than five notes leaves the unused
   * slots blank. For example, a page with 2 notes shows only slots 1 and 2.
   */
  private fun setupNotePage(page: Page.Note) {
    setGraphVisibility(false)
    setNotesVisibility(true)

    for (noteTitleView in noteTitleViews) {
      noteTitleView.visibility = View.GONE
    }
    for (noteContentView in noteContentViews) {
      noteContentView.visibility = View.GONE
    }
    for (noteIndicator in noteIndicators) {
      noteIndicator.visibility = View.GONE
    }

    // Slot i shows the day's cycleDay number as the title, the note text as the content, and a
    // coloured day circle in the indicator.
    for ((i, cycleDay) in page.notes.withIndex()) {
      noteIndicators[i].visibility = View.VISIBLE
      setNoteCycleDayIndicator(noteDayIndicators[i], noteDayLabels[i], cycleDay)

      val title = noteTitleViews[i]
      title.text = title.resources.getString(R.string.calendar_day_text, cycleDay.cycleDay)
      title.visibility = View.VISIBLE

      val content = noteContentViews[i]
      content.text = cycleDay.note
      content.visibility = View.VISIBLE
    }
  }

  /**
   * Zero stroke on every side, so the circle drawn for a note has no border.
   */
  private fun createEmptyCircleBorder(): ImageUtil
      .CircleBorder {
    val circleBorder = ImageUtil.CircleBorder()
    circleBorder.strokeThicknessTopPx = 0
    circleBorder.strokeThicknessSidePx = 0
    circleBorder.strokeThicknessBottomPx = 0
    return circleBorder
  }

  /**
   * Zero shadow on every side, so the circle drawn for a note has no shadow.
   */
  private fun createInvisibleCircleShadow(): ImageUtil.CircleShadow {
    val invisibleShadow = ImageUtil.CircleShadow()
    invisibleShadow.shadowThicknessTopPx = 0
    invisibleShadow.shadowThicknessBottomPx = 0
    invisibleShadow.shadowThicknessSidePx = 0
    return invisibleShadow
  }

  /**
   * Draws a plain coloured circle for the note's day and a bleeding-quality label, clearing both
   * views when there is nothing to draw.
   */
  private fun setNoteCycleDayIndicator(
    indicator: ImageView,
    indicatorText: TextView,
    cycleDay: CycleDay
  ) {
    val circleProperties = ImageUtil.CycleDayBackgroundProperties()
    circleProperties.showOtherColorsWhenPeak = false

    circleProperties.shadowColor = Color.TRANSPARENT
    circleProperties.borderColor = Color.TRANSPARENT
    circleProperties.circleBorder = createEmptyCircleBorder()
    circleProperties.circleShadow = createInvisibleCircleShadow()

    // A day with neither bleeding nor mucus gets no circle and no text. Both views are cleared
    // because the slot is reused from page to page.
    if (TextUtils.isEmpty(cycleDay.bleeding) && TextUtils.isEmpty(cycleDay.mucus)) {
      indicator.setImageDrawable(null)
      indicatorText.text = null
      return
    }

    // The background is built with the transparent border and shadow set above, and
    // showOtherColorsWhenPeak is off.
    val bitmap = ImageUtil.createCycleDayBackground(context, cycleDay, 15, 15, circleProperties)
    indicator.setImageDrawable(bitmap)

    val finalHigh = cycleDay.cycleDay
    // The label text is filled only when the cycle day is positive. Bleeding values other than
    // heavy, medium and light give a blank label.
    if (finalHigh != null && finalHigh > 0) {
      if (!TextUtils.isEmpty(cycleDay.bleeding)) {
        when (cycleDay.bleeding) {
          "heavy" -> indicatorText.text = context.getString(R.string.bleeding_quality_heavy)
          "medium" -> indicatorText.text = context.getString(R.string.bleeding_quality_medium)
          "light" -> indicatorText.text = context.getString(R.string.bleeding_quality_light)
          else -> indicatorText.text = ""
        }
      } else {
        indicatorText.text = ""
      }
    } else {
      indicatorText.text = ""
    }
  }

  /**
   * row and column are both at least 1 for graph pages, which selects the string with row and
   * column. Note pages carry -1, which selects the plain "page of total" string.
   */
  private fun setPageFooter(currentPage: Int, totalPages: Int, row: Int, column: Int) {
    val footerText = this.findViewById<TextView>(R.id.footer_right)
    if (row >= 0 && column >= 0) {
      val footerString = context.getString(R.string.graph_report_page_row_column_text, currentPage.toString(), totalPages.toString(), row.toString(), column.toString())
      footerText.text = footerString
    } else {
      val footerString = context.getString(R.string.base_report_page_of_total_text, currentPage.toString(), totalPages.toString())
      footerText.text = footerString
    }
  }

  /**
   * The order in which items are added here becomes the order of the rows on every graph page:
   * intercourse, LH and pregnancy tests, built-in physical symptoms, custom physical symptoms,
   * built-in emotional symptoms, custom emotional symptoms, then custom medications.
   */
  fun setGraphOptions(graphOptions: GraphOptions, customPhysicalSymptoms: List<CustomSymptom>, customEmotionalSymptoms: List<CustomSymptom>, customMedications: List<Medication>) {
    val symptoms = ArrayList<Symptom>()
    showingBbt = graphOptions.basalBodyTemperature
    if (graphOptions.intercourse) {
      symptoms.add(Symptom.Intercourse)
    }
    if (graphOptions.lhTesting) {
      symptoms.add(Symptom.LHTesting)
    }
    if (graphOptions.pregnancyTesting) {
      symptoms.add(Symptom.Pregnancy)
    }

    if (graphOptions.acne) {
      symptoms.add(Symptom.Acne)
    }
    if (graphOptions.bloating) {
      symptoms.add(Symptom.Bloating)
    }
    if (graphOptions.breastTenderness) {
      symptoms.add(Symptom.BreastTenderness)
    }
    if (graphOptions.constipated) {
      symptoms.add(Symptom.Constipated)
    }
    if (graphOptions.cramps) {
      symptoms.add(Symptom.Cramps)
    }
    if (graphOptions.cravings) {
      symptoms.add(Symptom.Cravings)
    }
    if (graphOptions.diarrhea) {
      symptoms.add(Symptom.Diarrhea)
    }
    if (graphOptions.dizzySpells) {
      symptoms.add(Symptom.DizzySpells)
    }
    if (graphOptions.fatigue) {
      symptoms.add(Symptom.Fatigue)
    }
    if (graphOptions.headache) {
      symptoms.add(Symptom.Headache)
    }
    if (graphOptions.jointMusclePain) {
      symptoms.add(Symptom.MusclePain)
    }
    if (graphOptions.nausea) {
      symptoms.add(Symptom.Nausea)
    }
    if (graphOptions.weightGain) {
      symptoms.add(Symptom.WeightGain)
    }
    // A custom item is included only when it is not hidden and its name is not in the matching
    // ignored list in graphOptions.
    for (customPhysicalSymptom in customPhysicalSymptoms) {
      if (!customPhysicalSymptom.hidden && !graphOptions.ignoredPhysicalSymptoms.contains(customPhysicalSymptom.name)) {
        symptoms.add(Symptom.CustomPhysical(customPhysicalSymptom.name, customPhysicalSymptom.displayName))
      }
    }

    if (graphOptions.anxiety) {
      symptoms.add(Symptom.Anxiety)
    }
    if (graphOptions.cantFocus) {
      symptoms.add(Symptom.CantFocus)
    }
    if (graphOptions.cryingSpells) {
      symptoms.add(Symptom.CryingSpells)
    }
    if (graphOptions.insomnia) {
      symptoms.add(Symptom.Insomnia)
    }
    if (graphOptions.moodSwings) {
      symptoms.add(Symptom.Moody)
    }
    if (graphOptions.socialWithdrawal) {
      symptoms.add(Symptom.SocialWithdrawal)
    }
    for (customEmotionalSymptom in customEmotionalSymptoms) {
      if (!customEmotionalSymptom.hidden && !graphOptions.ignoredEmotionalSymptoms.contains(customEmotionalSymptom.name)) {
        symptoms.add(Symptom.CustomEmotional(customEmotionalSymptom.name, customEmotionalSymptom.displayName))
      }
    }

    // Custom medications go last, so with many options they fall onto the later symptom groups.
    for (customMedication in customMedications) {
      if (!customMedication.hidden && !graphOptions.ignoredMedications.contains(customMedication.name)) {
        symptoms.add(Symptom.CustomMedication(customMedication.name, customMedication.displayName))
      }
    }

    // Replaces the whole list, and setCycles reads it when it splits pages.
    symptomsToShow = symptoms
  }

  /**
   * For each cycle, from the highest cycleId down, the method adds one graph page for every pair
   * of symptom group and 37-day chunk, group by group. It then adds note pages for each cycle,
   * again in descending cycleId order, and finally renders page 1.
   */
  fun setCycles(cycleList: List<Cycle>) {
    var pageNum = 0
    
    val sortedCycles = cycleList.sortedByDescending { it.cycleId }

    val notesByCycle = HashMap<Int, List<CycleDay>>()
    for (cycle in sortedCycles) {
      val cycleDays = cycle.cycleDays

      // A cycle with at least one noted day gets Note added as a final observation row, which can
      // push the cycle onto one more symptom group.
      val hasNotes = !cycleDays.none { Symptom.Note.getValue(it) }
      val cycleSymptoms = if (hasNotes) symptomsToShow + Symptom.Note else symptomsToShow
      val symptomsSize = cycleSymptoms.size

      // With BBT shown the first graph page has room for fewer observations
      val numGraphsPerCycle = if (showingBbt) {
        // With 7 or fewer observations, a single BBT page holds them all. For example, exactly 7
        // gives 1 + ceil(0 / 13) = 1 on the next line as well.
        if (symptomsSize < MAX_OBSERVATIONS_PER_PAGE) {
          1
        } else {
          // Example: 25 observations with BBT gives 1 + ceil((25 - 7) / 13) = 1 + 2 = 3 groups,
          // covering items 0..7, 7..20 and 20..25.
          1 + ceil((symptomsSize - MAX_OBSERVATIONS_PER_PAGE) / MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT.toDouble()).toInt()
        }
      } else {
        // Example: 14 observations without BBT gives ceil(14 / 13) = 2 groups. Zero observations
        // gives 0 groups, so the cycle gets no graph pages.
        ceil(symptomsSize / MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT.toDouble()).toInt()
      }

      for (i in 0 until numGraphsPerCycle) {
        // The start index skips the items already placed by earlier groups. For group i >= 2 with
        // BBT that is 7 + (i - 1) * 13, so group 2 starts at 20.
        val recyclerStartingIndex: Int = if (i == 0) {
          0
        } else if (i == 1 && showingBbt) {
          MAX_OBSERVATIONS_PER_PAGE
        } else if (i == 1 && !showingBbt) {
          MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT
        } else {
          if (i > 1 && showingBbt) {
            MAX_OBSERVATIONS_PER_PAGE + ((i - 1) * MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT)
          } else {
            i * MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT
          }
        }

        // The end index is clamped to the list size, so the last group may be short. For example,
        // 20 items with BBT gives group 1 the range 7 until min(20, 20).
        val recyclerEndingIndex = if (i == 0 && showingBbt) {
          min(MAX_OBSERVATIONS_PER_PAGE, cycleSymptoms.size)
        } else if (i == 0 && !showingBbt) {
          min(MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT, cycleSymptoms.size)
        } else if (i > 0 && showingBbt) {
          min(MAX_OBSERVATIONS_PER_PAGE + (i * MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT), cycleSymptoms.size)
        } else if (i > 0 && !showingBbt) {
          min((i + 1) * MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT, cycleSymptoms.size)
        } else {
          min((i + 1) * MAX_OBSERVATIONS_PER_PAGE_WITHOUT_BBT, cycleSymptoms.size)
        }

        // Example: a 40-day cycle splits into chunks of 37 and 3 days, so every symptom group gets
        // columns 1 and 2.
        val dayChunks = cycleDays.chunked(DAYS_PER_PAGE)
        for ((chunkIndex, dayChunk) in dayChunks.withIndex()) {
          // pageNum counts graph pages across all cycles. The page's column is the 1-based day
          // chunk within the cycle. Row is the 1-based symptom group, and only the first group
          // carries the BBT chart.
          pageNum++
          pages.add(Page.Graph(cycle.cycleId!!, dayChunk, i == 0 && showingBbt, cycleSymptoms.subList(recyclerStartingIndex, recyclerEndingIndex), i + 1, chunkIndex + 1))
        }

        // Collects the cycle's noted days in cycle-day order. The map keeps one entry per cycleId,
        // however many groups were built.
        val cycleNotes = cycleDays.filter { Symptom.Note.getValue(it) }
        notesByCycle[cycle.cycleId!!] = cycleNotes
      }
    }
    
    // Note pages follow the graph pages in the same newest-first cycleId order.
    val sortedNotesMap = notesByCycle.toSortedMap(compareByDescending { it })
    
    for (entry in sortedNotesMap) {
      val cycleId = entry.key
      val cycleNotes = entry.value
      
      // Chunks match the five note view slots, so setupNotePage never indexes past them.
      val noteChunks = cycleNotes.chunked(NOTES_PER_PAGE)
      for (noteChunk in noteChunks) {
        // The page stores the cycle's full day list for its title, or an empty list if no cycle
        // has that id, which gives a blank date range.
        val cycle = cycleList.firstOrNull { it.cycleId == cycleId }
        val cycleDays = cycle?.cycleDays ?: emptyList()
        pages.add(Page.Note(cycleId, cycleDays, noteChunk))
      }
    }

    // The first page is shown only when at least one page was built.
    if (pages.isNotEmpty()) {
      setPageNum(1)
    }
  }
}
