/*
 * Shows the dialog that ends a reservation flow. The companion show stores the salon id, the visit
 * date text and an instant flag alongside NotificationApproveDialog arguments of Type.Reservation.
 * onAfterCreateView reads them back under the same keys to pick the title, the message and whether
 * the visit date or the notes row appears. The dialog reports false for both isCancel and
 * forceDismissEnabled.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.PVManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class SalonReservationCompletedDialog : NotificationApproveDialog() {

    override val forceDismissEnabled: Boolean
        get() = false

    override val layoutResourceId: Int = R.layout.dialog_reservation_complete

    override val isCancel: Boolean
        get() = false

    @ById(R.id.txt_title)
    lateinit var txtTitle: TextView

    @ById(R.id.txt_message)
    lateinit var txtMessage: TextView

    @ById(R.id.txt_visited_date)
    lateinit var txtVisitedDate: TextView

    @ById(R.id.txt_notes)
    lateinit var viewNotes: View

    @ById(R.id.btn_approve)
    lateinit var btnApprove: View

    @NBClick(R.id.btn_approve)
    fun onClickApprove(v: View) {
        // Dismissal comes before moveSetting here, whereas the contact and review dialogs stay
        // open.
        dismiss()
        moveSetting()
    }

    @NBClick(R.id.btn_exit)
    fun onClickExit(v: View) {
        dismiss()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Missing keys fall back to the Bundle defaults of false and 0, so a dialog built without
        // show renders as a request to salon 0.
        val isInstant = safeArguments.getBoolean(EXTRA_INSTANT_FLAG)
        val salonId = safeArguments.getInt(EXTRA_SALON_ID)

        // Instant bookings get the confirmed wording and the visit date; request bookings get the
        // waiting wording and the notes view instead.
        txtTitle.text = if (isInstant) "予約が完了しました" else "予約リクエストを送信しました "
        txtMessage.text = if (isInstant) "予約の詳細は「メニュー」＞「予約履歴」から確認できます。\n予約内容に変更がある場合は必ずサロンにご連絡ください。" else "リクエスト予約はサロンからの連絡をもって予約が確定します。\nサロンからの連絡をお待ちください。"
        txtVisitedDate.text = safeArguments.getString(EXTRA_VISITED_DATE)
        txtVisitedDate.setLeftDrawable(R.drawable.ic_clock, 12, 12, R.color.secondary_900)
        txtVisitedDate.visibility = ViewUtil.getVisible(isInstant)

        viewNotes.visibility = ViewUtil.getVisible(isInstant.not())
        btnApprove.visibility = ViewUtil.getVisible(approveNotification.not())

        // Logged under the same condition that drives btnApprove, with the salon id as the
        // payload.
        if (approveNotification.not()) {
            FirebaseManager.Event.ReservationCompleteRequestPush.send(salonId)
        }

        // Runs on every view creation, so a recreated dialog records the page view again; salon 42
        // yields id.nail-salon.reservation.completion?id=42.
        PVManager.instance().put(PV("id.nail-salon.reservation.completion?id=" + salonId))
    }

    companion object {

        private const val EXTRA_SALON_ID = "salon_id"
        private const val EXTRA_VISITED_DATE = "visited_date"
        private const val EXTRA_INSTANT_FLAG = "isInstant"

        fun show(salonId: Int, visitedDate: String, isInstant: Boolean, parent: DialogParent): SalonReservationCompletedDialog {
            val dialog = SalonReservationCompletedDialog()
            val args = NotificationApproveDialog
                    .arguments(NotificationApproveDialog.Type.Reservation)

            args.putInt(EXTRA_SALON_ID, salonId)
            args.putString(EXTRA_VISITED_DATE, visitedDate)
            args.putBoolean(EXTRA_INSTANT_FLAG, isInstant)

            dialog.arguments = args
            show(dialog, parent)

            return dialog
        }
    }
}
