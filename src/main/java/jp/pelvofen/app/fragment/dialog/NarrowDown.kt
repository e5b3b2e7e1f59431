/*
 * Model for the reservable-only filter row: each call sets both the reservable and instant flags
 * on the shared conditions, then notifies observers.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.util.FirebaseManager

class NarrowDown(
    val conditions: PractitionerSearchConditions,
): Observable() {

    fun setReservableOnly(value: Boolean) = synchronized(this) {
        conditions.reservableOnly = value
        conditions.instantOnly = value

        // Only turning the filter on sends an event.
        if (value) {
            FirebaseManager.Event.PractitionerSearchConditionsReserveOnly.send()
        }

        notifyUpdate()
    }

}
