/*
 * Holds a cover line's temperature and span and maps a cycle day to its place on that line.
 */
package org.dordevan.femm.model

import org.dordevan.femm.view.analysis.BBTGraphView

data class CoverLineData(
    val temp: Float,
    val firstDay: Int,
    val days: Int,
) {
    fun getCoverLinePosition(cycleDay: Int): BBTGraphView.CoverLinePosition? {
        // firstDay 5 with days 3 gives lastDay 7; with days 1, START wins.
        val lastDay = firstDay + days - 1
        return when {
            cycleDay == firstDay -> BBTGraphView.CoverLinePosition.START
            cycleDay == lastDay -> BBTGraphView.CoverLinePosition.END
            cycleDay in firstDay + 1..<lastDay -> BBTGraphView.CoverLinePosition.MIDDLE
            else -> null
        }
    }
}
