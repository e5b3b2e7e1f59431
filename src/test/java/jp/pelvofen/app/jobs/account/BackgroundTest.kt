package jp.pelvofen.app.jobs.account

import android.view.View
import jp.pelvofen.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 31: background jobs (page-view batches, analytics, review prompt). */
class BackgroundTest : MemberTest() {

  /** Job 31: the screens a member opens are logged as page views and sent in rpv batches that the stand-in keeps; analytics events on the way don't break the app. */
  @Test
  fun pageViewsAreSent() {
    val home = memberHome()
    home.findViewById<View>(R.id.btn_menu)!!.performClick()
    find(home, "予約履歴")
    waitClock("page views") { "rpv" in server.calls && server.store.pageViews.size >= 2 }
    val urls = synchronized(server.store.pageViews) { server.store.pageViews.map { it.first } }
    assertTrue(urls.toString(), urls.all { it.startsWith("pelvofen://") })
    assertTrue(urls.toString(), urls.any { it.contains("id.menu") })
  }
}
