/*
 * Result callback for a ReservationFormModel request that ignores the response and reloads the
 * fragment's model on success; the cast throws at construction if the fragment is not
 * HeartbeatSensible.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import jp.pelvofen.util.HeartbeatSensible

class NotesReloadCallback(private val fragment: ReservationConfirmFragment)
    : ResultCallback<ReservationFormModel>(fragment as HeartbeatSensible) {
    override fun success(response: ReservationFormModel) {
        fragment.model.reload()
    }
}
