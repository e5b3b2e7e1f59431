/*
 * Binds the lottery banner row on the salon search screen. The banner is sized from the window
 * width, and clicking the row opens the lottery dialog on the parent fragment.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.dialog.PelvofenLotteryDialog
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowLotteryBannerBinding

class NbLotteryBannerHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<NbLotteryBanner, RowLotteryBannerBinding, SalonSearchFragment>(RowLotteryBannerBinding.inflate(inflater, viewGroup, false)) {

    init {
        val holder = this
        with(binding) {
            register(banner) { binder, _ ->
                binder.view.layoutParams.width = holder.windowWidth - holder.px(32)
                // The height keeps a 4.6 width-to-height ratio, so a width of 920 gives a height
                // of 920 / 4.6 = 200.
                binder.view.layoutParams.height = (binder.view.layoutParams.width / 4.6f).toInt()
            }
        }
    }

    override fun onHolderClick(model: NbLotteryBanner) {
        PelvofenLotteryDialog.show(parent)
    }

    /**
     * The companion is the HolderFactory, so the class itself can be passed wherever a factory for
     * this row is expected.
     */
    companion object : HolderFactory<NbLotteryBannerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = NbLotteryBannerHolder(viewGroup, inflater)
    }
}
