/*
 * Shows a prompt asking the user to sign up, and records analytics events through FirebaseManager.
 * One event is sent when the prompt is shown and another for whichever button is pressed. Both
 * buttons dismiss the dialog, and sign-up also opens AccountEditActivity in the SignUp context.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.databinding.DialogSignupSuggetionBinding

class SignUpSuggestionDialog : NBDialog<DialogSignupSuggetionBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater) = DialogSignupSuggetionBinding.inflate(inflater, null, false)

    companion object {
        @JvmStatic
        fun show(parent: DialogParent) = SignUpSuggestionDialog().also {
            // The display event is sent before NBDialog.show, so it is counted at the moment the
            // prompt is requested.
            FirebaseManager.Event.SignUpSuggestionDisplay.send()
            NBDialog.show(it, parent)
        }
    }


    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.btnExit.setOnClickListener {
            FirebaseManager.Event.CancelInTheSuggestionDialogWasPressed.send()
            dismiss()
        }
        binding.btnSignup.setOnClickListener {
            // Without an attached activity, neither the event nor the navigation happens, but the
            // dialog is still dismissed.
            activity?.also {
                FirebaseManager.Event.SignUpInTheSuggestionDialogWasPressed.send()
                AccountEditActivity.startActivity(it, WebAppContext.SignUp)
            }
            dismiss()
        }
    }
}
