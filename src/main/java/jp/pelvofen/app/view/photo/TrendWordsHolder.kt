/*
 * Shows a sudden-rise words section: a title with an up icon, the target duration text and a
 * horizontal list of TrendWordItem rows drawn by SuddenRiseWordHolder. The list's layout manager
 * and snap helper are set in the initializer. Each bind then builds a fresh adapter over
 * model.suddenRiseWords and posts to the parent fragment to restore any saved scroll position.
 */
package jp.pelvofen.app.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.timeline.AbstractPopularWordsTimelineFragment
import jp.pelvofen.app.model.photo.TrendWordItem
import jp.pelvofen.app.model.photo.TrendWords
import jp.pelvofen.app.util.optAdapter
import jp.pelvofen.app.util.setJustRightSnapHelper
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.databinding.RowTrendWordsBinding

class TrendWordsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<TrendWords, RowTrendWordsBinding, AbstractPopularWordsTimelineFragment<*>>(RowTrendWordsBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<TrendWordsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TrendWordsHolder {
            return TrendWordsHolder(viewGroup, inflater)
        }

        /**
         * The generator maps TrendWordItem to SuddenRiseWordHolder and passes on the holder's
         * parentTraceable so child rows share the same parent.
         */
        private fun ViewBinder<*, *>.initSuddenRiseList(inflater: LayoutInflater, holder: TrendWordsHolder, model: TrendWords) {
            val adapter = RecyclerItemHolderGenerator(inflater, holder.parentTraceable).let {
                it.register(TrendWordItem::class.java, SuddenRiseWordHolder)
                AbstractRecyclerAdapter(it, model.suddenRiseWords)
            }
            (view as RecyclerView).adapter = adapter
            (holder.parent as AbstractPopularWordsTimelineFragment<*>).post {
                // post してからスクロール位置の復帰を行う
                restoreScrollPosition(model)
            }
        }

        private fun ViewBinder<*, *>.restoreScrollPosition(model: TrendWords) {
            // Without a saved state the list keeps the new adapter's starting position.
            val state = model.suddenRiseWords.restoreState ?: return
            (view as RecyclerView).optAdapter()?.onRestorePosition(state)
        }
    }

    init {
        // The title icon does not depend on the model, so it is set once at construction rather
        // than on each bind.
        binding.txtTitle.setLeftDrawable(R.drawable.ic_analysis_up, 12, colorRes = R.color.primary_250)

        binding.txtDate.register { view.text = it.targetDuration }

        binding.recyclerView.register { initSuddenRiseList(inflater, this@TrendWordsHolder, it) }
            .initializer {
                // Horizontal and not reversed, so the first sudden-rise word sits at the left.
                view.layoutManager = AnimationDisabledLinearLayoutManager(this@TrendWordsHolder.context, RecyclerView.HORIZONTAL, false)
                view.setJustRightSnapHelper()
            }
    }
}
