/*
 * Describes an empty-state panel whose views are nullable properties, set by initEmptyStateView
 * from a view and an optional Bundle. The default methods wire clicks and toggle visibility, and
 * each does nothing while its view is null. Const holds string keys for such a Bundle.
 */
package jp.pelvofen.kotlin.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

interface EmptyStateDelegate {
    var layoutEmptyState: View?
    var btnEmptyStateAction: Button?
    var imgEmptyStateIcon: ImageView?

    var txtEmptyStateTitle: TextView?
    var txtEmptyStateMessage: TextView?
    var txtHintMessage: TextView?

    fun initEmptyStateView(v: View, args: Bundle?)

    /**
     * Each call replaces the button's earlier listener, so only the latest callback runs.
     */
    fun setOnClickEmptyStateAction(callback: () -> Unit) {
        btnEmptyStateAction?.setOnClickListener { callback() }
    }

    fun setOnClickHintTextAction(callback: () -> Unit) {
        txtHintMessage?.setOnClickListener { callback() }
    }

    /**
     * GONE also removes the panel from layout, unlike INVISIBLE.
     */
    fun hideEmptyStateView() {
        layoutEmptyState?.visibility = View.GONE
    }

    fun showEmptyStateView() {
        layoutEmptyState?.visibility = View.VISIBLE
    }

    object Const {
        const val EMPTY_STATE_ICON = "empty_state_icon"
        const val EMPTY_STATE_MESSAGE = "empty_state_message"
        const val EMPTY_STATE_TITLE = "empty_state_title"
        const val EMPTY_STATE_ACTION = "empty_state_action"
        const val EMPTY_STATE_BOTTOM_MARGIN = "empty_state_bottom_margin"
        const val EMPTY_STATE_HINT_MESSAGE = "empty_state_hint_message"
        const val EMPTY_STATE_HINT_MESSAGE_ICON = "empty_state_hint_message_icon"
    }
}
