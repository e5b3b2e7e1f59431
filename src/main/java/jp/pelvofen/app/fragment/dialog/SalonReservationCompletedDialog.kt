/*
 * Shows a salon-reservation completion dialog built from the salon id, visit date and instant
 * flag, which show() adds to the base Reservation arguments. onAfterCreateView reads them back
 * through safeArguments and switches the title, message, date row and notes between the instant
 * and request wording. The inherited approveNotification flag decides whether the approve button
 * appears and whether the push-request event is sent. show() sets arguments before calling
 * NBDialog.show, so they are in place when the view reads them.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.PVManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.databinding.DialogReservationCompleteBinding
import jp.pelvofen.databinding.LayoutNotificationApproveBinding

class SalonReservationCompletedDialog : NotificationApproveDialog<DialogReservationCompleteBinding>() {
    companion object {
        private const val EXTRA_SALON_ID = "salon_id"
        private const val EXTRA_VISITED_DATE = "visited_date"
        private const val EXTRA_INSTANT_FLAG = "isInstant"
        /**
         * Builds on the Bundle returned for Type.Reservation and adds the three extras to it, so
         * the base keys and these extras travel together.
         */
        fun show(salonId: Int, visitedDate: String, isInstant: Boolean, parent: DialogParent): SalonReservationCompletedDialog {
            return SalonReservationCompletedDialog().apply {
                arguments = NotificationApproveDialog.arguments(NotificationApproveDialog.Type.Reservation).apply {
                    putInt(EXTRA_SALON_ID, salonId)
                    putString(EXTRA_VISITED_DATE, visitedDate)
                    putBoolean(EXTRA_INSTANT_FLAG, isInstant)
                }
                NBDialog.show(this, parent)
            }
        }
    }

    override val isDialogCancel: Boolean
        get() = false
    override val forceDismissEnabled: Boolean
        get() = false

    override val layoutNotificationTestApproveBinding: LayoutNotificationApproveBinding
        get() = binding.includeLayoutNotificationApprove

    override fun generateViewBinding(inflater: LayoutInflater) = DialogReservationCompleteBinding.inflate(inflater, null, false)

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnApprove.setOnClickListener {
            dismiss()
            moveSetting()
        }
        binding.btnExit.setOnClickListener {
            // 終了
            dismiss()
        }

        // Bundle.getBoolean and getInt return false and 0 for missing keys, so a dialog created
        // without show() shows the request variant with salon id 0.
        val isInstant = safeArguments.getBoolean(EXTRA_INSTANT_FLAG)

        val salonId = safeArguments.getInt(EXTRA_SALON_ID)

        binding.txtTitle.text = if (isInstant) "予約が完了しました" else "予約リクエストを送信しました "
        binding.txtMessage.text = if (isInstant) "予約の詳細は「メニュー」＞「予約履歴」から確認できます。\n予約内容に変更がある場合は必ずサロンにご連絡ください。" else "リクエスト予約はサロンからの連絡をもって予約が確定します。\nサロンからの連絡をお待ちください。"

        // インスタンス予約
        binding.txtVisitedDate.apply {
            // The date row is visible only for instant bookings; for request bookings txtNotes is
            // shown instead.
            text = safeArguments.getString(EXTRA_VISITED_DATE)
            setLeftDrawable(R.drawable.ic_clock, 12, 12, R.color.secondary_900)
            visibility = ViewUtil.getVisible(isInstant)
        }

        // リクエスト予約
        binding.txtNotes.visibility = ViewUtil.getVisible(!isInstant)

        // The same condition gates the event below, so it is sent only while the approve button is
        // visible, once per view creation.
        binding.btnApprove.visibility = ViewUtil.getVisible(!approveNotification)

        if (!approveNotification) {
            // 通知が許可されていない場合のみイベントを送信する
            FirebaseManager.Event.ReservationCompleteRequestPush.send(salonId)
        }

        // The salon id becomes the id query value; for example, salon 42 gives
        // "...completion?id=42".
        PVManager.instance().put(PV("id.nail-salon.reservation.completion?id=$salonId"))
    }
}
