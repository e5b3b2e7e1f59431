/*
 * Renders one notification pager tab header. The title is tinted by whether this tab is the
 * adapter's current page, and the badge shows only for a positive count.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.notification.NotificationParentFragment
import jp.pelvofen.kotlin.model.notification.NotificationTab
import jp.pelvofen.kotlin.util.ViewUtil

class NoticeTabHolder(private val tab: NotificationTab, private val adapter: NotificationParentFragment.PagerAdapter, inflater: LayoutInflater)
    : AbstractNoticeBadgeHolder(inflater.inflate(R.layout.tab_notification, null, false)) {

    init {
        this.disableClick()

        this.put<TextView>(R.id.txt_title) { _: Int ->
            view.text = tab.getTitle()
            view.setTextColor(ViewUtil.getColor(
                    when (adapter.currentPosition) {
                        tab.ordinal -> R.color.primary_400
                        else -> R.color.secondary_500
                    }))
        }
        // A count of 0 or less hides the badge; this binding never sets the badge's text.
        this.put<TextView>(R.id.txt_badge) { badgeCount: Int ->
            setVisible(badgeCount > 0)
        }
    }

}
