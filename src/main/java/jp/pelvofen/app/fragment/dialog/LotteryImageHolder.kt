/*
 * Row holder that shows a LotteryImage's drawable, sized from the window width and the parent
 * dialog's widthRate. The companion lets callers create rows through HolderFactory.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.ViewUtil.getDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowLotteryImageBinding

class LotteryImageHolder (viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<LotteryImage, RowLotteryImageBinding, PelvofenLotteryDialog>(RowLotteryImageBinding.inflate(inflater, viewGroup, false)){
    init {
        register(binding.image) {
            // For example, a window 1080 wide with widthRate 0.9 gives 972 minus px(32).
            view.layoutParams.width = (windowWidth * parent.widthRate).toInt() - px(32)
            // Height comes from the root view's layout width, not the image width set above,
            // divided by 1.34; a root width of 1340 gives 1000.
            view.layoutParams.height = (binding.root.layoutParams.width / 1.34f).toInt()
            view.setImageDrawable(getDrawable(it.imageResourceId))
        }
    }

    companion object : HolderFactory<LotteryImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LotteryImageHolder =
            LotteryImageHolder(viewGroup, inflater)
    }
}
