/*
 * Inflates a login prompt layout into this RelativeLayout. When its login button is clicked, it
 * starts AccountEditActivity in the Login context, passing the host-supplied redirectUrl and the
 * Action returned by getAction. The host must set activity before a click does anything. The host
 * may also set closeCallback and call showCloseButton to offer the close button, which every
 * constructor hides. show and hide toggle the whole view.
 */
package jp.pelvofen.kotlin.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AccountEditActivity
import jp.pelvofen.kotlin.activity.WebAppContext
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick
import jp.pelvofen.view.annotation.NBKnife

class LoginView : RelativeLayout {
    constructor(context: Context) : super(context) {
        // btnClose is touched on the next line, so inject must have filled the lateinit fields by
        // then, or the access throws UninitializedPropertyAccessException.
        NBKnife.inject(LayoutInflater.from(context).inflate(R.layout.view_login, this), this)
        btnClose.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        NBKnife.inject(LayoutInflater.from(context).inflate(R.layout.view_login, this), this)
        btnClose.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        NBKnife.inject(LayoutInflater.from(context).inflate(R.layout.view_login, this), this)
        btnClose.visibility = View.GONE
    }

    @ById(R.id.txt_title)
    lateinit var txtTitle: TextView

    @ById(R.id.txt_message_1)
    lateinit var txtMessage1: TextView

    @ById(R.id.txt_message_2)
    lateinit var txtMessage2: TextView

    @ById(R.id.btn_login)
    lateinit var btnLogin: Button

    @ById(R.id.btn_close)
    lateinit var btnClose: View

    @NBClick(R.id.btn_login)
    fun onClickLogin(v: View) {
        // While activity is still null, the click is silently ignored.
        activity?.let {
            AccountEditActivity.startActivity(it, WebAppContext.Login, redirectUrl, getAction())
        }
    }

    /**
     * Called at click time, not when assigned, so the host can return an Action that reflects
     * state at that moment; the default yields null.
     */
    var getAction: () -> Action<*>? = { null }

    var activity: Activity? = null

    var redirectUrl: String = ""

    var closeCallback: (() -> Unit) = {}

    @NBClick(R.id.btn_close)
    fun onClickClose(v: View) {
        closeCallback()
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun showCloseButton() {
        btnClose.visibility = View.VISIBLE
    }
}
