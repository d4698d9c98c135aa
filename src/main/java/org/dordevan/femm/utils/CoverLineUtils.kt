/*
 * Finds a cover line in a cycle's temperatures. Each reading becomes an integer at 10,000 per
 * degree and enters sliding nine- and ten-reading windows along with its cycle day. The first
 * window whose last readings rise far enough above the highest of its first six readings gives the
 * result. Readings above 60 set a shared Fahrenheit flag, which createCoverLineData reads to
 * convert the result back.
 */
package org.dordevan.femm.utils

import java.util.Locale
import org.dordevan.femm.model.CoverLineData
import org.dordevan.femm.model.vo.CycleDay

object CoverLineUtils {

    /**
     * Set by fahrenheitToCelsius when a reading is in Fahrenheit; reset for each list.
     */
    private var isFahrenheit: Boolean = false

    /**
     * At 10,000 per degree this is 0.055; the last readings need this rise, and the final one
     * needs twice it.
     */
    private const val MIN_DIFF = 550

    fun findTemperature(cycleDays: List<CycleDay>): CoverLineData? {
        val nineDays = mutableListOf<Int>()
        val tenDays =  mutableListOf<Int>()
        val windowDays = mutableListOf<Int>()
        isFahrenheit = false

        for (day in cycleDays) {
            // Readings that getInt can't parse are skipped and take no window slot.
            val temp = getInt(day.bodyTemp)?.let { fahrenheitToCelsius(it) } ?: continue

            nineDays.add(temp)
            if (nineDays.size > 9) nineDays.removeFirst()
            tenDays.add(temp)
            if (tenDays.size > 10) tenDays.removeFirst()
            // Holds the day numbers of the last ten kept readings; index size-9 is the
            // nine-window's first day, so days 3 to 11 give start 3 and count 9.
            windowDays.add(day.cycleDay)
            if (windowDays.size > 10) windowDays.removeFirst()

            checkNineDays(nineDays)?.let { coverTemp ->
                return createCoverLineData(
                    coverTemp = coverTemp,
                    coverlineStartDay = windowDays[windowDays.size - 9],
                    coverlineDaysCount = day.cycleDay - windowDays[windowDays.size - 9] + 1
                )
            }

            checkTenDays(tenDays)?.let { coverTemp ->
                return createCoverLineData(
                    coverTemp = coverTemp,
                    coverlineStartDay = windowDays[windowDays.size - 10],
                    coverlineDaysCount = day.cycleDay - windowDays[windowDays.size - 10] + 1
                )
            }
        }

        return null
    }

    private fun createCoverLineData(
        coverTemp: Int,
        coverlineStartDay: Int,
        coverlineDaysCount: Int
    ): CoverLineData {
        return CoverLineData(
            if (isFahrenheit)
                (coverTemp * 18 + 3_200_000).toFloat() / 100_000
            else
                coverTemp.toFloat() / 10_000,
            coverlineStartDay,
            coverlineDaysCount
        )
    }

    // Temperature with four decimals as an integer, e.g. 36.5 -> 365000
    private fun getInt(value: Float?): Int? {
        // Locale.US keeps the dot as the separator, so removing it leaves only the digits.
        return String.format(Locale.US, "%.4f", value)
            .replace(".", "")
            .toIntOrNull()
    }

    private fun fahrenheitToCelsius(value: Int): Int {
        // 600,000 is 60 degrees; for example, 977000 (97.7) becomes 365000 (36.5).
        return if (value <= 600_000)
            value
        else {
            isFahrenheit = true
            (value * 10 - 3_200_000) / 18
        }
    }

    private fun checkNineDays(nineDays: MutableList<Int>): Int? {
        if (nineDays.size < 9) return null

        val coverTemp = nineDays.take(6).maxOrNull() ?: return null

        val minLast = nineDays.takeLast(3).minOrNull() ?: return null
        // With coverTemp 365000, each of the last three must be at least 365550 and the last at
        // least 366100.
        if (minLast < (coverTemp + MIN_DIFF)) return null
        if (nineDays.last() < (coverTemp + 2 * MIN_DIFF)) return null

        return coverTemp
    }

    private fun checkTenDays(tenDays: MutableList<Int>): Int? {
        if (tenDays.size < 10) return null

        val coverTemp = tenDays.take(6).maxOrNull() ?: return null

        val minLast = tenDays.takeLast(4).minOrNull() ?: return null
        if (minLast < (coverTemp + MIN_DIFF)) return null
        if (tenDays.last() < (coverTemp + 2 * MIN_DIFF)) return null

        return coverTemp
    }
}
