/*
 * Shows a salon's booking label and a message under it that explains how booking works. The
 * message depends on which customers the salon accepts and on whether bookings are instant.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonAcceptableCustomers
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.salon.detail.BookingLabel
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonBookingLabelBinding

class BookingLabelHolder(
    binding: RowSalonBookingLabelBinding
) : NBHolder<BookingLabel, RowSalonBookingLabelBinding, HomeChildFragment<*, *>>(binding) {
    init {
        register(binding.txtBooking) { item ->
            view.update(item.booking)
        }
        register(binding.txtBookingMessage) { item ->
            view.text = when (item.booking.acceptableCustomers) {
                CoreModelsSalonsBasicSalonAcceptableCustomers.REGULAR_ONLY ->
                    "新規のご予約は停止中です"
                CoreModelsSalonsBasicSalonAcceptableCustomers.CONTACT_REQUIRED_FOR_FIRST_VISIT ->
                    "新規の方はお問い合わせください"
                else ->
                    if (item.booking.instant) {
                        "予約送信と同時に日付が確定します"
                    } else {
                        "サロンからの連絡をもって予約が確定します"
                    }
            }
            // The text is set even when booking is unavailable, but the message is shown only when
            // it is available.
            setVisible(item.booking.available)
        }
    }

    /**
     * Inflates the row binding without attaching it, then delegates to the primary constructor.
     */
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this (
        binding = RowSalonBookingLabelBinding.inflate(inflater, viewGroup, false)
    )

    companion object : HolderFactory<BookingLabelHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): BookingLabelHolder {
            return BookingLabelHolder(
                viewGroup,
                inflater
            )
        }
    }
}
