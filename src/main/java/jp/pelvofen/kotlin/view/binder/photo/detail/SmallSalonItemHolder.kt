/*
 * Adds a reservation button to the salon card holder. Subclasses can change two open properties:
 * one turns off the button, the other sets the analytics event sent on a tap. A tap opens the
 * reservation screen for the bound salon.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.salon.SmallSalonHolder

open class SmallSalonItemHolder(itemView: View) : SmallSalonHolder(itemView) {
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(inflater.inflate(R.layout.row_design_detail_v2_salon_card, viewGroup, false))

    /**
     * When this is null, a tap sends no event and only opens the reservation screen.
     */
    protected open val tapEvent: FirebaseManager.Event? = null

    protected open val reservationButtonEnabled: Boolean = true

    init {
        // The button shows only when reservationButtonEnabled and the salon's booking availability
        // are both true; if either is false, it is hidden.
        put<Button>(R.id.btn_reservation) { model ->
            setVisible(conditions = *booleanArrayOf(reservationButtonEnabled, model.salon.booking.isAvailable))
            view.setOnClickListener {
                // The event, if set, gets the salon id as a string before the reservation screen
                // opens.
                tapEvent?.send(model.salon.id.toString())
                SalonReservationActivity.startActivity(activity = parent.homeActivity, salonId = model.salon.id)
            }
        }
    }

    companion object : HolderFactory<SmallSalonItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SmallSalonItemHolder {
            return SmallSalonItemHolder(viewGroup, inflater)
        }
    }
}
