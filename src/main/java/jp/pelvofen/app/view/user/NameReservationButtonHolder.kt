/*
 * Binds the reservation button on a profile. With exactly one salon a tap opens the reservation
 * screen directly; otherwise it opens ChooseSalonDialog and waits for a choice. Both paths end in
 * moveReservation, which picks the practitioner tied to the chosen salon.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.fragment.dialog.ChooseSalonDialog
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowProfileDetailNameReservationBinding

class NameReservationButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : ProfileDetailHolder<NameReservation, RowProfileDetailNameReservationBinding>
        (RowProfileDetailNameReservationBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<NameReservationButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = NameReservationButtonHolder(viewGroup, inflater)
    }

    init {
        register(binding.btnReservation) { model ->
            view.setOnClickListener {
                // An empty salon list also goes to the dialog, since only a size of exactly 1
                // skips it.
                if (model.salons.size == 1) {
                    moveReservation(this@NameReservationButtonHolder, model, model.salons.first().id)
                } else {
                    ChooseSalonDialog.show(parent.childFragmentManager).also {
                        // The dialog's page request is answered with the whole salon list at once,
                        // posted to the parent's view and wrapped as NBSalon.
                        it.setOnPagingCallback { paging ->
                            parent.post {
                                paging.notifySuccess(model.salons.map { NBSalon(it) })
                            }
                        }
                        it.setOnSelectedCallback { salonId ->
                            moveReservation(this@NameReservationButtonHolder, model, salonId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the first practitioner whose salonId matches; if none matches, it throws AssertionError
     * and no screen starts.
     */
    private fun moveReservation(
        holder: NameReservationButtonHolder,
        reservation: NameReservation, salonId: Int
    ) {
        SalonReservationActivity.startActivity(
            holder.parent.homeActivity, salonId, SalonReservationActivity.Caller.ProfileDetail,
            practitionerId = reservation.practitioners.firstOrNull { it.salonId == salonId }
                ?.id
                ?: throw AssertionError("illegal operation.")
        )
    }
}
