/*
 * Binds one trend-word ranking row: a rank badge tinted by rank, the rank number, the first photo
 * of the item, the word, and an optional NEW or UP label. The companion factory inflates a fresh
 * row for each holder. Callers size the image through init(viewWidth). A click logs an analytics
 * event and opens the keyword page for that word.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.timeline.PopularWordsTimelineFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.photo.TrendWordItem
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

public class TrendWordItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<TrendWordItem, PopularWordsTimelineFragment>(
        inflater.inflate(R.layout.row_trend_item, viewGroup, false)
) {
    companion object : HolderFactory<TrendWordItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TrendWordItemHolder(viewGroup, inflater)
    }

    private val imageBinder = object : Binder<NBImageDraweeView>(R.id.img_design) {
        init {
            // Loads the first image at 640 size with the q85 URL; an empty images list makes
            // first() throw.
            update { model -> view.set(model.photo.images.first(), NBImage.Size._640.width, this@TrendWordItemHolder) { image -> image.get_q85_Url(NBImage.Size._640) } }
        }
    }

    init {
        // Ranks 1–3 get primary_200 and rank 4 and beyond get secondary_400, so rank 3 is
        // primary_200 and rank 4 is secondary_400.
        put(R.id.img_rank_rank_bg) { view.setColorFilter(ViewUtil.getColor(if (it.item.rank < 4) R.color.primary_200 else R.color.secondary_400), PorterDuff.Mode.SRC_IN) }
        put(R.id.txt_rank_rank) { view.text = "${it.item.rank}" }
        put(imageBinder)
        put(R.id.txt_name) { view.text = it.item.word }
        put(R.id.view_label).initializer { state = BinderState.Gone }.update {
            // Resetting to Gone first stops a recycled row from keeping the previous item's label.
            state = BinderState.Gone
            if (it.item.prevRank == null) {
                view.text = "NEW"
                view.setLeftDrawable(
                        R.drawable.icon_salon_bookmark_active,
                        12,
                        color = R.color.yellow)
                state = BinderState.Visible
            } else if (it.item.prevRank > it.item.rank) {
                view.text = "UP"
                view.setLeftDrawable(
                        R.drawable.ic_analysis_up,
                        12,
                        color = R.color.primary_250)
                state = BinderState.Visible
            }
        }
    }

    /**
     * Sets the image height to the given width, so the image is as tall as the width passed in.
     */
    public fun init(viewWidth: Int) {
        (imageBinder.view).layoutParams.height = viewWidth
    }

    override fun onHolderClick(model: TrendWordItem) {
        FirebaseManager.Event.TrendWord.send(model.item.word)
        // Word "x" with photo id 7 opens "<server>design/keyword/x/?photo_id=7".
        HomeActivity.postScheme(parent.safeActivity, "${ServerUrl.url}design/keyword/${model.item.word}/?photo_id=${model.photo.id}")
    }
}
