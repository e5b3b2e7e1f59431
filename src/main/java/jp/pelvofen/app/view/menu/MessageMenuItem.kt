/*
 * A menu entry for messages whose icon swaps between active and inactive by enabled.
 */
package jp.pelvofen.app.view.menu

import jp.pelvofen.R

class MessageMenuItem(enabled: Boolean) : MenuItem(
    if (enabled) R.drawable.ic_active_menu_icon_message else R.drawable.ic_inactive_menu_icon_message,
    "メッセージ",
    Kind.Message,
    enabled
)
