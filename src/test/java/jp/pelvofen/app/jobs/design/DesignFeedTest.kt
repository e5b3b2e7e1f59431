package jp.pelvofen.app.jobs.design

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.DesignFragment
import jp.pelvofen.app.fragment.design.FeaturedDesignListFragment
import jp.pelvofen.app.fragment.design.TopFragment
import jp.pelvofen.app.fragment.timeline.LatestDesignTimelineFragment
import jp.pelvofen.app.model.photo.FeaturedDesigns
import jp.pelvofen.app.model.photo.TrendWords
import jp.pelvofen.stubs.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 3: the Design tab's feed. */
class DesignFeedTest : DesignJobBase() {

  private fun addPhoto(memo: String, created: Long) = server.store.run {
    val id = nextId(); photos[id] = Photo(id, 2, memo, listOf(1), emptyList(), emptyList(), null, "hand", 0, created, listOf("photo/$id")); id
  }

  /** Job 3: the 最新 tab lists the stand-in's designs, pages on by scrolling_key as the list scrolls, and pull to refresh reloads it. */
  @Test
  fun latestTabPagesAndRefreshes() {
    repeat(24) { addPhoto("デザイン$it", 1600000000L + it) }
    val home = startHome()
    val design = waitFragment(home, DesignFragment::class.java)
    val pager = design.requireView().findViewById<ViewPager>(R.id.pager)!!
    pager.currentItem = pager.currentItem + 5 // TOP -> 最新
    val latest = waitFragment(home, LatestDesignTimelineFragment::class.java)
    waitOn("first page") { latest.timelineModel.size == 20 }
    val list = latest.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    waitOn("rows") { rows(list).isNotEmpty() }
    list.scrollToPosition(list.adapter!!.itemCount - 1)
    waitOn("second page") { rows(list); latest.timelineModel.size == 30 }
    assertEquals(2, server.calls.count { it == "photo/timeline/new" })

    val fresh = addPhoto("新作", server.store.now())
    latest.onRefresh()
    waitOn("refreshed") { latest.timelineModel.firstOrNull()?.value?.id == fresh }
    assertEquals(3, server.calls.count { it == "photo/timeline/new" })
  }

  /** Job 3: TOP's trend words (photo/trend_words) each show one of their own photos, also where two words share their photos. */
  @Test
  fun trendWordsShowTheirOwnPhotos() {
    TrendWords.instance().clear()
    startHome()
    val words = TrendWords.instance()
    waitOn("trend words") { words.isNotEmpty() }
    assertEquals(8, words.size)
    words.forEach { assertTrue(it.item.word, it.photo.id in it.item.photoIds) }
  }

  /** Job 3: TOP's MOVIE row shows its first design's video view only while a video plays: a design without one shows no empty video view. */
  @Test
  fun movieRowShowsNoEmptyVideoView() {
    val home = startHome()
    val list = waitFragment(home, TopFragment::class.java).requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var movie: View? = null
    waitOn("MOVIE row") {
      movie = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { i ->
        list.scrollToPosition(i)
        rows(list).firstOrNull { it.findViewById<TextView>(R.id.txt_title)?.text?.toString() == "\uD83C\uDFA5 MOVIE \uD83C\uDFA5" && it.findViewById<View>(R.id.img_number1) != null }
      }
      movie != null
    }
    assertEquals(View.GONE, movie!!.findViewById<View>(R.id.img_number1)!!.findViewById<View>(R.id.video)!!.visibility)
  }

  /** Job 3: a FEATURED DESIGN row reused for a design without photos (here ベージュ特集) keeps none of the previous design's five photos. */
  @Test
  fun featuredRowReusedForADesignWithoutPhotosShowsNone() {
    repeat(3) { addPhoto("フレンチ$it", 1600000000L + it) }
    server.store.photos.values.removeIf { "ベージュ" in it.memo || 2 in it.tags }
    FeaturedDesigns.instance().clear()
    val home = startHome()
    val top = waitFragment(home, TopFragment::class.java).requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var history: View? = null
    waitOn("featured row") {
      history = (0 until top.adapter!!.itemCount).firstNotNullOfOrNull { i -> top.scrollToPosition(i); rowView(top, R.id.view_history) }
      history != null
    }
    history!!.performClick()
    val featured = waitFragment(home, FeaturedDesignListFragment::class.java)
    val list = featured.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    waitOn("featured designs") { FeaturedDesigns.instance().size == 2 && rows(list).isNotEmpty() }
    val row = list.findViewHolderForAdapterPosition(0)!!
    val slots = listOf(R.id.img_main, R.id.img_sub1, R.id.img_sub2, R.id.img_sub3, R.id.img_sub4)
    assertEquals(listOf(1, 1, 1, 1, 1), slots.map { row.itemView.findViewById<ViewGroup>(it)!!.childCount })
    list.adapter!!.bindViewHolder(row, 1)
    assertEquals(listOf(0, 0, 0, 0, 0), slots.map { row.itemView.findViewById<ViewGroup>(it)!!.childCount })
  }
}
