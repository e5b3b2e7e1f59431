/*
 * Binds one Menu row of the reservation confirmation list: each put block pairs a view id in
 * row_reservation_confirm_menu with code that fills that view from the Menu passed as it. The
 * ReservationConfirmFragment parent supplies the tax settings used to format prices. The companion
 * lets an adapter create these holders without knowing the layout.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.view.LabelFlexboxView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class ConfirmMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater): AbstractHolder<Menu, ReservationConfirmFragment>(inflater.inflate(R.layout.row_reservation_confirm_menu, viewGroup, false)) {
    init {
        put<TextView>(R.id.txt_title) {
            this.view.text = it.title
        }

        put<TextView>(R.id.txt_duration) {
            val duration = it.duration
            // Appends the minutes unit, so a duration of 45 shows as 45分.
            this.view.text = duration.toString() + "分"
        }

        put<TextView>(R.id.txt_price) {
            // Adds strike-through to the existing paint flags instead of replacing them, since
            // this view shows the price before the discount.
            this.view.paint.also {
                it.isAntiAlias = true
                it.flags = this.view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            // Left empty when there is no discount, so no struck-out price appears.
            this.view.text = if (it.hasDiscountedPrice) parent.tax.price(it.price) else ""
        }

        put<View>(R.id.view_arrow) {
            setVisible(it.hasDiscountedPrice)
        }

        put<TextView>(R.id.txt_discount_price) {
            this.view.text = parent.tax.price(it.definitivePrice)
        }

        put<TextView>(R.id.txt_tax_excluded)
            .initializer {
                setState(BinderState.Gone)
            }
            .update {
                // The row starts Gone, and here its visibility depends on both the excluding-tax
                // indication and a positive definitive price. %,d groups digits by the default
                // locale, so 12000 usually shows as 12,000.
                setVisible(parent.tax.indication == TaxIndication.Excluding, it.definitivePrice > 0)
                this.view.text = String.format("税抜価格:¥%,d", it.definitivePrice)
            }

        put<LabelFlexboxView>(R.id.view_practitioner) {
            this.view.update(it.assignablePractitioners.map { "担当：${it.name}" })
        }

        put<LabelFlexboxView>(R.id.view_datetime) {
            this.view.update(it.visitableDatetimePatterns.map { it.name })
        }
    }

    companion object: HolderFactory<ConfirmMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ConfirmMenuHolder {
            return ConfirmMenuHolder(viewGroup, inflater)
        }
    }
}
