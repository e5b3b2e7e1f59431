/*
 * Binds one practitioner row on the manicurist selection screen. Each register call ties a view to
 * a lambda that fills it from a ReservationPractitioner item, and the initializers hide the naming
 * fee views at the start. Whether the practitioner can be chosen is decided by the parent
 * fragment's model, and a click hands the practitioner to the parent's next.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonReservationManicuristBinding

class PractitionerHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<ReservationPractitioner, RowSalonReservationManicuristBinding, ReservationSelectManicuristFragment>(
    binding = RowSalonReservationManicuristBinding.inflate(inflater, viewGroup, false)) {
    companion object :
        HolderFactory<PractitionerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerHolder {
            return PractitionerHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.imgNailistIcon) { item ->
            view.set(
                item.value.image,
                NBImage.Size._480.width,
                this@PractitionerHolder
            ) { image -> image.get_q85_Url(NBImage.Size._480) }
        }
        register(binding.txtUserName) { item -> view.text = item.value.name }
        register(binding.txtComment) { item -> view.text = item.value.profile }
        register(binding.btnSelect) { item ->
            val enabled = parent.model.originModel.enabled(item.value)
            // The enabled flag drives both view.apply and the label. The click listener is set in
            // either case.
            view.apply(enabled)
            view.text = if (enabled) "選択して次へ" else "指名不可"
            view.setOnClickListener {
                parent.next(item.value)
            }
        }
        register(binding.viewNamingFee) { item ->
            setVisible(Intermediary.ForSalon.namingFeeDisplayable(item.value))
        }.initializer {
            view.gone()
        }
        // The fee goes through item.tax.displayPrice, unlike the tax-excluded line below, which
        // prints namingFee as it is.
        register(binding.txtNamingFee) { item ->
            view.text = ViewUtil.html(
                "指名料: <font color=\"#EF3692\">${item.tax.displayPrice(item.value.namingFee)}</font>"
            )
        }
        // Visibility is set from two conditions: prices exclude tax, and the naming fee is above
        // zero. The text uses the raw fee with grouping separators, so 3300 formats as ¥3,300 in
        // an English or Japanese locale.
        register(binding.txtTaxExcluded) { item ->
            setVisible(
                conditions = *booleanArrayOf(
                    item.tax.indication == UtilsTaxIndication.EXCLUDING,
                    item.value.namingFee > 0
                )
            )
            view.text = String.format(
                "税抜価格:¥%,d", item.value.namingFee
            )
        }.initializer {
            view.gone()
        }
    }
}
