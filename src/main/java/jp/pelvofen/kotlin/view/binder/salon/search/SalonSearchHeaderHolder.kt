/*
 * Binds the header row of the salon search conditions list, which shows the chosen area and dates
 * and opens a chooser dialog when either is tapped. Each chooser writes its result into the parent
 * dialog's conditions, reloads parent.model and calls notifyDataSetChanged so every row rebinds
 * with the new values. The area clear link and the area chooser reload before they notify. The
 * date chooser notifies first and applies nothing until the calendar is dismissed.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.CalendarDialog
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.kotlin.model.DateOfBirth
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SalonSearchHeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<SalonSearchHeader, SalonSearchConditionsDialog>(inflater.inflate(R.layout.row_salon_search_conditions_header, viewGroup, false)) {

    init {
        // The clear link is shown only while the bound conditions hold an area, so it reappears or
        // hides on each rebind.
        put<AppCompatTextView>(R.id.txt_clear_area) { item ->
            setVisible(item.conditions.hasArea())

            view.text = ViewUtil.html("[<font color=\"#EF3692\"> クリア </font>]")
            view.setOnClickListener {
                // Areas are reset only after the user confirms; if the user cancels, nothing
                // changes.
                ConfirmationDialog.show(
                        message = "エリアをすべて削除しますか？",
                        cancel = "キャンセル",
                        confirm = "削除する",
                        fragmentManager = parent
                ).setPositiveCallback {
                    // This resets the bound item's conditions, while the area chooser below writes
                    // into parent.conditions.
                    item.conditions.resetArea()
                    parent.model.reload()
                    parent.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

        // These icons do not depend on the item, so they are set in an initializer lambda that
        // takes no item.
        put<AppCompatTextView>(R.id.txt_area).initializer {
            view.setLeftDrawable(R.drawable.ic_area_color, 12)
        }
        put<AppCompatTextView>(R.id.txt_date).initializer {
            view.setLeftDrawable(R.drawable.ic_calender_color, 12)
        }

        put<AppCompatTextView>(R.id.txt_area_conditions) { item ->
            view.text = item.conditions.toDisplayFromArea()
            // This must run right after the text is assigned, so that an empty area summary gets
            // the placeholder.
            view.updateText()
            view.setOnClickListener {
                ChooseAreaDialog.show(parent, item.conditions).setOnSelected {
                    // The selection is copied into parent.conditions with set before the list
                    // reloads.
                    parent.conditions.set(it)
                    parent.model.reload()
                    parent.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

        put<AppCompatTextView>(R.id.txt_date_conditions) { item ->
            view.text = item.conditions.toDisplayFromDate()
            view.updateText()
            view.setOnClickListener {
                // The stored reservable dates are "yyyy-MM-dd" strings, so each one is parsed into
                // a DateModel before it reaches the calendar.
                val dialog = CalendarDialog.show(
                        parent,
                        item.conditions.reservableDate.map { DateOfBirth(DateModel(it, "yyyy-MM-dd")) },
                        item.conditions.time
                )
                // Apply the chosen dates and times once the calendar is dismissed
                dialog.setOnSearch { calendarConditions ->
                    dialog.setDismissCallback {
                        // Both lists are cleared before refilling, so the calendar's choice
                        // replaces the old dates rather than adding to them: two old dates and one
                        // new date leave just one.
                        val conditions = parent.conditions
                        conditions.reservableDate.clear()
                        conditions.time.clear()
                        conditions.reservableDate.addAll(calendarConditions.dateList.map { it.description })
                        conditions.time.addAll(calendarConditions.timeList)
                        parent.recyclerView.adapter?.notifyDataSetChanged()
                        parent.model.reload()
                    }
                }
            }
        }
    }

    /**
     * Greys out empty text and puts a placeholder in its place. Emptiness is checked before the
     * placeholder is written, so a second call on the same view would see text and switch to the
     * dark colour.
     */
    private fun AppCompatTextView.updateText() {
        val isEmpty = text.toString().isEmpty()

        setTextColor(ViewUtil.getColor(when {
            isEmpty -> R.color.secondary_500
            else    -> R.color.secondary_900
        }))

        if (isEmpty) {
            text = "指定なし"
        }
    }

    /**
     * Lets the adapter build this holder without knowing its constructor.
     */
    companion object : HolderFactory<SalonSearchHeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonSearchHeaderHolder(viewGroup, inflater)
    }
}
