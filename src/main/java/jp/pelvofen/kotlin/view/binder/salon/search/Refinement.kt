/*
 * Wraps a SalonSearchConditions and changes its refinement flags while holding a lock on this
 * object, then calls notifyUpdate after each change so observers see the new values.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.Observable

class Refinement(val conditions: SalonSearchConditions) : Observable() {
    fun setBookmarkedOnly(value: Boolean) = synchronized(this) {
        conditions.bookmarkedOnly = value
        notifyUpdate()
    }

    fun setReservableOnly(value: Boolean) = synchronized(this) {
        // Sets instantOnly to the same value as reservableOnly, so switching reservable off also
        // clears instant.
        conditions.reservableOnly = value
        conditions.instantOnly = value
        notifyUpdate()
    }

    fun setInstantOnly(value: Boolean) = synchronized(this) {
        conditions.instantOnly = value
        notifyUpdate()
    }
}
