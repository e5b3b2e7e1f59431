package jp.pelvofen.app.jobs.account

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.notification.NotificationParentFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** Jobs 22-25: notification inbox and badge, push and local notifications, notification and timeline settings. */
class NotificationTest : MemberTest() {

  /** Job 22: the Notice tab lists the member's notices; the badge counts the unread ones and drops once a tab's list was seen. */
  @Test
  fun noticeTabListsAndBadgeClears() {
    val home = memberHome()
    val badge = home.findViewById<TextView>(R.id.txt_notification_badge)!!
    waitClock("badge 4") { badge.text.toString() == "4" && badge.visibility == View.VISIBLE }
    home.findViewById<View>(R.id.btn_notification)!!.performClick()
    find(home, "新しいデザインが投稿されました")
    find(home, "フォロー中のユーザーが投稿しました")
    // the user looks at the next tab and back: お知らせ counts as read up to its newest notice
    val tabs = home.supportFragmentManager.all().filterIsInstance<NotificationParentFragment>().single().requireView().findViewById<TabLayout>(R.id.tab_layout)!!
    tabs.getTabAt(1)!!.select()
    find(home, "春のキャンペーンのお知らせ")
    tabs.getTabAt(0)!!.select()
    waitClock("badge 2") { layout(home); badge.text.toString() == "2" }
    assertEquals(904, server.store.users[1]!!.lastRead[11])
  }
}
