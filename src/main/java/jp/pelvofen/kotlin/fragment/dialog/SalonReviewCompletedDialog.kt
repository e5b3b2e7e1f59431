/*
 * Shows the review-completed dialog, with NotificationApproveDialog arguments of Type.Review
 * packed by the companion show. After the base view setup, approveNotification splits the layout:
 * the return-to-timeline button follows the flag and the permission block follows its negation.
 * Both the timeline and exit buttons only dismiss.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class SalonReviewCompletedDialog : NotificationApproveDialog() {

    override val layoutResourceId: Int = R.layout.dialog_review_completed

    @ById(R.id.btn_return_timeline)
    lateinit var btnReturnTimeline: TextView

    @ById(R.id.layout_permission)
    lateinit var layoutPermission: View

    @NBClick(R.id.btn_return_timeline)
    fun onClickReturnTimeline(v: View) {
        dismiss()
    }

    @NBClick(R.id.btn_exit)
    fun onClickExit(v: View) {
        dismiss()
    }

    @NBClick(R.id.btn_approve)
    fun onClickApprove(v: View) {
        // Approve runs moveSetting without dismissing, so only the timeline and exit buttons close
        // this dialog.
        moveSetting()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        btnReturnTimeline.visibility = ViewUtil.getVisible(approveNotification)
        layoutPermission.visibility = ViewUtil.getVisible(approveNotification.not())
    }

    companion object {
        fun show(parent: DialogParent): SalonReviewCompletedDialog {
            val dialog = SalonReviewCompletedDialog()
            val args = NotificationApproveDialog.arguments(NotificationApproveDialog.Type.Review)

            dialog.arguments = args
            show(dialog, parent)

            return dialog
        }
    }
}
