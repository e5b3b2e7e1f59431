/*
 * Draws a rank badge from a RankingNumber. Ranks below 4 get a pink background and the primary
 * text colour, and all others are grey.
 */
package jp.pelvofen.app.view.ranking

import android.graphics.PorterDuff
import jp.pelvofen.R
import jp.pelvofen.app.fragment.ranking.RankingTimelineFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RankingNumberBinding

class RankingNumberHolder(binding: RankingNumberBinding)
    : NBHolder<RankingNumber, RankingNumberBinding, RankingTimelineFragment<*, *>>(binding) {

    init {
        register(binding.imgRankRankBg) {
            // Any rank below 4 is highlighted, zero or negative included. For example, rank 3 gets
            // pink_50 and rank 4 gets gray_100.
            view.setColorFilter(ViewUtil.getColor(if (it.rank < 4) R.color.pink_50 else R.color.gray_100), PorterDuff.Mode.SRC_IN)
        }
        register(binding.txtRankRank) {
            view.text = "${it.rank}"
            view.setTextColor(ViewUtil.getColor(if (it.rank < 4) R.color.primary_middle else R.color.text_middle))
        }
    }

}
