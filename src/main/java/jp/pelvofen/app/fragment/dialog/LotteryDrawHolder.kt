/*
 * Row holder for the lottery dialog's draw button. It adds no behaviour of its own: the
 * LotteryDrawItem supplies the click listener. The companion lets callers create rows through
 * HolderFactory.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDrawLotteryBinding

class LotteryDrawHolder (viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<LotteryDrawItem, RowDrawLotteryBinding, PelvofenLotteryDialog>(RowDrawLotteryBinding.inflate(inflater, viewGroup, false)){
    init {
        register(binding.buttonDraw) {
            view.setOnClickListener(it.onClickListener)
        }
    }

    companion object : HolderFactory<LotteryDrawHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LotteryDrawHolder =
            LotteryDrawHolder(viewGroup, inflater)
    }
}
