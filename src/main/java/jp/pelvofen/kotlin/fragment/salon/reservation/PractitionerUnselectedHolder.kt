/*
 * Builds the list row for booking without choosing a specific manicurist, backed by the empty
 * PractitionerUnselected model.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class PractitionerUnselectedHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<PractitionerUnselected, ReservationSelectManicuristFragment>(
        inflater.inflate(R.layout.row_practitioner_unselected, viewGroup, false))
{

    init {
        // Calls the same next step as PractitionerHolder's select button, but with null in place
        // of a practitioner, so the binding needs no data from the model.
        put<Button>(R.id.btn_choose) { view.setOnClickListener { parent.next(null) } }
    }

    companion object : HolderFactory<PractitionerUnselectedHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerUnselectedHolder {
            return PractitionerUnselectedHolder(viewGroup, inflater)
        }
    }
}
