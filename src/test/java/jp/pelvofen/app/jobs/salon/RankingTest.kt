/*
 * Opens the ranking screens from links through startHome and checks each list against data seeded
 * in server.store. Each test waits with until for the fragment and its loaded model, then reads
 * the model or the texts of its laid-out rows. Failed loads come from pointAt and show as toasts,
 * which are read through ShadowToast after a reset.
 */
package jp.pelvofen.app.jobs.salon

import android.os.Looper
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.SimpleChoicesDialog
import jp.pelvofen.app.fragment.ranking.DesignRankingFragment
import jp.pelvofen.app.fragment.ranking.EcRankingFragment
import jp.pelvofen.app.fragment.ranking.NailistRankingFragment
import jp.pelvofen.app.fragment.ranking.RankingFragment
import jp.pelvofen.app.fragment.ranking.SalonRankingFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.ranking.DesignRanking
import jp.pelvofen.app.model.ranking.EcCategories
import jp.pelvofen.app.model.ranking.Rank
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.photo.DesignRankingHolder
import jp.pelvofen.stubs.Review
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 8: rankings (salon, nailist, design hand/foot) from the Ranking tab's links, with a date change. */
class RankingTest : SalonJobBase() {

  /**
   * Returns which of [wanted] the laid-out rows show, in row order, once every one appears;
   * callers compare that order.
   */
  private fun names(list: androidx.recyclerview.widget.RecyclerView, vararg wanted: String): List<String> {
    var shown = emptyList<String>()
    until("ranking rows ${wanted.toList()}", detail = { shown }) {
      layout(list)
      // distinct keeps one copy of a repeated name, so the count matches wanted.size only when
      // each name is shown.
      shown = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it in wanted }.distinct()
      shown.size == wanted.size
    }
    return shown
  }

  /** Job 8: /ranking/salon opens the salon ranking in the stand-in's order (reviews + bookmarks); the nailist page ranks by likes. */
  @Test
  fun salonAndNailistRankingsFromTheLink() {
    val now = server.store.now()
    // Two more reviews, ids 900 and 901, are seeded before the app starts; the salon order checked
    // below is computed with them.
    repeat(2) { server.store.reviews[900 + it] = Review(900 + it, 1, 3, "はなこ", "2026-01-01", 3, "よかった", null, emptyList(), now - 86400 * 3, now, false) }
    val home = startHome("/ranking/salon")
    val salons = awaitFragment<SalonRankingFragment>(home)
    // Waits for the model's 3 salons and for adapter rows; on timeout, the detail describes every
    // SalonRankingFragment.
    until("salon ranking", detail = { fragments(home.supportFragmentManager).filterIsInstance<SalonRankingFragment>().map { "view ${it.view != null} vis ${it.isVisible} size ${it.model.size} items ${it.recyclerView.adapter?.itemCount} children ${it.recyclerView.childCount} same ${it === salons}" } }) { salons.model.size == 3 && salons.recyclerView.adapter!!.itemCount > 0 }
    assertEquals(listOf("梅田ネイルルーム", "ネイルサロン新宿", "渋谷ネイル"), names(salons.recyclerView, "梅田ネイルルーム", "ネイルサロン新宿", "渋谷ネイル"))

    val ranking = awaitFragment<RankingFragment>(home)
    find(ranking.requireView().findViewById<View>(R.id.tab_layout)!!, "ネイリスト")!!.performClick()
    val nailists = awaitFragment<NailistRankingFragment>(home)
    assertEquals(listOf("ネイリストあや", "ネイリストゆい"), names(nailists.recyclerView, "ネイリストあや", "ネイリストゆい"))
    assertTrue(server.calls.containsAll(listOf("ranking/dates", "ranking/salon", "ranking/user")))
  }

  /** Job 8: /ranking/design/foot ranks foot designs only; /ranking/design/hand, then a monthly date of January 2025, drops the later design. */
  @Test
  fun designRankingKindAndDateChange() {
    val home = startHome("/ranking/design/foot")
    val foot = awaitFragment<DesignRankingFragment>(home)
    until("foot ranking", detail = { "size ${foot.model.size} dates ${foot.conditions.date} kind ${foot.conditions.selectedKindIndex} tab ${foot.tab}" }) { foot.model.isNotEmpty() }
    assertEquals(listOf(1005), foot.model.map { it.item?.value?.id })

    jp.pelvofen.app.util.URLScheme.execute("/ranking/design/hand", home)
    var hand: DesignRankingFragment? = null
    // A second link on the same activity: requiring more than one row skips the foot fragment,
    // whose single row may still be there.
    until("hand ranking", detail = { fragments(home.supportFragmentManager).filterIsInstance<DesignRankingFragment>().map { "view ${it.view != null} size ${it.model.size} kind ${it.conditions.selectedKindIndex}" } }) { hand = fragment<DesignRankingFragment>(home)?.takeIf { it.model.size > 1 }; hand != null }
    assertEquals(listOf(1002, 1004, 1001, 1003, 1006), hand!!.model.map { it.item?.value?.id })

    // 集計期間: 月間, then the date list of ranking/dates
    hand!!.requireView().findViewById<View>(R.id.btn_span)!!.performClick()
    val sheet = awaitFragment<RankingFragment>(home).bottomSheet.binding.root
    until("span sheet") { find(sheet, "月間") != null }
    find(sheet, "月間")!!.performClick()
    // 月間 should select span index 2; waiting for the refresh to end and rows to return lets the
    // date button list the monthly dates.
    until("monthly ranking") { hand!!.conditions.selectedSpanIndex == 2 && !hand!!.refreshLayout.isRefreshing && hand!!.model.isNotEmpty() }
    hand!!.requireView().findViewById<View>(R.id.btn_date)!!.performClick()
    val dates = awaitFragment<SimpleChoicesDialog>(home)
    val january = dates.model.indexOfFirst { it.value == "2025-01-01" } - 2 // two blank rows lead the drum
    dates.model.onScroll(january)
    // onScroll moves the drum without a touch; until currentPosition matches, btn_ok could confirm
    // another date.
    until("date picked") { dates.model.currentPosition == january }
    dates.requireView().findViewById<View>(R.id.btn_ok)!!.performClick()
    until("january ranking") { hand!!.conditions.selectedIsoDate == "2025-01-01" && !hand!!.refreshLayout.isRefreshing && hand!!.model.isNotEmpty() }
    // January keeps the first four in the same order, and 1006 is dropped.
    assertEquals(listOf(1002, 1004, 1001, 1003), hand!!.model.map { it.item?.value?.id })
  }

  /** Job 8: a design ranking row reused for a rank without a photo keeps no photo or like button when the earlier photo is liked. */
  @Test
  fun designRowWithoutPhotoIgnoresTheEarlierPhotosLike() {
    val home = startHome("/ranking/design/foot", member = 1)
    val foot = awaitFragment<DesignRankingFragment>(home)
    var row: DesignRankingHolder? = null
    // The first laid-out row whose item holder is a DesignRankingHolder; each row wraps it in
    // AbstractRecyclerItemHolder's holder.
    until("foot ranking row") { layout(foot.recyclerView); row = (0 until foot.recyclerView.childCount).firstNotNullOfOrNull { ((foot.recyclerView.getChildViewHolder(foot.recyclerView.getChildAt(it)) as? AbstractRecyclerItemHolder<*, *>)?.holder as? DesignRankingHolder) }; row != null }
    val photo = foot.model.first().item!!
    // Rebinds the same holder to rank 1 with no item, as a recycled row would be.
    row!!.notifyItemChanged(DesignRanking(Rank(1, 0), null))
    var liked = false
    // Likes the earlier photo through the session's likedIds; liked flips in the success callback.
    PelvofenSession.instance { it.likedIds.toggle(photo, home, ResultCallback<Photo>().apply { successCallbackWithResponse = { liked = true } }) }
    until("liked") { liked }
    // Runs the main-thread work the like posted, so any update reaching the row happens before the
    // checks.
    shadowOf(Looper.getMainLooper()).idle()
    // A row without a photo keeps its like area gone and no click listener on the image.
    assertEquals(View.GONE, row!!.binding.layoutLike.visibility)
    assertFalse(row!!.binding.ivPhoto.hasOnClickListeners())
  }

  /** Job 8: the item ranking's category list opens on the tap after one whose category load failed. */
  @Test
  fun itemCategoryListOpensAfterAFailedLoad() {
    // a new process's: no categories loaded yet
    EcCategories::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    // With the categories instance cleared, the first category tap has to load them.
    val home = startHome("/ranking/item")
    val items = awaitFragment<EcRankingFragment>(home)
    until("item ranking") { items.model.isNotEmpty() && !items.refreshLayout.isRefreshing }
    val sheet = awaitFragment<RankingFragment>(home).bottomSheet.binding.root
    // From here, loads go to pointAt's first address; the reset lets the wait below see only this
    // failure's toast.
    pointAt("http://127.0.0.1:1/6/", server.siteBase)
    ShadowToast.reset()
    items.requireView().findViewById<View>(R.id.btn_category)!!.performClick()
    var failedAt = 0L
    // Notes when the failure toast appears, then gives one more second of looper time before the
    // second tap.
    until("the failed load") { if (failedAt == 0L && ShadowToast.getLatestToast() != null) failedAt = System.currentTimeMillis(); failedAt > 0 && System.currentTimeMillis() > failedAt + 1000 }
    pointAt(server.apiBase, server.siteBase)
    items.requireView().findViewById<View>(R.id.btn_category)!!.performClick()
    // すべて in the sheet means the list opened on the second tap, after the load was pointed back at
    // server.apiBase.
    until("category list") { find(sheet, "すべて") != null }
  }
}
