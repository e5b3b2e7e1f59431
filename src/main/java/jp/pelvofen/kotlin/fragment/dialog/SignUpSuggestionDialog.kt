/*
 * Prompts the user to sign up and sends an analytics event when it is shown and when either button
 * is pressed. The sign-up button opens account editing in sign-up mode, and both buttons close the
 * dialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.View

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AccountEditActivity
import jp.pelvofen.kotlin.activity.WebAppContext
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.view.annotation.NBClick

class SignUpSuggestionDialog : AbstractDialog() {

    companion object {
        @JvmStatic
        fun show(parent: DialogParent): SignUpSuggestionDialog {
            FirebaseManager.Event.SignUpSuggestionDisplay.send()
            return SignUpSuggestionDialog().also { AbstractDialog.show(it, parent) }
        }
    }

    override val layoutResourceId: Int = R.layout.dialog_signup_suggetion

    @NBClick(R.id.btn_signup)
    fun onClickSignUp(v: View) {
        // With no activity attached, neither the event nor the navigation happens, but the dialog
        // still closes.
        activity?.also {
            FirebaseManager.Event.SignUpInTheSuggestionDialogWasPressed.send()
            AccountEditActivity.startActivity(it, WebAppContext.SignUp)
        }
        dismiss()
    }

    @NBClick(2131230883)
    fun onCLickExit(v: View) {
        FirebaseManager.Event.CancelInTheSuggestionDialogWasPressed.send()
        dismiss()
    }
}
