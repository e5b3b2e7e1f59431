/*
 * Holds the mutable reservation form for one salon: practitioner, menus keyed by id, requested
 * dates, contact fields, question answers and replacement options. Question answers map a question
 * id to the chosen answer index. clear resets the selections but leaves contact, free-text and
 * flag fields as they are.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import java.util.Date
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.Option
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Replacement
import jp.pelvofen.util.Dates

class Form(val salonId: Int) {

    var firstVisitedFlag: Boolean? = null
    var instantBooking: Boolean = false

    var photoId: Long = 0
    var practitioner: Practitioner? = null
    val menus = mutableMapOf<Int, Menu>()
    val formDates = mutableListOf<FormDate>()
    var name = ""
    var nameKana = ""
    var tel = ""

    val questionAnswers = mutableMapOf<Int, Int>()

    // A negative question id falls back to the first-visit flag (true -> answer 0, false -> answer 1)
    fun answered(questionId: Int, answerIndex: Int): Boolean {
        // A missing entry reads as -1, so a stored answer matches only when it equals answerIndex.
        if ((questionAnswers[questionId] ?: -1) == answerIndex) {
            return true
        }
        // Example: questionId -1 with firstVisitedFlag true matches answerIndex 0 but not 1; a
        // null flag never matches.
        if ((questionId < 0) && (firstVisitedFlag?.let { answerIndex == if (it) 0 else 1 } == true)) {
            return true
        }
        return false
    }
    var freeInput = ""
    var mailConfirmationCode = ""

    var agreedNoticeThen: String = ""

    val replacements = mutableMapOf<Replacement, Option>()

    inner class FormDate(val timestamp: Long) {
        val value: Date

        init {
            // If parsing fails, construction stops with an AssertionError, so a FormDate always
            // has a value.
            value = Dates.parse(timestamp)
                    ?: throw AssertionError("illegal operation.")
        }
    }

    fun addDate(dates: LongArray) {
        // The new dates replace the old ones rather than being appended, and they end up sorted
        // from earliest to latest.
        formDates.clear()
        dates.forEach { formDates.add(FormDate(it)) }
        formDates.sortBy { it.value }
    }

    fun clear() {
        menus.clear()
        formDates.clear()
        practitioner = null
        questionAnswers.clear()
        replacements.clear()
    }

}
