/*
 * Shows a login area that inflates its own layout and, when the login button is tapped, opens the
 * account-edit screen in login mode. It can optionally show a close button. The host must set
 * activity before a tap has any effect. redirectUrl and getAction are read at tap time, so the
 * host can change them after construction. Each of the three constructors repeats the same setup:
 * inflate, hide the close button and wire both buttons. show and hide toggle the whole view, and
 * showCloseButton reveals the close button, which starts hidden.
 */
package jp.pelvofen.app.view.common

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.ViewLoginBinding

/**
 * ログイン領域
 */

class LoginView : RelativeLayout {
    /**
     * While this is null, the login listener returns early and a tap does nothing.
     */
    var activity: Activity? = null
    var redirectUrl: String = ""
    /**
     * Called when the close button is tapped; the default does nothing.
     */
    var closeCallback: () -> Unit = {}
    /**
     * Evaluated on each tap rather than at construction, so the action passed reflects the host's
     * state at that moment; the default yields null.
     */
    var getAction: () -> Action<*>? = { null }
    val binding: ViewLoginBinding

    constructor(context: Context) : super(context) {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = ViewLoginBinding.inflate(LayoutInflater.from(context), this,true)
        // The close button stays hidden until showCloseButton is called.
        binding.btnClose.gone()

        binding.btnLogin.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            AccountEditActivity.startActivity(activity, WebAppContext.Login, redirectUrl, getAction())
        }

        binding.btnClose.setOnClickListener {
            closeCallback()
        }
    }

    /**
     * Same setup as the one-argument constructor; this one is used when the view is inflated from
     * XML with attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewLoginBinding.inflate(LayoutInflater.from(context), this,true)

        binding.btnClose.gone()
        binding.btnLogin.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            AccountEditActivity.startActivity(activity, WebAppContext.Login, redirectUrl, getAction())
        }

        binding.btnClose.setOnClickListener {
            closeCallback()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ViewLoginBinding.inflate(LayoutInflater.from(context), this,true)

        binding.btnClose.gone()
        binding.btnLogin.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            AccountEditActivity.startActivity(activity, WebAppContext.Login, redirectUrl, getAction())
        }

        binding.btnClose.setOnClickListener {
            closeCallback()
        }
    }

    fun show() {
        this.visible()
    }

    fun hide() {
        this.gone()
    }

    fun showCloseButton() {
        binding.btnClose.visible()
    }
}
