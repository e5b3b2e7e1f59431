/*
 * Binds one row of the manicurist selection list from a ReservationPractitioner, whose value
 * supplies image, name, profile and naming fee and whose tax formats prices. Each put call
 * registers a binding for one view, and the select button asks the parent fragment whether the
 * practitioner can be chosen and hands it to the fragment's next step.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class PractitionerHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<ReservationPractitioner, ReservationSelectManicuristFragment>(
    inflater.inflate(R.layout.row_salon_reservation_manicurist, viewGroup, false)
) {
    init {
        put<NBImageDraweeView>(R.id.img_nailist_icon) {
            view.set(it.value.image,
                    NBImage.Size._480.width,
                    this@PractitionerHolder) { image -> image.get_q85_Url(NBImage.Size._480) }
        }

        put<TextView>(R.id.txt_user_name) { view.text = it.value.name }

        put<TextView>(R.id.txt_comment) { view.text = it.value.profile }

        // Availability is decided by the fragment's origin model, so the row's own data cannot
        // enable the button by itself.
        put<Button>(R.id.btn_select) { model ->
            val enabled = parent.model.originModel.enabled(model.value)
            view.setBackgroundResource(if (enabled) R.drawable.bg_button_positive_corner else R.drawable.bg_button_negative_corner)
            view.setTextColor(ViewUtil.getColor(if (enabled) R.color.light else R.color.secondary_500))
            view.text = if (enabled) "選択して次へ" else "指名不可"
            view.isEnabled = enabled
            // The listener is set again on every bind, so a recycled row passes its current
            // practitioner; a disabled button does not deliver the click.
            view.setOnClickListener { parent.next(model.value) }
        }

        // Starts hidden, and each bind shows it only when the practitioner's naming fee is marked
        // displayable.
        put<View>(R.id.view_naming_fee)
                .initializer { state = BinderState.Gone }
                .update { setVisible(it.value.namingFeeDisplayable) }

        put<TextView>(R.id.txt_naming_fee) { view.text = ViewUtil.html("指名料: <font color=\"#EF3692\">" + it.tax.price(it.value.namingFee) + "</font>") }

        put<TextView>(R.id.txt_tax_excluded)
                .initializer { state = BinderState.Gone }
                .update {
                    // Visibility depends on two conditions: the tax indication being Excluding and
                    // the naming fee being above zero.
                    setVisible(it.tax.indication == TaxIndication.Excluding, it.value.namingFee > 0)
                    // The raw fee is printed with locale grouping, so a fee of 3000 reads ¥3,000,
                    // without going through tax.price.
                    view.text = String.format("税抜価格:¥%,d", it.value.namingFee)
                }
    }

    companion object : HolderFactory<PractitionerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerHolder {
            return PractitionerHolder(viewGroup, inflater)
        }
    }

}
