/*
 * Binds the ranking condition buttons and picks which ones appear from the type of the hosting
 * ranking fragment. Span, category and prefecture taps open the matching picker in the ranking
 * fragment's bottom sheet and pass parentTraceable. A date tap offers either a list of preset
 * dates or a calendar. It then writes the chosen index into the RankingConditions item and calls
 * parent.onRefresh() to reload.
 */
package jp.pelvofen.app.view.ranking

import android.view.View
import android.view.ViewGroup
import jp.pelvofen.app.fragment.dialog.SimpleChoicesDialog
import jp.pelvofen.app.fragment.ranking.AbstractRankingFragment
import jp.pelvofen.app.fragment.ranking.DesignRankingFragment
import jp.pelvofen.app.fragment.ranking.EcRankingFragment
import jp.pelvofen.app.fragment.ranking.SalonRankingFragment
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.ranking.RankingConditions
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.app.view.common.NbDatePickerDialog
import jp.pelvofen.databinding.RowRankingConditionsBinding

class RankingConditionButtonHolder(binding: RowRankingConditionsBinding)
    : NBHolder<RankingConditions, RowRankingConditionsBinding, AbstractRankingFragment<*, *, *>>(binding) {

    private fun NbButton.isVisible(): Boolean = visibility == View.VISIBLE

    init {
        register(binding.btnSpan) {
            // The span and date buttons are hidden only under the EC ranking.
            setVisible(parent !is EcRankingFragment)
            view.setOnClickListener {
                parent.rankingFragment?.bottomSheet?.showSpan(parentTraceable)
            }
        }
        register(binding.btnDate) { item ->
            setVisible(parent !is EcRankingFragment)
            view.setOnClickListener {
                // Taps are ignored while a refresh is running, and also when item.date is empty,
                // because every later step indexes into that list.
                if (parent.refreshLayout.isRefreshing) return@setOnClickListener
                val dates = item.date.takeIf { it.isNotEmpty() } ?: return@setOnClickListener
                parent.rankingFragment?.bottomSheet?.hide()
                // Span indexes 0 and 3 use a calendar. Any other span shows its preset date
                // strings, with selectedDateIndex as the initial choice.
                if (item.selectedSpanIndex != 0 && item.selectedSpanIndex != 3) {
                    SimpleChoicesDialog.show(
                        firstPosition = item.selectedDateIndex,
                        resetEnabled = false,
                        values = dates[item.selectedSpanIndex].toTypedArray(),
                        parent = parent,
                        callback = { option ->
                            item.selectedDateIndex = option
                            parent.onRefresh()
                        })
                } else {
                    // The calendar opens on the current selection, parsed from the span's date
                    // list. The picked day is formatted as yyyy-MM-dd and must exactly equal an
                    // entry in that list.
                    NbDatePickerDialog.instance(context, { _, year, month, day ->
                        val date = Dates.format("yyyy-MM-dd", Dates.parseIsoDate("$year-$month-$day"))
                        val find = dates[item.selectedSpanIndex].find { it == date }
                        val index = dates[item.selectedSpanIndex].indexOf(find.toString())
                        // A date that is not in the list leaves the selection unchanged and shows
                        // an error toast instead of refreshing.
                        if (index >= 0) {
                            item.selectedDateIndex = index
                            parent.onRefresh()
                        } else {
                            AppToast.instance().error("「${date}」は選択できない日付です\n他の日付を選択してください")
                        }
                    }, DateModel(Dates.parseIsoDate(dates[item.selectedSpanIndex][item.selectedDateIndex]).time, "yyyy-MM-dd")).show()
                }
            }
        }
        register(binding.btnCategory) {
            setVisible(parent is DesignRankingFragment || parent is EcRankingFragment)
            (view.layoutParams as ViewGroup.MarginLayoutParams).marginStart = if (binding.btnDate.isVisible()) px(12) else 0
            view.setOnClickListener {
                // Design and EC rankings open different category pickers. Other fragment types
                // keep this button hidden, and a tap does nothing.
                if (parent is DesignRankingFragment) {
                    parent.rankingFragment?.bottomSheet?.showCategoryForDesign(parentTraceable)
                } else if (parent is EcRankingFragment) {
                    parent.rankingFragment?.bottomSheet?.showCategoryForEc(parentTraceable)
                }
            }
        }
        register(binding.btnPrefecture) {
            setVisible(parent is SalonRankingFragment)
            view.setOnClickListener {
                parent.rankingFragment?.bottomSheet?.showPrefecture(parentTraceable)
            }
        }
    }

}
