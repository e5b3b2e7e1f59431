/*
 * Binds the four-tab switcher row. Three parallel id arrays hold the buttons, labels and
 * indicators, and each array is indexed into SalonExpandedModel.Tab.values(). Position i in every
 * array must therefore match the enum's declaration order. A tap switches the model's tab and then
 * calls notifyItemChanged for the row.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.SalonExpandedModel
import jp.pelvofen.kotlin.model.salon.detail.TabSwitch
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class TabSwitchHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SalonDetailHolder<TabSwitch>(inflater.inflate(R.layout.row_salon_detail_tab_switch, viewGroup, false)) {
    companion object : HolderFactory<TabSwitchHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TabSwitchHolder(viewGroup, inflater)
    }

    init {
        // Tab.values() needs at least four entries, because index 3 is read for the last id in
        // each array.
        arrayOf(R.id.btn_default, R.id.btn_design, R.id.btn_review, R.id.btn_menu).forEachIndexed { i, id ->
            put<View>(id) { model -> view.setOnClickListener {
                // For example, tapping btn_review (i = 2) switches to the third Tab constant.
                model.model.switch(SalonExpandedModel.Tab.values()[i])
                // This runs after switch, so the refreshed row reads the new tab.
                notifyItemChanged(model)
            } }
        }

        arrayOf(R.id.txt_default, R.id.txt_design, R.id.txt_review, R.id.txt_menu).forEachIndexed { i, id ->
            put<TextView>(id) { view.setTextColor(getTextColor(it.model.tab == SalonExpandedModel.Tab.values()[i])) }
        }

        // INVISIBLE keeps the space of inactive indicators, so the layout does not shift when the
        // tab changes.
        arrayOf(R.id.active_default, R.id.active_design, R.id.active_review, R.id.active_menu).forEachIndexed { i, id ->
            put<View>(id) { setVisible(View.INVISIBLE, it.model.tab == SalonExpandedModel.Tab.values()[i]) }
        }
    }

    /**
     * The active tab label uses primary_400 and the other labels use secondary_500, resolved to a
     * colour int through ViewUtil.
     */
    private fun getTextColor(isActive: Boolean): Int {
        val color = if (isActive) R.color.primary_400 else R.color.secondary_500
        return ViewUtil.getColor(color)
    }
}
