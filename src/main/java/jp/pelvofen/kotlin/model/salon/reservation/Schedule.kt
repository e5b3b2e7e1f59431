/*
 * One day of a salon's schedule: its display label, its availability mark and whether it is a
 * national holiday.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.Observable

class Schedule(
    val salonId: Int,
    val dateModel: DateModel,
    val date: CharSequence,
    val mark: Mark,
    val isNationalHoliday: Boolean
) : Observable() {
    enum class Mark(val value: String) {
        OFF("off"),
        NONE("none"),
        FEW("few"),
        SOME("some"),
        MANY("many")
        ;

        companion object {
            @JvmStatic
            fun lookup(value: String): Mark {
                // Matches the JSON text exactly, so "few" gives FEW. Any unknown text throws
                // AssertionError.
                return values().find { it.value == value }
                        ?: throw AssertionError("value is unknown.")
            }
        }
    }
}
