/*
 * Binds a SalonSearchConditions item into a list row that summarizes the area, date and other
 * salon search conditions, and opens a dialog to edit each one. The init block registers a binder
 * for each view with put. Blocks passed to initializer take no item, while the other blocks
 * receive the bound item. Area edits change the item and refresh only its row. Date and other
 * edits write into the parent fragment's conditions and redraw the whole adapter. The search
 * button passes control to the parent's onSearch.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.CalendarDialog
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.kotlin.model.DateOfBirth
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SalonSearchConditionsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<SalonSearchConditions, SalonSearchFragment>(
        inflater.inflate(
            R.layout.row_salon_search_conditions,
            viewGroup,
            false
        )
    ) {

    /**
     * The adapter uses this factory to build the holder from a parent ViewGroup and an inflater.
     */
    companion object : HolderFactory<SalonSearchConditionsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            SalonSearchConditionsHolder(viewGroup, inflater)
    }

    init {
        put<AppCompatTextView>(R.id.txt_area).initializer {
            view.setLeftDrawable(R.drawable.ic_area_color, 12)
        }
        put<AppCompatTextView>(R.id.txt_date).initializer {
            view.setLeftDrawable(R.drawable.ic_calender_color, 12)
        }
        put<AppCompatTextView>(R.id.txt_other).initializer {
            view.setLeftDrawable(R.drawable.ic_active_menu_icon_salon_bookmark, 12)
        }

        // The clear link shows only when the item has an area. Confirming the dialog resets the
        // area on the item itself, then redraws every row rather than just this one.
        put<AppCompatTextView>(R.id.txt_clear_area) { item ->
            setVisible(item.hasArea())
            view.text = ViewUtil.html("[<font color=\"#EF3692\"> クリア </font>]")
            view.setOnClickListener {
                ConfirmationDialog.show(
                    message = "エリアをすべて削除しますか？",
                    negativeText = "キャンセル",
                    positiveText = "削除する",
                    parent = parent
                ).setPositiveCallback {
                    item.resetArea()
                    parent.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
        put<AppCompatTextView>(R.id.txt_area_conditions) { item ->
            view.text = item.toDisplayFromArea()
            // This call must follow the text assignment, because updateText reads that text to
            // choose between the placeholder and the dark color.
            updateText(view)
            view.setOnClickListener {
                // The chosen area is copied into the item with set, and only this item's row is
                // notified.
                ChooseAreaDialog.show(parent, item).setOnSelected {
                    item.set(it)
                    notifyItemChanged(item)
                }
            }
        }
        put<AppCompatTextView>(R.id.txt_date_conditions) { item ->
            view.text = item.toDisplayFromDate()
            updateText(view)
            view.setOnClickListener {
                // Stored reservable dates are strings, so each one is parsed with the pattern
                // yyyy-MM-dd to preselect it in the calendar.
                val list = item.reservableDate.map {
                    DateOfBirth(DateModel(it, "yyyy-MM-dd"))
                }

                CalendarDialog.show(parent, list, item.time).apply {
                    setOnSearch {
                        // Results are applied only when the dialog is dismissed after a search.
                        // Both lists are cleared first, so the new dates and times replace the
                        // earlier ones instead of being merged. The writes go to
                        // parent.conditions, not to the bound item.
                        setDismissCallback {
                            parent.conditions.apply {
                                reservableDate.clear()
                                time.clear()

                                reservableDate.addAll(
                                    it.dateList.map { date -> date.description }
                                )
                                time.addAll(it.timeList)

                                parent.recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
        put<AppCompatTextView>(R.id.txt_other_conditions) { item ->
            view.text = item.toDisplayFromOther()
            updateText(view)
            view.setOnClickListener {
                showOtherSearchConditions(item)
            }

        }
        // The edit button and the other-conditions text open the same dialog.
        put<View>(R.id.btn_edit_conditions) { item ->
            view.setOnClickListener {
                showOtherSearchConditions(item)
            }
        }
        // The button receives true only when some condition is set. With no conditions it instead
        // shows a prompt asking for input.
        put<NbButton>(R.id.btn_search) { item ->
            view.update(!item.isEmpty())

            view.text =
                if (item.isEmpty()) "条件を入力してください" else "この条件で検索する\uD83D\uDD0D"

            view.setOnClickListener {
                parent.onSearch()
            }
        }
    }

    /**
     * Empty text means no condition is set, so the view shows the placeholder in secondary_500.
     * Otherwise the text keeps secondary_900.
     */
    private fun updateText(view: AppCompatTextView) {
        val nullConditions = view.text.toString().isEmpty()

        view.setTextColor(
            if (nullConditions) ViewUtil.getColor(R.color.secondary_500)
            else ViewUtil.getColor(R.color.secondary_900)
        )

        if (nullConditions) view.text = "指定なし"
    }

    /**
     * A search from the dialog sends a new SalonSearchConditions, filled from the result, to
     * parent.onSearch. Dismissal copies the dialog's conditions back into parent.conditions and
     * redraws all rows.
     */
    private fun showOtherSearchConditions(conditions: SalonSearchConditions) {
        SalonSearchConditionsDialog.show(conditions, parent).apply {
            setOnSearch {
                parent.onSearch(SalonSearchConditions().set(it))
            }

            setDismissCallback {
                parent.conditions.set(this.conditions)
                parent.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
