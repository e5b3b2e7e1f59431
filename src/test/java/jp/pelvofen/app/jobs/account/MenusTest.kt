package jp.pelvofen.app.jobs.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import jp.pelvofen.R
import jp.pelvofen.app.fragment.menu.MenusFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Job 29: the Other-tab hub (menu rows, sponsor brands, site links with a continue token). A tall screen: on Robolectric's
 * default one (470dp high) the Other tab's list, between its toolbar and loading views and the tab bar, has room for few rows.
 */
@Config(qualifiers = "h2000dp")
class MenusTest : MemberTest() {

  /** Job 29: a member's Other tab lists their rows and the sponsors of get_brands; ご意見・ご要望 opens the site through a continue token (auth/token page). */
  @Test
  fun otherTabRowsAndTokenLink() {
    val home = memberHome()
    home.findViewById<View>(R.id.btn_menu)!!.performClick()
    listOf("予約履歴", "ネイルノート", "いいね！写真", "アカウント設定", "タイムライン設定").forEach { find(home, it) }
    // the user scrolls to the sponsors at the end (their row loads them when shown), then back up to the support rows
    val list = home.supportFragmentManager.all().filterIsInstance<MenusFragment>().single().requireView().findViewById<RecyclerView>(R.id.main_list)!!
    list.scrollToPosition(list.adapter!!.itemCount - 1)
    waitClock("two sponsors") { layout(home); (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.img_brand) != null } == 2 }
    assertTrue("get_brands" in server.calls)
    var letter: View? = null
    waitClock("ご意見・ご要望") { layout(home); letter = list.withText("ご意見・ご要望"); if (letter == null) list.scrollBy(0, -300); letter != null }
    letter!!.tap()
    val link = nextView().dataString!!
    assertTrue(link, link.startsWith(server.siteBase + "auth/token/"))
    assertTrue("account/issue_auth_continue_token" in server.calls)
    // the browser follows it to the page asked for
    val c = URL(link).openConnection() as HttpURLConnection
    c.instanceFollowRedirects = false
    assertEquals(302, c.responseCode)
    assertEquals(server.siteBase + "account/letter/", c.getHeaderField("Location"))
  }
}
