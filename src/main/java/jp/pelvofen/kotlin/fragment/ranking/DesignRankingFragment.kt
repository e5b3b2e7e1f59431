/*
 * Shows a ranking of nail designs as a grid, with a header that holds a kind filter spinner. The
 * inherited model, conditions, refresh layout and recycler view are used by this subclass. It
 * supplies a grid layout manager whose span sizes come from the expanded model, and an adapter
 * that sizes each design cell from the window width. After the view is created, it builds the span
 * holder and the header behavior and moves the refresh indicator's end position to the header
 * threshold. It also wires the spinner so that picking a kind stores the index in conditions and
 * reloads. The header behavior is released before the view is destroyed.
 */
package jp.pelvofen.kotlin.fragment.ranking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.model.ranking.DesignRanking
import jp.pelvofen.kotlin.model.ranking.DesignRankingModel
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NewDesignAlbum
import jp.pelvofen.kotlin.view.NewDesignAlbumDelegate
import jp.pelvofen.kotlin.view.RecyclerViewHeaderBehavior
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.AbstractSpinnerAdapter
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.DesignRankingHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate
import jp.pelvofen.view.annotation.ById

import kotlin.math.ceil

class DesignRankingFragment :
    RankingTimelineFragment<DesignRanking, DesignRankingModel, DesignRankingHolder>(),
    NewDesignAlbumDelegate by NewDesignAlbum() {

    override val emptyMessage: String = "ネイルデザインのランキングが取得できませんでした"
    override val layoutResourceId: Int = R.layout.fragment_ranking_design
    override val horizontalCol: Int get() = 3
    override val verticalCol: Int get() = 2

    @ById(R.id.layout_header)
    lateinit var headerView: View
    @ById(R.id.spinner_kind)
    lateinit var kindSpinner: AppCompatSpinner

    /**
     * Built from the fragment's root view in onAfterCreateView, so calling onNotifyUpdate before a
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var rankingSpanHolder: RankingSpanHolder
    /**
     * Created in onAfterCreateView because it needs the bound recyclerView and headerView, which
     * exist only after the view is created.
     */
    private lateinit var headerBehavior: RecyclerViewHeaderBehavior

    override fun onNotifyUpdate() {
        // Rebuilds the header span from the current conditions each time the base class reports an
        // update.
        rankingSpanHolder.notifyItemChanged(RankingSpan(conditions))
    }

    override val layoutManager: RecyclerView.LayoutManager
        get() {
            // The getter builds a new manager on every access, with mCols columns and each item's
            // span size looked up through expandedModel and holderGenerator.
            return AnimationDisabledGridLayoutManager(
                safeContext,
                mCols
            )
                .also {
                    it.setSpanSizeLookup(expandedModel, holderGenerator)
                }
        }

    override fun createAdapter(): AbstractRecyclerAdapter =
        object : AbstractRecyclerAdapter(holderGenerator, expandedModel),
            GridRecyclerAdapterDelegate {

            override val space: Int = px(dividerSize)
            override val spanCount: Int = mCols

            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                // Both supertypes declare this method, so Kotlin needs an explicit choice; only
                // the delegate's version runs, not AbstractRecyclerAdapter's.
                super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            // Cell width is the window width minus mCols + 1 gaps, split evenly and rounded up.
            // For example, 1080 px with a 10 px space and 3 columns gives ceil(1040 / 3) = 347.
            // holderHeight is ignored, and holders that are not DesignRankingHolder are skipped by
            // the safe cast.
            override fun onCreateGridViewHolder(
                holder: AbstractRecyclerItemHolder<Any, *>,
                holderHeight: Int
            ) {
                (holder.holder as? DesignRankingHolder)?.init(
                    ceil(
                        (windowWidth - space * (mCols + 1)).toFloat() /
                                mCols
                    ).toInt()
                )
            }

            // Scrolls back to a saved position after data changes, then always clears it so later
            // updates do not jump again; a null or negative position is only cleared.
            override fun notifyAdapterUpdate() {
                model.restorePosition?.let {
                    if (it >= 0) {
                        recyclerView.scrollToPosition(it)
                    }
                }
                model.resetRestorePosition()
            }
        }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Only the design type is registered; its registration result is passed to
        // divider.includePadding.
        divider.includePadding(
            manager.register(
                DesignRanking::class.java,
                DesignRankingHolder.Companion
            )
        )
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        this.rankingSpanHolder = RankingSpanHolder(itemView)
        this.headerBehavior = RecyclerViewHeaderBehavior(
            recyclerView,
            48,
            headerView
        )

        // The indicator starts at offset 0 and ends at the header's moveThreshold, which ties its
        // pull distance to the header behavior built just above.
        refreshLayout.setProgressViewOffset(
            false,
            0,
            headerBehavior.moveThreshold.toInt()
        )

        // One anonymous object acts as both the selection listener and the adapter (see the cast
        // below); label order matches selectedKindIndex 0 to 2.
        kindSpinner.onItemSelectedListener = object :
            AbstractSpinnerAdapter<String>(
                safeContext,
                R.layout.row_kind_spinner,
                arrayListOf("すべて", "ハンド", "フット")
            ) {
            override fun onItemSelected(position: Int) {
                conditions.selectedKindIndex = position
                // Stores the new kind before onRefresh so that the reload reads the updated
                // condition.
                onRefresh()
            }

            override fun onCreateDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view = convertView ?: layoutInflater.inflate(
                    R.layout.row_kind_spinner_drop_down,
                    parent,
                    false
                )
                view.findViewById<TextView>(R.id.txt_kind).text = getItem(position) as String
                // Visibility comes from ViewUtil.getVisible, given View.INVISIBLE and whether this
                // row is the stored kind, so the check mark follows conditions.selectedKindIndex.
                view.findViewById<View>(R.id.icon_check).visibility = ViewUtil.getVisible(
                    View.INVISIBLE,
                    conditions.selectedKindIndex == position
                )
                return view
            }
        }
        // Reuses the listener object as the spinner's adapter, so labels and selection handling
        // stay in one place.
        kindSpinner.adapter = kindSpinner.onItemSelectedListener as SpinnerAdapter?

        kindSpinner.dropDownVerticalOffset = px(34)
        // Restores the stored kind index into the spinner for a newly created view.
        kindSpinner.setSelection(conditions.selectedKindIndex) // 表示変更
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Results that carry no Intent are ignored, whatever their code.
        data ?: return
        when (requestCode) {
            Const.REQUEST_DESIGN_ALBUM_UPDATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only album-update requests that return RESULT_OK show the snackbar, anchored
                    // to refreshLayout.
                    showSnackbarForNewDesignAlbum(
                        data,
                        refreshLayout,
                        safeActivity as AbstractActivity
                    )
                }
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // A new behavior is built for each view in onAfterCreateView, so the old one is released
        // here.
        headerBehavior.onDestroy()
    }
}
