/*
 * Shows the contact-completed dialog, built by the companion show, which packs
 * NotificationApproveDialog arguments of Type.Contact and passes the dialog to show with the
 * parent. Once the view is set up, the approve button's visibility follows the negated
 * approveNotification flag. Exit dismisses the dialog, while approve calls moveSetting and leaves
 * the dialog open.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class SalonContactCompletedDialog : NotificationApproveDialog() {

    override val layoutResourceId: Int = R.layout.dialog_contact_completed

    @ById(R.id.btn_approve)
    lateinit var btnApprove: View

    @NBClick(R.id.btn_exit)
    fun onClickExit(v: View) {
        dismiss()
    }

    @NBClick(R.id.btn_approve)
    fun onClickApprove(v: View) {
        // Unlike the reservation dialog, this does not dismiss before moving on, so the dialog
        // stays open behind the setting step.
        moveSetting()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        btnApprove.visibility = ViewUtil.getVisible(approveNotification.not())
    }

    companion object {

        fun show(parent: DialogParent): SalonContactCompletedDialog {
            val dialog = SalonContactCompletedDialog()
            val args = NotificationApproveDialog
                .arguments(NotificationApproveDialog.Type.Contact)

            dialog.arguments = args
            show(dialog, parent)

            return dialog
        }
    }
}
