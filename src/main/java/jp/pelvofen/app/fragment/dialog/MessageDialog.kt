/*
 * Shows a simple message dialog built from Bundle arguments: an optional title, a required
 * message, optional bottom text and a button label. The companion packs these strings into
 * arguments and shows the fragment through NBDialog. After the view is created, the fields are
 * filled from those arguments. The button runs exitCallback and then dismisses the dialog.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.DialogMessageBinding

class MessageDialog : NBDialog<DialogMessageBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): DialogMessageBinding {
        return DialogMessageBinding.inflate(inflater, null, false)
    }

    override val widthRate: Float
        get() {
            return 0.8f
        }

    /**
     * This defaults to a no-op. Assign it on the instance returned by show to react when the
     * button is pressed.
     */
    var exitCallback: () -> Unit = { }
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // A missing title, bottom message or button label key reads as an empty string.
        val title = safeArguments.getString("title", "")
        val message = safeArguments.getString("message")
        // A null or empty message fails with an AssertionError when the view is built, not when
        // the arguments are packed.
        if (TextUtils.isEmpty(message)) {
            throw AssertionError("message is empty.")
        }
        val bottomMessage = safeArguments.getString("bottom_message", "")

        // The title and the bottom text are each made visible only when non-empty, while the
        // message view's visibility is left unchanged.
        binding.txtTitle.also {
            it.text = title
        }.visibility = ViewUtil.getVisible(title.isNotEmpty())

        binding.txtMessage.also {
            it.text = message
        }

        binding.txtBottom.also {
            it.text = bottomMessage
        }.visibility = ViewUtil.getVisible(bottomMessage.isNotEmpty())

        binding.btnExit.also {
            it.text = safeArguments.getString("button_title", "")
        }.setOnClickListener {
            exitCallback()
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun arguments(title: String = "", message: String, bottomMessage: String = "", buttonTitle: String = "閉じる"): Bundle {
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putString("bottom_message", bottomMessage)
            args.putString("button_title", buttonTitle)
            return args
        }


        @JvmStatic
        fun show(
                title: String = "",
                message: String,
                bottomMessage: String = "", buttonTitle: String = "閉じる",
                parent: DialogParent, tag: String? = null): MessageDialog {
            val fragment = MessageDialog()
            fragment.arguments = arguments(title, message, bottomMessage, buttonTitle)
            NBDialog.show(fragment, parent, tag)
            return fragment
        }

    }


}
