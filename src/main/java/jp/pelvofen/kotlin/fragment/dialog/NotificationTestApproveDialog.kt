/*
 * Notification-permission dialog for the notification test case. show() builds it with
 * Type.NotificationTest and it uses its own layout. The exit button dismisses it, and the approve
 * button opens the settings screen through moveSetting() while leaving the dialog open.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.View
import jp.pelvofen.R
import jp.pelvofen.view.annotation.NBClick

class NotificationTestApproveDialog : NotificationApproveDialog() {

    companion object {
        /**
         * プッシュ通知が無効の時に利用者に通知を許可してもらう為のダイアログ
         */
        fun show(parent: DialogParent) =
            NotificationTestApproveDialog().apply {
                arguments = NotificationApproveDialog.arguments(Type.NotificationTest)
                AbstractDialog.show(this, parent)
            }
    }

    /**
     * Overrides the base layout, so this layout must also hold the views that the base class binds
     * and reads.
     */
    override val layoutResourceId: Int = R.layout.dialog_notification_test_approve

    @NBClick(R.id.btn_exit)
    fun onClickExit(v: View) {
        dismiss()
    }

    @NBClick(R.id.btn_approve)
    fun onClickApprove(v: View) {
        moveSetting()
    }
}
