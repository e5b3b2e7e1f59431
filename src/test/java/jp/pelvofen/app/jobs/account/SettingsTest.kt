package jp.pelvofen.app.jobs.account

import android.view.View
import android.widget.CompoundButton
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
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
