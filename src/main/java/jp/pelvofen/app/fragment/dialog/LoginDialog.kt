/*
 * Builds and shows a login prompt dialog. show() packs the message texts, the redirect URL and an
 * optional post-login Action into the arguments Bundle, sets cancelability and displays it through
 * NBDialog.show. onAfterCreateView reads those arguments back and configures the login view with
 * them, with this dialog's activity and with a close hook. When the login view closes, the dialog
 * runs its own closeCallback and then dismisses itself.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.gone
import jp.pelvofen.databinding.DialogLoginBinding

class LoginDialog: NBDialog<DialogLoginBinding>(){

    override val widthRate = 0.9f
    /**
     * No-op by default. It is read only when the close hook from onAfterCreateView fires, so a
     * caller can still set it on the instance that show() returns after the dialog is already
     * displayed.
     */
    var closeCallback: () -> Unit = { }
    override fun generateViewBinding(inflater: LayoutInflater) = DialogLoginBinding.inflate(inflater, null, false)

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // show() always stores a LoginDialogMessage under this key, so the cast holds for dialogs
        // created there.
        val message = this.safeArguments.getSerializable(EXTRA_MESSAGE) as LoginDialogMessage
        val loginView = binding.loginview
        val dialog = this
        loginView.apply {
            // An empty string is used when no URL was stored.
            redirectUrl = this@LoginDialog.safeArguments.getString(EXTRA_URL,"")
            activity = this@LoginDialog.activity
            // The lambda reads the argument each time it is called; `as?` yields null when no
            // action was passed.
            getAction = { this@LoginDialog.safeArguments.getSerializable("action_after_login") as? Action<*> }
            binding.txtTitle.text = message.title
            binding.txtMessage1.text = message.message1
            binding.txtMessage2.text = message.message2
            binding.btnLogin.text = message.loginButtonTitle
            // message2 defaults to an empty string, so by default the second line is hidden.
            if( binding.txtMessage2.text.toString().isEmpty() ) { binding.txtMessage2.gone() }
            showCloseButton()
            // Inside apply the unqualified name is assigned on the login view, so the explicit
            // `dialog.` makes the call reach this dialog's callback before dismissing.
            closeCallback = { dialog.closeCallback(); dialog.dismiss() }
        }
    }

    companion object {
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_URL = "redirect_url"

        /**
         * Lets Java callers use LoginDialog.show(...). redirectUrl has no default, and the
         * returned instance is already shown.
         */
        @JvmStatic
        fun show(parent: DialogParent, message: LoginDialogMessage = LoginDialogMessage(),
                 cancelable: Boolean = true, redirectUrl: String, action: Action<*>? = null): LoginDialog {
            val instance = LoginDialog()
            instance.arguments = Bundle().apply {
                putSerializable(EXTRA_MESSAGE, message)
                putString(EXTRA_URL, redirectUrl)
                // A null action is stored as null, which the getAction lambda returns as null.
                putSerializable("action_after_login", action)
            }
            instance.isCancelable = cancelable
            NBDialog.show(instance, parent)
            return instance
        }
    }
}
