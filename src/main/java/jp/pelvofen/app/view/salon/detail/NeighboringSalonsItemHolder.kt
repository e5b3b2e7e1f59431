/*
 * Salon card in the recommended-salons list that sends an analytics event before the normal card
 * click handling.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.salon.search.SimpleSalonCard
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.salon.SimpleSalonCardHolder

class NeighboringSalonsItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SimpleSalonCardHolder(viewGroup, inflater) {

    companion object : HolderFactory<NeighboringSalonsItemHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NeighboringSalonsItemHolder {
            return NeighboringSalonsItemHolder(viewGroup, inflater)
        }

    }

    override fun onHolderClick(model: SimpleSalonCard) {
        // The cast requires parent to be a SalonFragment; under any other parent it throws before
        // any event is sent.
        val originModel = (parent as SalonFragment).model.originModel
        (if (originModel.bookingAvailable)  FirebaseManager.Event.SalonDetailOtherSalonsForBookingEnabled
        else FirebaseManager.Event.SalonDetailOtherSalons).send(originModel.salonId)
        // The event depends on whether the originating salon allows booking and carries that
        // salon's id, not the clicked card's; the base click runs after it.
        super.onHolderClick(model)
    }

}
