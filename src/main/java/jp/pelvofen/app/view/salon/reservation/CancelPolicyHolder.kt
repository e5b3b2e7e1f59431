/*
 * Row holder on the reservation confirmation screen. It lists each cancel policy rule as a bullet
 * line. It also binds an agreement checkbox to the item's cancelPolicy input and writes each
 * change back through enter.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowCancelPolicyBinding

/**
 *  予約内容確認画面の内容を表示する行のViewHolder。
 */
class CancelPolicyHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater)
    : NBHolder<CancelPolicyItem, RowCancelPolicyBinding, ReservationConfirmFragment>(
    RowCancelPolicyBinding.inflate(inflater, viewGroup, false)
) {

    init {
        register(binding.txtCancelPolicy) { model ->
            view.text = model.value.joinToString("\n") {"・" + it.description }
        }
        register(binding.checkbox) { model ->
            view.setOnCheckedChangeListener(null)
            // The listener is removed before isChecked is set, so restoring the state does not
            // call enter. A null input shows as unchecked.
            view.isChecked = model.cancelPolicy.input == true
            view.setOnCheckedChangeListener { _, isChecked ->
                model.cancelPolicy.enter(isChecked)
            }
        }
    }

    companion object : HolderFactory<CancelPolicyHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CancelPolicyHolder {
            return CancelPolicyHolder(viewGroup, inflater)
        }
    }
}
