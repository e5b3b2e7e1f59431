/*
 * Row holder that shows one reserved menu on the confirmation screen. It shows the title, the
 * duration in minutes, a struck-through list price, the final price, a tax-excluded note,
 * practitioners and visit times. Prices are formatted by the item's Tax. The discount check and
 * the final price come from Intermediary.ForSalon.
 */
package jp.pelvofen.app.view.salon.reservation

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationConfirmMenuBinding
import jp.pelvofen.app.api.generated.UtilsTaxIndication

/**
 *  予約内容確認画面の内容を表示する行のViewHolder。
 */
class ConfirmMenuHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) :
        NBHolder<ConfirmMenuItem, RowReservationConfirmMenuBinding, ReservationConfirmFragment>(RowReservationConfirmMenuBinding.inflate(inflater, viewGroup, false)) {

            init {
                register(binding.txtTitle) {
                    view.text = it.menu.title
                }
                register(binding.txtDuration) {
                    view.text = "${it.menu.duration}分"
                }
                register(binding.txtPrice) {
                    // The strike-through flag is added on every bind. The list price is blank when
                    // the menu has no discounted price, so nothing struck through shows then.
                    view.paint.apply {
                        isAntiAlias = true
                        flags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    view.text = if (Intermediary.ForSalon.hasDiscountedPrice(it.menu)) {
                        it.tax.displayPrice(it.menu.price)
                    } else {
                        ""
                    }
                }
                register(binding.viewArrow){
                    setVisible(Intermediary.ForSalon.hasDiscountedPrice(it.menu))
                }
                register(binding.txtDiscountPrice) {
                    view.text = it.tax.displayPrice(Intermediary.ForSalon.definitivePrice(it.menu))
                }
                register(binding.txtTaxExcluded) {
                    // The two conditions passed are excluded-tax indication and a final price
                    // above zero. The %,d pattern groups digits, so 12000 shows as ¥12,000 in a
                    // locale that uses comma grouping.
                    setVisible(conditions = *booleanArrayOf(it.tax.indication == UtilsTaxIndication.EXCLUDING, Intermediary.ForSalon.definitivePrice(it.menu) > 0))
                    view.text = "税抜価格:¥%,d".format(Intermediary.ForSalon.definitivePrice(it.menu))
                }.initializer {
                    view.gone()
                }
                register(binding.viewPractitioner) {
                    // Each assignable practitioner becomes one entry prefixed with 担当：.
                    view.update(it.menu.assignablePractitioners.map { "担当：${it.name}" })
                }
                register(binding.viewDatetime) {
                    view.update(it.menu.visitableDatetimePatterns.map { it.name })
                }
            }
    companion object : HolderFactory<ConfirmMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ConfirmMenuHolder {
            return ConfirmMenuHolder(viewGroup, inflater)
        }
    }
}
