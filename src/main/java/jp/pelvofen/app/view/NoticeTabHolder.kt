/*
 * Renders one notification tab. Its title is highlighted when currentPositionCallback returns
 * tab.ordinal, and its badge shows only when the bound state, an Int, is positive.
 */
package jp.pelvofen.app.view

import android.view.LayoutInflater

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.model.notification.NotificationTab
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.TabNotificationBinding

class NoticeTabHolder(private val tab: NotificationTab, inflater: LayoutInflater, private val currentPositionCallback: () -> Int) : NBHolder<Int, TabNotificationBinding, HomeActivity>(TabNotificationBinding.inflate(inflater, null, false)) {
    init {
        disableClick()
        register(binding.txtTitle) { binder, _ ->
            binder.view.text = tab.title
            // The position is read through the callback on each bind, so rebinding after a page
            // change recolors the title.
            binder.view.setTextColor(if (currentPositionCallback() == tab.ordinal) ViewUtil.getColor(R.color.primary_400) else ViewUtil.getColor(R.color.secondary_500))
        }
        register(binding.txtBadge) { binder, state ->
            binder.setVisible(state > 0)
        }
    }
}
