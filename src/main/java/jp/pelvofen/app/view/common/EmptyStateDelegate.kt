/*
 * Declares the views of an empty-state layout as nullable properties, which implementers assign in
 * initEmptyStateView, and adds default behaviour on top of them. That behaviour attaches click
 * callbacks to the action button and hint text, shows or hides the whole layout, and writes
 * default icon settings into an argument Bundle. Each default method uses safe calls, so it does
 * nothing while its view is unassigned. Const holds the Bundle keys for those arguments.
 */
package jp.pelvofen.app.view.common

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible

interface EmptyStateDelegate {

    var txtHintMessage: TextView?
    var txtEmptyStateMessage: TextView?
    var txtEmptyStateTitle: TextView?
    var btnEmptyStateAction: NbButton?
    var imgEmptyStateIcon: ImageView?

    var layoutEmptyState: View?

    fun initEmptyStateView(v: View, args: Bundle)

    /**
     * Replaces any existing listener on the button, and with a null button the callback is never
     * registered.
     */
    fun setOnClickEmptyStateAction(callback: () -> Unit) {
        btnEmptyStateAction?.setOnClickListener {
            callback()
        }
    }

    fun setOnClickHintTextAction(callback: () -> Unit) {
        txtHintMessage?.setOnClickListener {
            callback()
        }
    }

    fun showEmptyStateView() {
        layoutEmptyState?.visible()
    }

    fun hideEmptyStateView() {
        layoutEmptyState?.gone()
    }

    /**
     * Writes the icon id with size 40 and color R.color.secondary_500 under the Const keys,
     * overwriting earlier values for them.
     */
    fun putDefaultEmptyIconProperty(iconId: Int, args: Bundle) {
        args.putInt(Const.EMPTY_STATE_ICON, iconId)
        args.putInt(Const.EMPTY_STATE_ICON_SIZE, 40)
        args.putInt(Const.EMPTY_STATE_ICON_COLOR, R.color.secondary_500)
    }

    object Const {

        // Icon
        const val EMPTY_STATE_ICON = "empty_state_icon"
        const val EMPTY_STATE_ICON_SIZE = "empty_state_icon_size"
        const val EMPTY_STATE_ICON_COLOR = "empty_state_icon_color"
        // Title
        const val EMPTY_STATE_TITLE = "empty_state_title"
        // Message
        const val EMPTY_STATE_MESSAGE = "empty_state_message"
        // Button
        const val EMPTY_STATE_ACTION = "empty_state_action"
        // Hint
        const val EMPTY_STATE_HINT_MESSAGE_ICON = "empty_state_hint_message_icon"
        const val EMPTY_STATE_HINT_MESSAGE = "empty_state_hint_message"
        // BottomMargin
        const val EMPTY_STATE_BOTTOM_MARGIN = "empty_state_bottom_margin"
    }
}
