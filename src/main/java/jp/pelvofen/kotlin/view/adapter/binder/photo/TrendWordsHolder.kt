/*
 * Binds a TrendWords model to a row with three parts: a title with an upward icon, a date taken
 * from targetDuration, and a horizontally scrolling nested list of the model's sudden-rise words.
 * Each part is registered as a binder in init. The list binder builds a new adapter on each update
 * and then restores the model's saved scroll position.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.timeline.PopularWordsTimelineFragment
import jp.pelvofen.kotlin.model.photo.TrendWordItem
import jp.pelvofen.kotlin.model.photo.TrendWords
import jp.pelvofen.kotlin.util.JustRightSnapHelper
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class TrendWordsHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : AbstractHolder<TrendWords, PopularWordsTimelineFragment>(
    inflater.inflate(R.layout.row_trend_words, viewGroup, false)
) {

    /**
     * The layout manager and snap helper are set in initializer. Update installs an adapter built
     * from the currently bound model, which replaces any adapter left from a previous model.
     */
    val recyclerViewBinder: ViewBinder<RecyclerView, TrendWords> = Binder<RecyclerView, TrendWords>(R.id.recycler_view)
        .initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            JustRightSnapHelper().attachToRecyclerView(view)
        }
        .update { model ->
            view.adapter = AbstractRecyclerAdapter(RecyclerItemHolderGenerator(
                inflater,
                parentTraceable
            ).apply {
                // Entries of class TrendWordItem in suddenRiseWords get their holders from the
                // SuddenRiseWordHolder factory; no other item class is registered on this
                // generator.
                register(TrendWordItem::class.java, SuddenRiseWordHolder)
            }, model.suddenRiseWords)

            // Restore the saved scroll position
            parent.post {
                view.scrollToPosition(model.suddenRiseRestorePosition.position)
            }
        }

    init {
        put<TextView>(R.id.txt_title) {
            view.setLeftDrawable(R.drawable.ic_analysis_up, 12, colorRes = R.color.primary_250)
        }
        put<TextView>(R.id.txt_date) {
            view.text = it.targetDuration
        }

        put(recyclerViewBinder)
    }

    /**
     * Lets the class name itself be passed as a HolderFactory when registering this row type, the
     * same way SuddenRiseWordHolder is passed above.
     */
    companion object : HolderFactory<TrendWordsHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): TrendWordsHolder {
            return TrendWordsHolder(viewGroup, inflater)
        }
    }
}
