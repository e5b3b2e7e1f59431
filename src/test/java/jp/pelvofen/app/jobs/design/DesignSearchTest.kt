/*
 * Drives design search through the screens of a HomeActivity started by the shared base. A touch
 * on the keyword field opens the conditions screen, a typed tag prefix brings candidate rows, the
 * chosen candidate fills the field, and the search button opens a result list whose photo ids and
 * server calls are checked. The second test starts the session by hand and builds HomeActivity
 * from a view intent carrying a keyword link. Every wait goes through waitOn, so the main looper's
 * clock moves on between checks.
 */
package jp.pelvofen.app.jobs.design

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.fragment.design.DesignFragment
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.StartModel
import jp.pelvofen.app.model.photo.Photo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** Job 5: design search. */
class DesignSearchTest : DesignJobBase() {

  /**
   * Sends a single ACTION_UP at (1, 1), timed now, through dispatchTouchEvent instead of
   * performClick, so the view's touch handling receives it; no ACTION_DOWN goes first.
   */
  private fun touch(v: View) = v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))

  /** Job 5: the search field opens the conditions; a typed # finds tags (find_hash_tags), the chosen tag searches (photo/search) and shows the stand-in's matches; the search is kept in the history. */
  @Test
  fun hashTagSearchShowsMatchesAndHistory() {
    val home = startHome()
    touch(waitFragment(home, DesignFragment::class.java).requireView().findViewById(R.id.edit_keyword)!!)
    val conditions = waitFragment(home, DesignConditionsSettingFragment::class.java)
    conditions.editKeyword.setText("#フレ")
    // Three is the length of "#フレ", so the cursor sits at the end of the typed prefix.
    conditions.editKeyword.setSelection(3)
    val list = conditions.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var tag: View? = null
    waitOn("tag candidates") {
      // Candidates arrive after the typed text is handled, so each round lays the list out again
      // and looks for the row whose name is exactly the full tag.
      tag = rows(list).firstOrNull { it.findViewById<TextView>(R.id.txt_name)?.text == "#フレンチ" }; tag != null
    }
    tag!!.performClick()
    // Trimmed so that spaces around the chosen tag in the field don't fail the comparison.
    assertEquals("#フレンチ", conditions.editKeyword.text.toString().trim())
    conditions.requireView().findViewById<View>(R.id.btn_search)!!.performClick()

    val result = waitFragment(home, DesignSearchResultFragment::class.java)
    waitOn("results") { result.timelineModel.isNotEmpty() }
    // filterIsInstance keeps only the photo entries of the timeline and maps them to ids in list
    // order; exactly one match is expected.
    assertEquals(listOf(1001), result.timelineModel.filterIsInstance<Photo>().map { it.value.id })
    assertEquals(1, server.calls.count { it == "photo/search" })

    // The result screen has its own keyword field, and touching it opens a new conditions screen,
    // which waitFragment finds again.
    touch(result.requireView().findViewById(R.id.edit_keyword)!!)
    val again = waitFragment(home, DesignConditionsSettingFragment::class.java)
    val history = again.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    waitOn("history row") {
      // The history row may lie below the 1920-pixel window that rows lays out, so each failed
      // round scrolls the list 1500 pixels further before the next check.
      rows(history).any { r -> r.findViewById<TextView>(R.id.txt_conditions)?.text?.contains("#フレンチ") == true }.also { if (!it) history.scrollBy(0, 1500) }
    }
  }

  /** Job 5: a keyword link (/design/keyword/<word>/, its non-ASCII word percent-encoded as a link carries it) searches that word. */
  @Test
  fun keywordLinkSearchesTheWord() {
    // Opens the session as startHome does, but without building HomeActivity, because the activity
    // has to be built from the link intent instead.
    Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get().findViewById<View>(R.id.btn_start)!!.performClick()
    waitOn("session") { StartModel.instance().state == StartModel.State.COMPLETED }
    val link = Intent(app, HomeActivity::class.java).putExtra("enabled_tab_switching", true).setAction(Intent.ACTION_VIEW)
      .putExtra("pelvofen_scheme", "/design/keyword/%E3%83%95%E3%83%AC%E3%83%B3%E3%83%81/")
    val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
    val result = waitFragment(home, DesignSearchResultFragment::class.java)
    waitOn("results") { result.timelineModel.isNotEmpty() }
    // Two matches in this order, so the order of the result list is part of the check.
    assertEquals(listOf(1004, 1001), result.timelineModel.filterIsInstance<Photo>().map { it.value.id })
  }
}
