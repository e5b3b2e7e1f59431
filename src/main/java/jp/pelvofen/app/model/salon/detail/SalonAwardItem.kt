/*
 * Salon id paired with a mutable list of years that is empty at creation.
 */
package jp.pelvofen.app.model.salon.detail

class SalonAwardItem(val salonId: Int) {
    val awardedYearList: MutableList<Int> = mutableListOf()
}
