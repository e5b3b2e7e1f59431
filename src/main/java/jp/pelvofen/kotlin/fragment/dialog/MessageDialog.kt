/*
 * Shows a simple message dialog built from a Bundle of four strings. The companion's arguments()
 * writes the title, message, bottom message and button label under fixed keys. show() attaches
 * that Bundle and hands the dialog to AbstractDialog.show, and onAfterCreateView later reads the
 * values back through safeArguments. An empty title or bottom text sets their views' visibility
 * from that emptiness, while an empty message is treated as a programming error.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

/**
 * メッセージ表示ダイアログ
 */
class MessageDialog : AbstractDialog() {

    companion object {

        /**
         * Callers may pass only message, but every key is still written, so the defaults used when
         * reading back matter only for Bundles built some other way.
         */
        @JvmStatic
        fun arguments(title: String = "", message: String, bottomMessage: String = "", buttonTitle: String = "閉じる") =
            Bundle().apply {
                putString("title", title)
                putString("message", message)
                putString("bottom_message", bottomMessage)
                putString("button_title", buttonTitle)
            }

        /**
         * Returns the dialog itself, so the caller can assign exitCallback on the result. The
         * arguments are set before AbstractDialog.show so they are present when the view is built.
         */
        @JvmStatic
        fun show(title: String = "", message: String, bottomMessage: String = "", buttonTitle: String = "閉じる", parent: DialogParent, tag: String? = null) =
            MessageDialog().apply {
                arguments = MessageDialog.arguments(title, message, bottomMessage, buttonTitle)
                AbstractDialog.show(this, parent, tag)
            }
    }

    @ById(R.id.txt_title)
    lateinit var txtTitle: TextView

    @ById(R.id.txt_message)
    lateinit var txtMessage: TextView

    @ById(R.id.txt_bottom)
    lateinit var txtBottom: TextView

    @ById(R.id.btn_exit)
    lateinit var btnExit: Button


    /**
     * Defaults to a no-op. It runs before dismiss() when the exit button is clicked.
     */
    var exitCallback: () -> Unit = {}


    @NBClick(R.id.btn_exit)
    fun onClickExit(v: View) {
        exitCallback()
        dismiss()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        val title = safeArguments.getString("title", "")
        val message = safeArguments.getString("message")
        // TextUtils.isEmpty covers both a missing key (null) and an empty string, so show(message
        // = "") fails here once the view is created.
        if (TextUtils.isEmpty(message)) {
            throw AssertionError("message is empty.")
        }
        val bottomMessage = safeArguments.getString("bottom_message", "")

        txtTitle.text = title
        // The visibility comes from the emptiness of the title, so with the default "" from
        // arguments() the title view is set as not visible.
        txtTitle.visibility = ViewUtil.getVisible(title.isNotEmpty())

        txtMessage.text = message

        txtBottom.text = bottomMessage
        txtBottom.visibility = ViewUtil.getVisible(bottomMessage.isNotEmpty())

        // There is no default here because a Bundle from arguments() always carries a label,
        // either the caller's or the buttonTitle default.
        btnExit.text = safeArguments.getString("button_title")
    }

    override val layoutResourceId: Int
        get() = R.layout.dialog_message

    override val widthRate: Float
        get() = 0.8f
}
