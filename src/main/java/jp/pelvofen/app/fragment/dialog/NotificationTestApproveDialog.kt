/*
 * Concrete permission dialog for the push test. It inflates DialogNotificationTestApproveBinding
 * and hands its included approve layout to the base class. The approve button opens the app
 * settings, and the exit button dismisses.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import jp.pelvofen.databinding.DialogNotificationTestApproveBinding
import jp.pelvofen.databinding.LayoutNotificationApproveBinding

internal class NotificationTestApproveDialog :
    NotificationApproveDialog<DialogNotificationTestApproveBinding>() {
    override val layoutNotificationTestApproveBinding: LayoutNotificationApproveBinding
        get() = binding.includeLayoutNotificationApprove

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.btnApprove.setOnClickListener {
            moveSetting()
        }
        binding.btnExit.setOnClickListener {
            dismiss()
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater): DialogNotificationTestApproveBinding =
        DialogNotificationTestApproveBinding.inflate(inflater, null, false)

    companion object {
        // Sets the NotificationTest arguments before NBDialog.show, so the base class can read the
        // type when the view is created.
        fun show(parent: DialogParent): NotificationTestApproveDialog =
            NotificationTestApproveDialog().apply {
                arguments = NotificationApproveDialog.arguments(NotificationApproveDialog.Type.NotificationTest)
                NBDialog.show(this, parent)
            }
    }
}
