package jp.pelvofen.app.jobs.account

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.notification.NotificationParentFragment
import jp.pelvofen.stubs.o
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

/** Jobs 22-25: notification inbox and badge, push and local notifications, notification and timeline settings. */
class NotificationTest : MemberTest() {

  private fun tabs(home: HomeActivity) =
    home.supportFragmentManager.all().filterIsInstance<NotificationParentFragment>().single().requireView().findViewById<TabLayout>(R.id.tab_layout)!!

  /** Job 22: the Notice tab lists the member's notices; the badge counts the unread ones and drops once a tab's list was first seen. */
  @Test
  fun noticeTabListsAndBadgeClears() {
    val home = memberHome()
    val badge = home.findViewById<TextView>(R.id.txt_notification_badge)!!
    waitClock("badge 4") { badge.text.toString() == "4" && badge.visibility == View.VISIBLE }
    home.findViewById<View>(R.id.btn_notification)!!.performClick()
    find(home, "新しいデザインが投稿されました")
    find(home, "フォロー中のユーザーが投稿しました")
    // the first look counts: お知らせ is read up to its newest notice
    waitClock("badge 2") { layout(home); badge.text.toString() == "2" }
    assertEquals(904, server.store.users[1]!!.lastRead[11])
    tabs(home).getTabAt(1)!!.select()
    find(home, "春のキャンペーンのお知らせ")
  }

  /** Job 22, a salon's member: the badge counts the notice to their salon; the サロンから page lists it and a first look reads it (update_last_ids per salon). */
  @Test
  fun salonPageListsAndBadgeClears() {
    val home = memberHome("aya@example.com")
    val badge = home.findViewById<TextView>(R.id.txt_notification_badge)!!
    waitClock("badge 4") { badge.text.toString() == "4" }
    home.findViewById<View>(R.id.btn_notification)!!.performClick()
    find(home, "新しいデザインが投稿されました")
    tabs(home).getTabAt(3)!!.select()
    find(home, "新しい予約が入りました")
    // お知らせ's first look reads 901, the salon page's reads 905
    waitClock("badge 2") { layout(home); badge.text.toString() == "2" }
    assertEquals(905, server.store.users[2]!!.salonLastRead[1]!![25])
  }

  /** Job 22: a notice with a lone "<" shows its message as written, its line break kept (it is no HTML). */
  @Test
  fun noticeWithLessThanShowsAsWritten() {
    val message = "1 < 2\n次の行"
    (server.store.notifications as MutableList<JsonObject>).add(o("id" to 906, "category" to 11, "message" to message, "action" to "/notification", "open" to 1738713600))
    val home = memberHome()
    home.findViewById<View>(R.id.btn_notification)!!.performClick()
    find(home, message)
  }
}
