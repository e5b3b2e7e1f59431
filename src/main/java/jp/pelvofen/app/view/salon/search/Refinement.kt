/*
 * Wraps a SalonSearchConditions object so that each filter change notifies observers. Every setter
 * writes its flag while holding this object's lock, then calls notifyUpdate, so observers see the
 * new value.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.SalonSearchConditions

class Refinement(
    val conditions: SalonSearchConditions
): Observable() {

    fun setBookmarkedOnly(value: Boolean) = synchronized(this) {
        conditions.bookmarkedOnly = value
        notifyUpdate()
    }

    /**
     * Sets instantOnly to the same value, so clearing reservable also clears instant, and enabling
     * it enables both.
     */
    fun setReservableOnly(value: Boolean) = synchronized(this) {
        conditions.reservableOnly = value
        conditions.instantOnly = value
        notifyUpdate()
    }

    fun setInstantOnly(value: Boolean) = synchronized(this) {
        conditions.instantOnly = value
        notifyUpdate()
    }

    fun setCheckIn(value: Boolean) = synchronized(this) {
        conditions.checkIn = value
        notifyUpdate()
    }

    fun setCanPayOnline(value: Boolean) = synchronized(this) {
        conditions.canPayOnline = value
        notifyUpdate()
    }
}
