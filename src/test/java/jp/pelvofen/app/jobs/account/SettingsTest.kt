package jp.pelvofen.app.jobs.account

import android.view.View
import android.widget.CompoundButton
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.menu.TimelinePreferencesFragment
import jp.pelvofen.app.util.NBPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 24 and 25: the notification, timeline and data-usage settings opened from the Other tab's rows. */
class SettingsTest : MemberTest() {

  private fun otherTabRow(title: String): HomeActivity {
    val home = memberHome()
    home.findViewById<View>(R.id.btn_menu)!!.performClick()
    find(home, title).tap()
    return home
  }

  /** Job 24: プッシュ通知 lists the categories of notification/preference/get_info; switching one off is stored (preference/set). */
  @Test
  fun notificationPreferenceSwitchIsStored() {
    val home = otherTabRow("プッシュ通知")
    val follow = find(home, "フォローされた") as CompoundButton
    find(home, "サロンからのメッセージ")
    assertTrue(follow.isChecked)
    follow.performClick()
    waitClock("stored") { "0:13" in server.store.users[1]!!.prefsOff }
    assertTrue(server.calls.containsAll(listOf("notification/preference/get_info", "notification/preference/set")))
  }

  /** Job 25: タイムライン設定 shows the column choice and the hidden users (list_timeline_filtered_users); showing one again is stored. */
  @Test
  fun timelineSettingsColumnsAndHiddenUsers() {
    server.store.users[1]!!.maskedUsers += setOf(2, 4)
    val home = otherTabRow("タイムライン設定")
    find(home, "2列表示").tap()
    waitClock("2 columns") { NBPrefs.instance().designTimelineColumn == 2 }
    // the list's own rows: the other tabs' pages, kept in the home pager, show user names too (a design's poster);
    // the second hidden user, below the fold at first, moves up into view once the first has left
    fun list() = home.supportFragmentManager.all().filterIsInstance<TimelinePreferencesFragment>().single().requireView()
    waitClock("hidden users") { layout(home); list().withText("ネイリストあや") != null }
    val row = generateSequence(list().withText("ネイリストあや")) { it.parent as? View }.first { it.findViewById<View>(R.id.btn_visible) != null }
    row.findViewById<View>(R.id.btn_visible)!!.performClick()
    find(home, "OK").tap()
    waitClock("shown again") { 2 !in server.store.users[1]!!.maskedUsers }
    waitClock("row gone") { layout(home); list().withText("ネイリストあや") == null && list().withText("ネイリストゆい") != null }
    assertEquals(setOf(4), server.store.users[1]!!.maskedUsers.toSet())
  }

  /** Job 25: モバイルデータ通信の設定 switches low-quality images and video autoplay in the prefs. */
  @Test
  fun trafficSettingsPersist() {
    val home = otherTabRow("モバイルデータ通信の設定")
    layout(home)
    val low = home.findViewById<CompoundButton>(R.id.switch_image_quality)!!
    val before = NBPrefs.instance().designImageLowQualityEnabled
    assertEquals(before, low.isChecked)
    low.performClick()
    assertEquals(!before, NBPrefs.instance().designImageLowQualityEnabled)
    val auto = home.findViewById<CompoundButton>(R.id.switch_video_auto_play)!!
    auto.performClick()
    assertEquals(auto.isChecked, NBPrefs.instance().designVideoAutoPlayEnabled)
  }
}
