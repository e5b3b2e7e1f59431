/*
 * Displays one saved card as a selectable row with its brand and last four digits, its expiry, an
 * availability error, and a delete button. Whether the radio is checked comes from the payment
 * method already entered in the form's verification, compared by payment method id. Tapping the
 * radio writes this card into that form and asks the parent to refresh its online payment rows, so
 * each row re-reads the shared selection. Deleting asks for confirmation, detaches the card, and
 * on success calls deletedCallback and shows a completion dialog.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.model.salon.reservation.OnlinePayment
import jp.pelvofen.app.model.salon.reservation.PaymentMethod
import jp.pelvofen.app.model.salon.reservation.PaymentMethodInputResult
import jp.pelvofen.app.model.salon.reservation.StripeIntermediary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowOnlinePaymentBinding

/**
 * 登録済みクレカの1行を表示するHolder
 *
 * @prop deletedCallback カード削除成功時のcallback
 */
class OnlinePaymentHolder(inflater: LayoutInflater) :
    NBHolder<OnlinePayment, RowOnlinePaymentBinding, PaymentMethodHolder>(RowOnlinePaymentBinding.inflate(inflater, null, false)) {

    /**
     * Defaults to a no-op, so the owner must assign it before a delete completes or the deletion
     * goes unreported.
     */
    var deletedCallback: () -> Unit = {}

    init {
        register(binding.btnRadio) { item ->
            view.text = "${item.item.paymentMethod.payload.brand} **** **** **** ${item.item.paymentMethod.payload.last4}"
            // 再バインド時に古いリスナーが発火しないよう外す
            view.setOnCheckedChangeListener(null)
            // If no card is entered yet, the null-safe chain yields null, so no row is checked.
            view.isChecked = item.form.verification.paymentMethod.input?.onlinePayment?.item?.paymentMethod?.id == item.item.paymentMethod.id
            // The listener ignores the new checked value, and it is attached only after isChecked
            // is set, so binding never enters the card into the form.
            view.setOnCheckedChangeListener { _, _ ->
                item.form.verification.paymentMethod.enter(
                    PaymentMethodInputResult(
                        kind = PaymentMethod.Kind.Online, onlinePayment = item
                    )
                )
                // The other rows must rebind so they uncheck and re-evaluate their error line
                // against the new selection.
                parent.notifyOnlinePaymentHolder()
            }
        }
        // %02d pads to at least two digits, so a month of 3 prints as 03 and a four-digit year
        // stays four digits.
        register(binding.txtExpirationDate) { item ->
            view.text = String.format("有効期限: %02d/%02d", item.item.paymentMethod.payload.expYear, item.item.paymentMethod.payload.expMonth)
        }
        register(binding.txtError) { item ->
            view.text = ResponseError.thisCardNotAvailable(payload = item.item.paymentMethod.payload).message
            // The error shows only when this card cannot be used at this salon and is also the
            // selected one, so unusable cards that are not selected stay quiet.
            setVisible(
                !item.item.availableThisSalon && item.form.verification.paymentMethod.input?.onlinePayment?.item?.paymentMethod?.id == item.item.paymentMethod.id
            )
        }.initializer {
            view.gone()
        }
        binding.btnDelete.setLeftDrawable(
            id = R.drawable.ic_btn_trash, width = 12, colorRes = R.color.link_middle
        )
        register(binding.btnDelete) { item ->
            view.setOnClickListener {
                ConfirmationDialog.show(
                    message = "カード情報を削除しますか？",
                    positiveText = "削除する",
                    negativeText = "削除しない",
                    parent = parent.parent
                ).setPositiveCallback {
                    // On an error the row is not removed and no dialog is shown.
                    launch(
                        run = {
                            // この行のカードをdetachする
                            StripeIntermediary.detach(paymentMethodId = item.item.paymentMethod.id)
                        },
                        contextMainBlock = {
                            if (it.error == null) {
                                deletedCallback()
                                ConfirmationDialog.show(
                                    message = "カード情報を削除しました",
                                    negativeText = "閉じる",
                                    parent = parent.parent
                                )
                            }
                        }
                    )
                }
            }
        }
        // Gives the row rounded corners of radius 12 with a white fill and a divider-coloured
        // stroke.
        binding.root.editAppearance {
            editCorner(radius = 12, color = R.color.surface_white)
            editStroke(color = R.color.divider)
        }
    }
}
