package jp.pelvofen.app.jobs.salon

import android.view.View
import androidx.preference.PreferenceManager
import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.SalonBookmarkFragment
import jp.pelvofen.app.fragment.salon.SalonBrowsingHistoryFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.SalonMenuBookmarkedFragment
import jp.pelvofen.app.fragment.salon.SalonRelatedFavoritesFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.util.URLScheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Job 11: the bookmarked salons list and the browsing history. */
class BookmarksHistoryTest : SalonJobBase() {

  /** Job 11: salons visited show in the history (newest first); the one bookmarked shows under お気に入り (a bookmarked-only search). */
  @Test
  fun visitedAndBookmarkedSalonsAreListed() {
    val home = startHome("/nail-salon/2", member = 1)
    until("salon 2") { "渋谷ネイル" in texts(awaitFragment<SalonFragment>(home).requireView()) }
    URLScheme.execute("/nail-salon/1", home)
    var salon: View? = null
    until("salon 1") { salon = fragment<SalonFragment>(home)?.takeIf { it.model.salonId == 1 }?.view; salon != null && "ネイルサロン新宿" in texts(salon!!) }
    salon!!.findViewById<View>(R.id.btn_bookmark)!!.performClick()
    until("bookmark kept") { 1 in server.store.users[1]!!.salonBookmarks }

    // the Salon tab's top: お気に入り, then 閲覧履歴をもっと見る
    URLScheme.execute("/nail-salon/", home)
    val top = { awaitFragment<SalonSearchFragment>(home).recyclerView }
    row<View>(top, R.id.btn_bookmarked).performClick()
    val bookmarks = shown({ awaitFragment<SalonBookmarkFragment>(home).recyclerView }, "bookmarks") { "ネイルサロン新宿" in it }
    assertTrue("渋谷ネイル" !in bookmarks)

    URLScheme.execute("/nail-salon/", home)
    click(top(), "閲覧履歴をもっと見る")
    val history = shown({ awaitFragment<SalonBrowsingHistoryFragment>(home).recyclerView }, "history") { it.containsAll(listOf("ネイルサロン新宿", "渋谷ネイル")) }
    assertEquals(listOf("ネイルサロン新宿", "渋谷ネイル"), history.filter { it == "ネイルサロン新宿" || it == "渋谷ネイル" }.distinct())
    assertTrue(server.calls.containsAll(listOf("salon/bookmark/toggle", "salon/search/result"))) // the list is the bookmarked-only salon search
  }

  /** Job 11: the bookmarked menus whose tax rate can't be loaded stop loading. */
  @Test
  fun bookmarkedMenusEndLoadingWhenTaxRateFails() {
    val home = startHome("/nail-salon/", member = 1)
    row<View>({ awaitFragment<SalonSearchFragment>(home).recyclerView }, R.id.btn_bookmarked).performClick()
    val favorites = awaitFragment<SalonRelatedFavoritesFragment>(home)
    // the tax rate the start kept, a day old: it is loaded again, and that load fails
    PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("tax_rate_save_date", System.currentTimeMillis() - 86_400_000L).commit()
    pointAt("http://127.0.0.1:1/6/", server.siteBase)
    ShadowToast.reset()
    find(favorites.requireView(), "メニュー")!!.performClick()
    val menus = awaitFragment<SalonMenuBookmarkedFragment>(home)
    until("failed load") { ShadowToast.getLatestToast() != null }
    until("loading ended") { !menus.refreshLayout.isRefreshing }
  }
}
