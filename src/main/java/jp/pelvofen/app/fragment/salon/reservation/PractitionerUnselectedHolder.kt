/*
 * Holder for the "no nomination" row, which lets the user skip choosing a practitioner. Its only
 * binding puts a click listener on the choose button. The listener calls the parent fragment's
 * next with null, where PractitionerHolder passes a chosen practitioner instead. The companion
 * serves as its HolderFactory.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPractitionerUnselectedBinding

/**
 * 「指名なし」(ネイリスト選択スキップ) 行を描画する ViewHolder
 */
class PractitionerUnselectedHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<PractitionerUnselected, RowPractitionerUnselectedBinding, ReservationSelectManicuristFragment>(
    binding = RowPractitionerUnselectedBinding.inflate(inflater, viewGroup, false)
) {
    companion object : HolderFactory<PractitionerUnselectedHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerUnselectedHolder {
            return PractitionerUnselectedHolder(viewGroup, inflater)
        }
    }

    init {
        /**
         * 「指名なし」 button 用 Registration
         */
        register(binding.btnChoose) {
            view.setOnClickListener {
                parent.next(null)
            }
        }
    }
}
