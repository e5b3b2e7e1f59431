/*
 * Provider that builds a new FreeInputModel from the form's current freeInput each time it is
 * invoked.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.model.salon.reservation.FreeInputModel

class FreeInputModelProvider(private val fragment: ReservationConfirmFragment)
    : () -> FreeInputModel {
    override fun invoke() = FreeInputModel(fragment.form.freeInput)
}
