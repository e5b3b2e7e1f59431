/*
 * Shows the dialog that appears after a review is posted; show() passes only the base Review
 * arguments. onAfterCreateView uses the inherited approveNotification flag to show either a
 * return-to-timeline button or a permission layout. It then wires the buttons: approve calls
 * moveSetting(), and exit and return-to-timeline both dismiss.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.DialogReviewCompletedBinding
import jp.pelvofen.databinding.LayoutNotificationApproveBinding

// レビュー投稿完了ページ
class SalonReviewCompletedDialog : NotificationApproveDialog<DialogReviewCompletedBinding>() {
    override val layoutNotificationTestApproveBinding: LayoutNotificationApproveBinding
        get() = binding.includeLayoutNotificationApprove

    companion object {
        fun show(parent: DialogParent): SalonReviewCompletedDialog {
            return SalonReviewCompletedDialog().apply {
                arguments = NotificationApproveDialog.arguments(NotificationApproveDialog.Type.Review)
                NBDialog.show(this, parent)
            }
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater) = DialogReviewCompletedBinding.inflate(inflater, null, false)

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // This and the next visibility use opposite conditions, so exactly one of
        // btnReturnTimeline and layoutPermission is visible.
        binding.btnReturnTimeline.visibility = ViewUtil.getVisible(approveNotification)

        binding.layoutPermission.visibility = ViewUtil.getVisible(!approveNotification)

        // Unlike the reservation dialog, this does not call dismiss() before moveSetting(), so the
        // dialog stays open.
        binding.btnApprove.setOnClickListener {
            moveSetting()
        }

        binding.btnExit.setOnClickListener {
            dismiss()
        }

        // タイムラインへ戻る
        binding.btnReturnTimeline.setOnClickListener {
            dismiss()
        }
    }
}
