/*
 * Shows a completion dialog for the Contact type of NotificationApproveDialog. show builds the
 * base class's arguments for that type and displays the dialog under the parent. The embedded
 * notification-approval layout is exposed to the base class through
 * layoutNotificationTestApproveBinding. The approve button opens settings through moveSetting, and
 * the exit button dismisses.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.DialogContactCompletedBinding
import jp.pelvofen.databinding.LayoutNotificationApproveBinding

class SalonContactCompletedDialog : NotificationApproveDialog<DialogContactCompletedBinding>() {

    companion object {

        fun show(parent: DialogParent): SalonContactCompletedDialog {
            return SalonContactCompletedDialog().also {
                it.arguments = NotificationApproveDialog.arguments(NotificationApproveDialog.Type.Contact)
                NBDialog.show(it, parent)
            }
        }

    }

    override val layoutNotificationTestApproveBinding: LayoutNotificationApproveBinding
        get() = binding.includeLayoutNotificationApprove

    override fun generateViewBinding(inflater: LayoutInflater): DialogContactCompletedBinding {
        return DialogContactCompletedBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Visibility is derived from the negation of approveNotification, so the button's state
        // depends on the current notification setting.
        binding.btnApprove.visibility = ViewUtil.getVisible(!approveNotification)
        binding.btnApprove.setOnClickListener {
            moveSetting()
        }

        binding.btnExit.setOnClickListener {
            dismiss()
        }
    }

}
