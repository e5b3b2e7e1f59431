/*
 * Binds a reservation button that opens SalonReservationActivity for one salon and its
 * practitioner. With exactly one salon the click goes straight there; otherwise ChooseSalonDialog
 * is shown, handed the salon list when it pages, and its selection leads to the same start path.
 * The practitioner sent along is always the first one whose salonId equals the chosen salon's id.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.dialog.ChooseSalonDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class NameReservationButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    ProfileDetailHolder<NameReservation>(inflater.inflate(R.layout.row_profile_detail_name_reservation, viewGroup, false)) {

    /**
     * Throws AssertionError when no practitioner belongs to salonId, e.g. salons 1 and 2 with
     * practitioners only at salon 1, then choosing salon 2.
     */
    private fun moveReservation(reservation: NameReservation, salonId: Int) {
        SalonReservationActivity.startActivity(
            parent.homeActivity as AbstractActivity,
            salonId,
            SalonReservationActivity.Caller.ProfileDetail,
            practitionerId = reservation.practitioners.firstOrNull { it.salonId == salonId }?.id ?: throw AssertionError("illegal operation.")
        )
    }

    companion object : HolderFactory<NameReservationButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NameReservationButtonHolder {
            return NameReservationButtonHolder(viewGroup, inflater)
        }
    }

    init {
        put(R.id.btn_reservation)
            .update { reservation ->
                val salons = reservation.salons
                // Set again on each update so the listener captures the current reservation rather
                // than one from a reused row.
                view.setOnClickListener {
                    // Any count other than one, including an empty list, takes the dialog branch.
                    if (salons.size == 1) {
                        moveReservation(reservation, salons.first().id)
                    } else {
                        ChooseSalonDialog.show(parent.childFragmentManager).apply {
                            // Each paging request is answered with the full salon list, posted
                            // through the fragment.
                            setOnPagingCallback {
                                (parent as ProfileFragment).post {
                                    it.notifySuccess(salons)
                                }
                            }
                            setOnSelectedCallback {
                                moveReservation(reservation, it.id)
                            }
                        }
                    }
                }
            }
    }
}
