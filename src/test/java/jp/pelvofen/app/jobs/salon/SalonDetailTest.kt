package jp.pelvofen.app.jobs.salon

import android.view.View
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.LoginDialog
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 10: salon and practitioner detail from their links, with bookmarks. */
class SalonDetailTest : SalonJobBase() {

  /** Job 10: /nail-salon/1 shows the salon; a member's bookmark is kept by the stand-in and counted. */
  @Test
  fun memberBookmarksTheSalon() {
    val home = startHome("/nail-salon/1", member = 1)
    val salon = awaitFragment<SalonFragment>(home).requireView()
    until("salon header", detail = { texts(salon) }) { texts(salon).containsAll(listOf("ネイルサロン新宿", "駅から1分のネイルサロン", "0")) }
    salon.findViewById<View>(R.id.btn_bookmark)!!.performClick()
    until("bookmark kept") { 1 in server.store.users[1]!!.salonBookmarks }
    until("bookmark count") { salon.findViewById<TextView>(R.id.txt_bookmarked_count)!!.text == "1" }
    assertTrue(server.calls.toString(), "salon/bookmark/toggle" in server.calls)
  }

  /** Job 10: /nail-salon/1/practitioner/11 shows the nailist and the menus she takes; bookmarking one is kept. */
  @Test
  fun practitionerDetailAndMenuBookmark() {
    val home = startHome("/nail-salon/1/practitioner/11", member = 1)
    val list = { awaitFragment<PractitionerDetailFragment>(home).recyclerView }
    shown(list, "practitioner and menus") { "あや" in it && "ワンカラー" in it && "フレンチ" in it }
    var menu: View? = null
    until("menu row") { val l = list(); layout(l); menu = (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { "ワンカラー" in texts(it) }?.findViewById(R.id.include_bookmark_button); menu != null }
    menu!!.performClick()
    until("menu bookmark kept") { server.store.users[1]!!.menuBookmarks.isNotEmpty() }
  }

  /** Job 10 rule: a guest's bookmark tap asks for login and sends nothing. */
  @Test
  fun guestBookmarkAsksForLogin() {
    val home = startHome("/nail-salon/2")
    val salon = awaitFragment<SalonFragment>(home).requireView()
    until("salon header", detail = { texts(salon) }) { "渋谷ネイル" in texts(salon) }
    salon.findViewById<View>(R.id.btn_bookmark)!!.performClick()
    assertNotNull(awaitFragment<LoginDialog>(home))
    assertFalse("salon/bookmark/toggle" in server.calls)
  }
}
