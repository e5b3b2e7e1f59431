/*
 * Binds a salon's key-information row: nearest station, review count, average budget, booking
 * label and booking message. Each view has its own registered binder that reads from the wrapped
 * salon record. The station line's text size and color are set on every bind. The booking message
 * is chosen from the booking's settings.
 */
package jp.pelvofen.app.view.salon.detail

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonAcceptableCustomers
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailKeyInformationBinding

class KeyInformationHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<KeyInformation, RowSalonDetailKeyInformationBinding, SalonFragment>(RowSalonDetailKeyInformationBinding.inflate(inflater, viewGroup, false)) {
    init {
        // 最寄り駅
        register(binding.txtStation) {
            view.update(it.salon)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
            view.setTextColor(ViewUtil.getColor(R.color.text_middle))
            // Uses a pin icon when the salon lists no stations and a train icon otherwise, both at
            // size 16.
            view.setLeftDrawable(if (it.salon.stations.isEmpty()) R.drawable.pic_pin else R.drawable.pic_train, 16)
        }

        // 口コミ件数
        register(binding.txtReviewCount) { model ->
            view.text = "口コミ数: ${model.salon.reviewCount}"
        }

        // 平均予算
        register(binding.txtPrice) { model ->
            view.text = model.salon.budget?.rangeText?.let { "平均予算: $it" } ?: "-"
        }

        // 予約ラベル
        register(binding.labelBooking) {
            view.update(it.salon.booking)
        }

        // 予約メッセージ
        register(binding.txtBookingMessage) {
            // REGULAR_ONLY says new bookings are stopped, and CONTACT_REQUIRED_FOR_FIRST_VISIT
            // asks new customers to get in touch. Any other value depends on `instant`: true says
            // the date is fixed on sending, false says the salon's reply confirms it.
            view.text = when (it.salon.booking.acceptableCustomers) {
                CoreModelsSalonsBasicSalonAcceptableCustomers.REGULAR_ONLY -> "新規のご予約は停止中です"
                CoreModelsSalonsBasicSalonAcceptableCustomers.CONTACT_REQUIRED_FOR_FIRST_VISIT -> "新規の方はお問い合わせください"
                else -> if (it.salon.booking.instant)
                    "予約送信と同時に日付が確定します"
                else "サロンからの連絡をもって予約が確定します"
            }
            // The text is set on every bind, but the view shows only when booking is available.
            visible = it.salon.booking.available
        }
    }

    /**
     * Lets the list builder create this holder from a parent and an inflater.
     */
    companion object : HolderFactory<KeyInformationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): KeyInformationHolder {
            return KeyInformationHolder(viewGroup, inflater)
        }
    }
}
