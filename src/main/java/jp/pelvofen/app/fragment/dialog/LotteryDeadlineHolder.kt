/*
 * Row holder for the lottery dialog that shows a LotteryResponseError. The error's message fills
 * the text view and the error's own click listener is attached to the exit button. The companion
 * lets callers create rows through HolderFactory.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowLotteryDeadlineBinding

class LotteryDeadlineHolder (viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<LotteryResponseError, RowLotteryDeadlineBinding, PelvofenLotteryDialog>(RowLotteryDeadlineBinding.inflate(inflater, viewGroup, false)){
    init {
        // In each registered block, view is the registered widget and it is the bound
        // LotteryResponseError.
        register(binding.textError) {
            view.text = it.message
        }
        register(binding.buttonExit) {
            view.setOnClickListener(it.onClickListener)
        }
    }

    companion object : HolderFactory<LotteryDeadlineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LotteryDeadlineHolder =
            LotteryDeadlineHolder(viewGroup, inflater)
    }
}
