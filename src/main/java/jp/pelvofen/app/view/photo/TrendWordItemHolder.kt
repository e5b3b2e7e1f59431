/*
 * Shows one trend word as a ranking row, with a rank badge tinted by rank, the first photo image,
 * the word and an optional label reading NEW or UP. Tapping the row opens a design search for that
 * word and photo. Each binder registered in init reads the bound TrendWordItem at bind time. The
 * label binder's initializer starts the label Gone and styles its background, and each bind hides
 * the label again before deciding whether to show it.
 */
package jp.pelvofen.app.view.photo

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.timeline.AbstractPopularWordsTimelineFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.TrendWordItem
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowTrendItemBinding

class TrendWordItemHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<TrendWordItem, RowTrendItemBinding, AbstractPopularWordsTimelineFragment<*>>(RowTrendItemBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<TrendWordItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TrendWordItemHolder {
            return TrendWordItemHolder(viewGroup, inflater)
        }

        /**
         * Picks the image URL for the _640 size, the same size whose width the image binder passes
         * below.
         */
        private fun NBImage.url() = get_q85_Url(NBImage.Size._640)

        private fun GradientDrawable.editLabelAppearance() {
            editCorner(intArrayOf(2, 20, 20, 2), R.color.light)
            // GradientDrawable alpha runs from 0 to 255, so 180 leaves the label background partly
            // transparent.
            alpha = 180
        }
    }

    init {
        // Ranks 1 to 3 get primary_200 and rank 4 or lower gets secondary_400; SRC_IN recolors the
        // badge while keeping its shape.
        binding.includeRankingNumber.imgRankRankBg.register { view.setColorFilter(ViewUtil.getColor(if (it.item.rank < 4) R.color.primary_200 else R.color.secondary_400), PorterDuff.Mode.SRC_IN) }
        binding.includeRankingNumber.txtRankRank.register { view.text = it.item.rank.toString() }
        // Only the first image is shown, so the photo is expected to carry at least one image.
        binding.imgDesign.register { view.set(it.photo.images.first(), NBImage.Size._640.width, this@TrendWordItemHolder, { image -> image.url() }) }
        binding.txtName.register { view.text = it.item.word }
        binding.viewLabel.register {
            // Hiding first keeps a recycled row from showing the previous item's label; if no
            // branch matches, the label stays hidden.
            view.gone()
            when {
                it.item.prevRank == null -> {
                    view.text = "NEW"
                    view.setLeftDrawable(R.drawable.icon_salon_bookmark_active, 12, colorRes = R.color.yellow)
                    setState(BinderState.Visible)
                }
                // prevRank is non-null here because the null case is matched first; a smaller
                // number is a better rank, so prevRank 5 with rank 2 shows UP, while prevRank 2
                // with rank 5 shows nothing.
                it.item.prevRank!! > it.item.rank -> {
                    view.text = "UP"
                    view.setLeftDrawable(R.drawable.ic_analysis_up, 12, colorRes = R.color.primary_250)
                    setState(BinderState.Visible)
                }
            }
        }.initializer { setState(BinderState.Gone); view.editAppearance { editLabelAppearance() } }
    }

    /**
     * Setting the image height to the given width makes the image area square for that width.
     */
    fun init(viewWidth: Int) {
        binding.imgDesign.layoutParams.height = viewWidth
    }

    /**
     * Logs the tapped word, then builds a DesignKeyword search with ads enabled, seeded with both
     * the photo id and the word. It replaces the current screen with the result fragment and
     * applies the timeline filter. The cast requires the parent to be a HomeChildFragment.
     */
    override fun onHolderClick(model: TrendWordItem) {
        FirebaseManager.Event.TrendWord.send(model.item.word)
        val fragment = parent as HomeChildFragment<*, *>
        val conditions = PhotoSearchConditions.instance(OrderManager.ListKind.DesignKeyword).apply { enableAds() }
        conditions.photoIds.add(model.photo.id)
        conditions.freeWord = model.item.word
        fragment.replaceFragment(DesignSearchResultFragment::class.java, DesignSearchTimeline.bundle(conditions, applyTimelineFilter = true))
    }

}
