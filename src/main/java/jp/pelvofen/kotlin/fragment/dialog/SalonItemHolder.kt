/*
 * Row holder for the salon chooser list: each row inflates row_choose_salon without attaching it
 * to the group, and a tap passes the row's salon to the owning ChooseSalonDialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.salon.SmallSalon
import jp.pelvofen.kotlin.view.binder.salon.SmallSalonHolder

class SalonItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SmallSalonHolder(
        inflater.inflate(R.layout.row_choose_salon, viewGroup, false)) {

    override fun onHolderClick(model: SmallSalon) {
        (parent as ChooseSalonDialog).chose(model.salon)
    }

    companion object : HolderFactory<SalonItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonItemHolder(viewGroup, inflater)
    }
}
