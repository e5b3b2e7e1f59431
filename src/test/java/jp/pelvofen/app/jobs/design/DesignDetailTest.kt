/*
 * Exercises the design detail opened from home: each test reaches a detail via openDetail, finds
 * buttons inside the current page's nested list with rowView, and confirms the effect on
 * server.store or server.calls. Likes, comments and deletion are checked both in the store and in
 * what the screen shows after the answer; the guest case checks that nothing is sent.
 * Confirmations go through ConfirmationDialog's positive button, found in the home fragment
 * manager. The swipe case reaches the ItemTouchHelper callback by reflection to swipe a chosen row
 * without gestures.
 */
package jp.pelvofen.app.jobs.design

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.DesignCommentFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.LoginDialog
import jp.pelvofen.stubs.Comment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 4: the design detail. */
class DesignDetailTest : DesignJobBase() {

  /** Job 4: a tile opens the detail; a like persists and shows in the count; an empty comment can't be sent, a comment is added and then deleted. */
  @Test
  fun tileOpensDetailLikeAndComment() {
    val home = startHome(login = 1)
    val detail = openDetail(home)
    val id = detail.photoId
    val photo = server.store.photos[id]!!
    // Re-read on every call because the visible page's inner list can be rebound between polls.
    fun page() = detail.findFirstVisibleItem()?.binding?.mainList
    var like: View? = null
    waitOn("like button") { rows(detail.requireView().findViewById(R.id.main_list)!!); like = page()?.let { rowView(it, R.id.btn_like) }; like != null }
    like!!.performClick()
    waitOn("like stored") { id in server.store.users[1]!!.likes }
    // The expected text comes from the store's likeCount, e.g. three likes give "3人がいいね！しています".
    waitOn("count shown") { page()?.let { rowView<TextView>(it, R.id.txt_liked_count) }?.text == "${server.store.likeCount(photo)}人がいいね！しています" }

    page()!!.let { rowView<View>(it, R.id.btn_comment) }!!.performClick()
    val comments = waitFragment(home, DesignCommentFragment::class.java)
    val send = comments.requireView().findViewById<View>(R.id.btn_comment)!!
    val input = comments.requireView().findViewById<EditText>(R.id.et_comment)!!
    // The send button stays disabled while the input is empty; seeing it disabled also marks the
    // screen as ready.
    waitOn("comment screen") { !send.isEnabled }
    input.setText("すてきです")
    // Enabling follows the text change synchronously, so no wait is needed here.
    assertTrue(send.isEnabled)
    send.performClick()
    waitOn("comment stored") { server.store.comments.any { it.photoId == id && it.userId == 1 && it.text == "すてきです" } }
    // The input is cleared only once the answer is handled, not on the tap itself.
    waitOn("input cleared by the answer") { input.text.isEmpty() }

    val list = comments.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var trash: View? = null
    // Only rows with a visible trash button qualify; the first such row is used.
    waitOn("own comment row") { trash = rows(list).firstNotNullOfOrNull { r -> r.findViewById<View>(R.id.btn_trash)?.takeIf { it.visibility == View.VISIBLE } }; trash != null }
    trash!!.performClick()
    var dialog: ConfirmationDialog? = null
    waitOn("confirmation") { dialog = find(home.supportFragmentManager, ConfirmationDialog::class.java); dialog != null }
    dialog!!.requireView().findViewById<View>(R.id.btn_positive)!!.performClick()
    // No comment by user 1 may remain on this photo.
    waitOn("comment deleted") { server.store.comments.none { it.photoId == id && it.userId == 1 } }
    assertTrue("photo/delete_comment" in server.calls)
  }

  /** Job 4 rule: a guest's like is refused with the login dialog (AppUtils.requestLogin) and nothing is sent. */
  @Test
  fun guestLikeAsksLogin() {
    // No login argument, so the detail is opened as a guest.
    val home = startHome()
    val detail = openDetail(home)
    var like: View? = null
    waitOn("like button") { rows(detail.requireView().findViewById(R.id.main_list)!!); like = detail.findFirstVisibleItem()?.binding?.mainList?.let { rowView(it, R.id.btn_like) }; like != null }
    like!!.performClick()
    waitOn("login dialog") { find(home.supportFragmentManager, LoginDialog::class.java) != null }
    assertFalse("photo/toggle_like" in server.calls)
  }

  /** Job 4: the owner deletes their own design from the detail's menu, after the confirmation; it is gone on the stand-in and the detail closes. */
  @Test
  fun ownerDeletesDesign() {
    // Logs in as the poster of the most recently created photo; the following assertion checks the
    // opened detail is that user's design.
    val home = startHome(login = server.store.photos.values.maxByOrNull { it.created }!!.userId)
    val detail = openDetail(home)
    val id = detail.photoId
    assertEquals(server.store.photos[id]!!.userId, detail.currentPhoto!!.value.user.id)
    val menu = detail.requireView().findViewById<Toolbar>(R.id.tool_bar)!!.menu
    // The delete item may become visible only after the detail loads, so it is polled.
    waitOn("delete in menu") { menu.findItem(R.id.action_delete)?.isVisible == true }
    menu.performIdentifierAction(R.id.action_delete, 0)
    var dialog: ConfirmationDialog? = null
    waitOn("confirmation") { dialog = find(home.supportFragmentManager, ConfirmationDialog::class.java); dialog != null }
    dialog!!.requireView().findViewById<View>(R.id.btn_positive)!!.performClick()
    waitOn("design deleted") { id !in server.store.photos }
    // Deletion must also remove the detail fragment, not just the store entry.
    waitOn("detail closed") { find(home.supportFragmentManager, DesignDetailFragment::class.java) == null }
  }

  /** Job 4: the owner swipes the first comment row under the memo (the newest comment) and that very comment is deleted. */
  @Test
  fun ownerSwipeDeletesTheSwipedComment() {
    val photo = server.store.photos.values.maxByOrNull { it.created }!!
    // Two extra comments by user 1 on the same photo, differing in their last value (1 and 2).
    server.store.comments += listOf(Comment(91, photo.id, 1, "さいしょ", 1L), Comment(92, photo.id, 1, "つぎ", 2L))
    val home = startHome(login = photo.userId)
    val detail = openDetail(home)
    assertEquals(photo.id, detail.photoId)
    var open: View? = null
    waitOn("comment button") { rows(detail.requireView().findViewById(R.id.main_list)!!); open = detail.findFirstVisibleItem()?.binding?.mainList?.let { rowView(it, R.id.btn_comment) }; open != null }
    open!!.performClick()
    val comments = waitFragment(home, DesignCommentFragment::class.java)
    val list = comments.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    // Position 0 is the memo row, so position 1 is the first comment; both rows must be bound
    // first.
    waitOn("memo and two comment rows") { rows(list).size >= 3 && list.findViewHolderForAdapterPosition(1) != null }
    val row = list.findViewHolderForAdapterPosition(1)!!
    // The row's text is read rather than assumed; single throws if it shows neither comment or
    // both.
    val swiped = listOf("さいしょ", "つぎ").single { it in row.itemView.findViewById<TextView>(R.id.txt)!!.text }
    val touch = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
    // ItemTouchHelper keeps its callback in the private mCallback field, read here by reflection.
    val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touch) as ItemTouchHelper.Callback
    // Calling onSwiped directly skips gesture simulation but takes the same delete path.
    callback.onSwiped(row, ItemTouchHelper.LEFT)
    var dialog: ConfirmationDialog? = null
    waitOn("confirmation") { dialog = find(home.supportFragmentManager, ConfirmationDialog::class.java); dialog != null }
    dialog!!.requireView().findViewById<View>(R.id.btn_positive)!!.performClick()
    waitOn("a comment deleted") { server.store.comments.count { it.photoId == photo.id } == 1 }
    // Exactly one comment remains and it is the unswiped one, proving the swiped row's comment was
    // the one deleted.
    assertEquals(listOf("さいしょ", "つぎ").filter { it != swiped }, server.store.comments.filter { it.photoId == photo.id }.map { it.text })
  }
}
