/*
 * Short-lived confirmation dialog that shows a message, either a given drawable or a default icon
 * view, and dismisses itself after a delay. show packs the message, icon and delay into the
 * arguments bundle before showing, and onAfterCreateView reads them back.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById

class ActionFinishedDialog : AbstractDialog() {
    override val layoutResourceId: Int
        get() = R.layout.dialog_action_finished

    @ById(R.id.img_icon)
    lateinit var imgIcon: ImageView

    @ById(R.id.txt_message)
    lateinit var txtMessage: TextView

    @ById(R.id.view_icon)
    lateinit var viewIcon: View

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        txtMessage.text = safeArguments.getString(EXTRA_MESSAGE)
        val iconId = safeArguments.getInt(EXTRA_ICON_ID)
        // An icon of 0, which is show's default, means no drawable, so the default icon view is
        // shown; INVISIBLE keeps both views' layout space.
        if (iconId > 0) {
            viewIcon.visibility = View.INVISIBLE
            imgIcon.visibility = View.VISIBLE
            imgIcon.setImageDrawable(ViewUtil.getDrawable(iconId))
        } else {
            viewIcon.visibility = View.VISIBLE
            imgIcon.visibility = View.INVISIBLE
        }

        // The delay defaults to 2000 in show; a bundle without the key yields 0.
        postDelay(safeArguments.getInt(EXTRA_DELAY)) {
            dismiss()
        }
    }

    companion object {
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_ICON_ID = "icon_id"
        private const val EXTRA_DELAY = "delay"

        fun show(message: String,
                 @DrawableRes
                 icon: Int = 0,
                 delay: Int = 2000,
                 parent: DialogParent): ActionFinishedDialog {
            // Arguments are set before showing so they exist when the view is created.
            return ActionFinishedDialog().apply {
                arguments = bundleOf(
                        EXTRA_MESSAGE to message,
                        EXTRA_ICON_ID to icon,
                        EXTRA_DELAY to delay)
                AbstractDialog.show(this, parent)
            }
        }
    }
}
