package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.SalonSearchConditions

class Refinement(
    val conditions: SalonSearchConditions
): Observable() {

    /**
     * Each change and its notification happen under one lock, so concurrent setters don't
     * interleave.
     */
    fun setBookmarkedOnly(value: Boolean) = synchronized(this) {
        conditions.setBookmarkedOnly(value)
        notifyUpdate()
    }

    /**
     * Reservable-only also sets instant-only to the same value, so turning it off clears
     * instant-only too.
     */
    fun setReservableOnly(value: Boolean) = synchronized(this) {
        conditions.setReservableOnly(value)
        conditions.setInstantOnly(value)
        notifyUpdate()
    }

    fun setInstantOnly(value: Boolean) = synchronized(this) {
        conditions.setInstantOnly(value)
        notifyUpdate()
    }

    fun setCheckIn(value: Boolean) = synchronized(this) {
        conditions.setCheckIn(value)
        notifyUpdate()
    }

    fun setCanPayOnline(value: Boolean) = synchronized(this) {
        conditions.setCanPayOnline(value)
        notifyUpdate()
    }
}
