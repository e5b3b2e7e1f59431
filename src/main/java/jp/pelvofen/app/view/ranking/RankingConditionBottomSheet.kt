/*
 * Shows a bottom sheet that lets a ranking screen pick one filter value: aggregation span, design
 * category, shop category or prefecture. Each public show method sets the title, builds a list of
 * ConditionItem entries and hands it to show, which rebuilds one toggle chip per entry in the
 * flexbox and expands the sheet. The title text also marks which list is open, and the sheet
 * callback clears it when the sheet collapses or hides. Tapping a chip writes the new value into
 * the parent fragment's conditions, rebinds every chip and asks the fragment to refresh.
 */
package jp.pelvofen.app.view.ranking

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.fragment.ranking.AbstractRankingFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.common.ToggleItemHolder
import jp.pelvofen.app.model.ranking.EcCategories
import jp.pelvofen.app.model.ranking.RankingConditions
import jp.pelvofen.app.model.salon.search.master.RegionsWithPrefectures
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.databinding.BottomSheetRankingBinding

class RankingConditionBottomSheet(val binding: BottomSheetRankingBinding) {
    /**
     * Sheet behavior taken from the binding's root view; it is driven only through its state,
     * expanded to show and hidden to hide.
     */
    private val behavior: BottomSheetBehavior<LinearLayoutCompat>
    /**
     * Entries currently shown; index i matches holders[i], which toggle relies on when rebinding
     * chips.
     */
    private val items = mutableListOf<ConditionItem>()
    private val holders = mutableListOf<ToggleItemHolder<AbstractRankingFragment<*, *, *>>>()

    init {
        behavior = BottomSheetBehavior.from(binding.root)
        // The sheet takes 40% of the window height, e.g. a 2000 px window gives an 800 px sheet.
        binding.root.layoutParams.height = (AppUtils.windowHeight * 0.4f).toInt()
        binding.viewKnob.editAppearance {
            editCorner(4, R.color.secondary_300)
        }

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Clearing the title lets the next show call for the same list pass its
                    // same-title check and rebuild the chips.
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> binding.txtTitle.text = ""
                    else -> {

                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun show(data: List<ConditionItem>, parent: () -> AbstractRankingFragment<*, *, *>) {
        // Views, holders and items are all cleared before refilling, so the two lists keep the
        // same length and order.
        binding.flexbox.removeAllViews()
        holders.forEach { it.onDestroy() }
        holders.clear()
        items.clear()
        items.addAll(data)
        data.forEach {
            holders.add(
                ToggleItemHolder<AbstractRankingFragment<*, *, *>>(parent().layoutInflater).apply {
                    this@RankingConditionBottomSheet.binding.flexbox.addView(itemView)
                    // The holder gets the parent supplier rather than a fragment, so each call
                    // reads whichever fragment the supplier returns at that time.
                    setParentTraceable(parent)
                    (itemView.layoutParams as FlexboxLayout.LayoutParams).apply {
                        marginEnd = AppUtils.px(12)
                        bottomMargin = AppUtils.px(8)
                    }
                    // Binds the chip to its entry so it shows that entry's label and selection
                    // state.
                    notifyItemChanged(it)
                }
            )
        }

        behavior.state = STATE_EXPANDED
    }

    fun hide() {
        behavior.state = STATE_HIDDEN
    }

    fun showSpan(parent: () -> AbstractRankingFragment<*, *, *>) {
        // If a list is open it is hidden first; when it is the same list, the title check below
        // then returns, so a second tap on the same button just closes the sheet.
        if (behavior.state == STATE_EXPANDED) {
            hide()
        }
        if (binding.txtTitle.text == "集計期間") {
            return
        }
        // Span ids 0 to 3 are written straight into selectedSpanIndex.
        binding.txtTitle.text = "集計期間"
        show(
            listOf(
                SpanCondition("デイリー", 0, parent),
                SpanCondition("週間", 1, parent),
                SpanCondition("月間", 2, parent),
                SpanCondition("合計", 3, parent)
            ),
            parent
        )
    }

    fun showCategoryForDesign(parent: () -> AbstractRankingFragment<*, *, *>) {
        if (behavior.state == STATE_EXPANDED) {
            hide()
        }
        if (binding.txtTitle.text == "カテゴリ") {
            return
        }
        binding.txtTitle.text = "カテゴリ"
        show(
            listOf(
                DesignCategoryCondition("すベて", 0, parent),
                DesignCategoryCondition("ハンド", 1, parent),
                DesignCategoryCondition("フット", 2, parent)
            ),
            parent
        )
    }

    fun showCategoryForEc(parent: () -> AbstractRankingFragment<*, *, *>) {
        // While the fragment is refreshing no list is opened, so a reload cannot overlap a
        // refresh.
        if (parent().refreshLayout.isRefreshing) {
            return
        }
        if (behavior.state == STATE_EXPANDED) {
            hide()
        }
        if (binding.txtTitle.text == "カテゴリ") {
            return
        }
        binding.txtTitle.text = "カテゴリ"
        // Categories are reloaded before each open; the chips are built on the main thread once
        // the result arrives.
        launch({
            EcCategories.get().reload()
        }, contextMainBlock = {
            if (it.error == null) {
                mutableListOf<ConditionItem>().apply {
                    add(
                        EcCategoryCondition("すべて", Int.MAX_VALUE, parent)
                    )
                    addAll(it.list!!.map { nc ->
                        EcCategoryCondition(nc.name, nc.id, parent)
                    })
                }.also {
                    show(it, parent)
                }
            } else {
                // On error the title is cleared, so the next tap tries the reload again rather
                // than being treated as already open.
                binding.txtTitle.text = ""
            }
        })
    }

    fun showPrefecture(parent: () -> AbstractRankingFragment<*, *, *>) {
        if (parent().refreshLayout.isRefreshing) {
            return
        }
        if (behavior.state == STATE_EXPANDED) {
            hide()
        }
        if (binding.txtTitle.text == "都道府県") {
            return
        }
        binding.txtTitle.text = "都道府県"
        RegionsWithPrefectures.instance().reload(object : ResultCallback<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>(parent() as HeartbeatSensible) {
            override fun success(response: List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>) {
                show(
                    mutableListOf<ConditionItem>().apply {
                        add(PrefectureCondition("すべて", Int.MAX_VALUE, parent))
                        // Prefectures from every region are joined in region order after the "all"
                        // entry.
                        addAll(response.flatMap { it.prefectures }.map {
                            PrefectureCondition(it.name, it.id, parent)
                        })
                    }, parent
                )
            }

            override fun failure() {
                // Clears the title so a later tap can retry the load.
                binding.txtTitle.text = ""
            }
        })
    }

    // An id of Int.MAX_VALUE stands for "all", i.e. no filter on that condition.
    private abstract inner class ConditionItem(item: String, id: Int, protected val parent: () -> AbstractRankingFragment<*, *, *>, private val target: (RankingConditions) -> Int) : ToggleItem<String, Int>(item, id, item) {
        /**
         * Each subclass writes its own id into one field of the parent's conditions; target reads
         * that same field back for comparison.
         */
        abstract fun onToggle()

        final override fun toggle() {
            // A tap does nothing during a refresh or when this entry is already selected. For
            // example, with selectedSpanIndex 0, tapping id 2 goes through, and tapping 2 again
            // returns here.
            if (parent().refreshLayout.isRefreshing || target(parent().conditions) == id) {
                return
            }
            onToggle()
            // Every chip is rebound, not just the tapped one, so the old selection loses its
            // highlight.
            items.forEachIndexed { index, it ->
                holders[index].notifyItemChanged(it)
            }
            // The refresh comes after the condition is written so that the reload uses the new
            // value.
            parent().onRefresh()
        }
    }

    private inner class SpanCondition(item: String, id: Int, parent: () -> AbstractRankingFragment<*, *, *>
    ) : ConditionItem(item, id, parent, { i -> i.selectedSpanIndex }) {
        override fun onToggle() {
            parent().conditions.selectedSpanIndex = id
        }

        override fun contains(): Boolean = parent().conditions.selectedSpanIndex == id
    }

    private inner class DesignCategoryCondition(item: String, id: Int, parent: () -> AbstractRankingFragment<*, *, *>
    ) : ConditionItem(item, id, parent, { i -> i.selectedKindIndex }) {
        override fun onToggle() {
            parent().conditions.selectedKindIndex = id
        }

        override fun contains(): Boolean = parent().conditions.selectedKindIndex == id
    }

    private inner class EcCategoryCondition(item: String, id: Int, parent: () -> AbstractRankingFragment<*, *, *>
    ) : ConditionItem(item, id, parent, { i -> i.ecCategoryId ?: Int.MAX_VALUE }) {
        override fun onToggle() {
            // Choosing "all" stores null, which the target lambda reads back as Int.MAX_VALUE, so
            // "all" counts as selected whenever no category is set.
            parent().conditions.ecCategoryId = if (id == Int.MAX_VALUE) null else id
        }

        // The "all" entry matches a null ecCategoryId; any other entry must match its id exactly.
        override fun contains(): Boolean = parent().conditions.ecCategoryId == if (id == Int.MAX_VALUE) null else id
    }

    private inner class PrefectureCondition(item: String, id: Int, parent: () -> AbstractRankingFragment<*, *, *>
    ) : ConditionItem(item, id, parent, { i -> i.prefectureId ?: Int.MAX_VALUE }) {
        override fun onToggle() {
            // Same sentinel mapping as the shop category, so a null prefectureId selects the "all"
            // chip.
            parent().conditions.prefectureId = if (id == Int.MAX_VALUE) null else id
        }

        override fun contains(): Boolean = parent().conditions.prefectureId == if (id == Int.MAX_VALUE) null else id
    }

}
