/*
 * Drives the salon review screens against `server.store`. The first test starts from the home
 * screen as member 3, which first shows the salon's thanks and then the review request. It then
 * writes a review, which needs the e-mail to be confirmed with a mailed code. The other tests, as
 * member 1, open review 701 through links to edit it, delete it, or update it from the form for an
 * already reviewed visit. The last test checks the empty state shown when the member's info fails
 * to load. `comment` and `commentError` find the comment input through its label, and are used by
 * all the tests.
 */
package jp.pelvofen.app.jobs.reserve

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.fragment.dialog.ActionFinishedDialog
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.InputEmailConfirmationCodeDialog
import jp.pelvofen.app.fragment.dialog.LatestUnreadThanksDialog
import jp.pelvofen.app.fragment.dialog.ReviewRequestDialog
import jp.pelvofen.app.fragment.dialog.SalonReviewCompletedDialog
import jp.pelvofen.app.fragment.salon.SalonReviewFragment
import jp.pelvofen.app.model.session.LoginUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Job 14: salon reviews (the thanks and review request prompts, write with e-mail confirmation, edit, delete). */
class ReviewTest : MemberTest() {

  /**
   * The comment input is the row after the label, so it is found through the label and not through
   * an id.
   */
  private fun comment(form: View) = rowAfter(form, "よかったポイント")
  /**
   * A null error means that the comment is currently accepted.
   */
  private fun commentError(form: View) = comment(form).requireViewById<TextInputLayout>(R.id.layout_input).error

  /** Job 14: after a visit the salon's thanks shows, then the review request opens the form; an empty review is refused, the e-mail is confirmed with the mailed code, and the review is stored. */
  @Test
  fun visitThanksThenReviewRequestThenWrite() {
    login(3)
    // The controller is kept so that the home activity can be paused and resumed below.
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    val thanks = fragment(home.get(), LatestUnreadThanksDialog::class.java)
    // The thanks dialog shows the salon's message exactly as stored.
    assertEquals("先日はご来店ありがとうございました。またのお越しをお待ちしております", thanks.requireView().requireViewById<TextView>(R.id.txt_message).text.toString())
    thanks.requireView().requireViewById<View>(R.id.btn_close).performClick()

    // The review request only shows on the resume that follows closing the thanks dialog.
    home.pause().resume()
    val request = fragment(home.get(), ReviewRequestDialog::class.java).requireView()
    // The request names the visited salon.
    assertEquals("ネイルサロン新宿", request.requireViewById<TextView>(R.id.txt_name).text.toString())
    request.requireViewById<View>(R.id.btn_open).performClick()
    // The review form runs in the activity started from the request dialog, built from that same
    // intent.
    val activity = Robolectric.buildActivity(SalonPostReviewActivity::class.java, nextStarted(SalonPostReviewActivity::class.java)).setup().get()
    val form = fragment(activity, SalonReviewFragment::class.java).requireView()

    // The top rating is chosen before anything else is filled in.
    rowWith(form, R.id.view_rate_perfect).requireViewById<View>(R.id.view_rate_perfect).performClick()
    // Tapping the e-mail notice row's button has a confirmation code mailed and opens the code
    // dialog.
    row(form, "※口コミの投稿にはメールアドレスの認証が必要です").requireViewById<View>(R.id.btn_action).performClick()
    val code = fragment(activity, InputEmailConfirmationCodeDialog::class.java).requireView()
    // The wait ends once the code has been stored for member 3.
    until("code mailed") { server.store.users[3]!!.mailCode != null }
    // Each character of the code goes into its own box. A code longer than four characters would
    // overrun the list of four ids.
    server.store.users[3]!!.mailCode!!.forEachIndexed { i, c ->
      code.requireViewById<EditText>(listOf(R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4)[i]).setText(c.toString())
    }
    // The post button is looked up once and reused for both attempts.
    val post = row(form, "ガイドラインに同意して投稿する").requireViewById<View>(R.id.btn_post)

    post.performClick()
    // Posting with an empty comment sets the input's error, and nothing is stored.
    until("empty review refused") { commentError(form) != null }
    assertTrue(server.store.reviews.values.none { it.userId == 3 && it.salonId == 1 })

    comment(form).requireViewById<EditText>(R.id.input).setText("オフも丁寧で仕上がりがとてもきれいでした。また伺います。")
    until("comment accepted") { commentError(form) == null }
    // After the comment is accepted, the same post button stores the review and shows the
    // completed dialog.
    post.performClick()
    fragment(activity, SalonReviewCompletedDialog::class.java)
    val review = server.store.reviews.values.single { it.userId == 3 && it.salonId == 1 }
    assertEquals("オフも丁寧で仕上がりがとてもきれいでした。また伺います。", review.comment)
    // The stored nickname is the one on member 3's account.
    assertEquals("みき", review.nickname)
    // Posting also leaves member 3's e-mail marked as confirmed.
    assertTrue(server.store.users[3]!!.mailConfirmed)
    // No exception may have escaped during the flow.
    assertEquals(emptyList<Throwable>(), uncaught)
  }

  /** Job 14: the member's review opened by its edit link is updated, then deleted. */
  @Test
  fun editThenDeleteOwnReview() {
    login(1)
    // The edit link opens member 1's review 701 in the form.
    val activity = openLink("/nail-salon/1/review/edit/701", SalonPostReviewActivity::class.java)
    val form = fragment(activity, SalonReviewFragment::class.java).requireView()
    val input = comment(form).requireViewById<EditText>(R.id.input)
    // The form is ready once the stored comment has been loaded into the input.
    until("review loaded") { input.text.toString() == "丁寧な施術でした" }
    input.setText("丁寧な施術で、二週間たっても欠けずにきれいなままです。")
    row(form, "ガイドラインに同意して更新する").requireViewById<View>(R.id.btn_post).performClick()
    fragment(activity, SalonReviewCompletedDialog::class.java)
    // The update rewrites review 701 instead of adding a new review.
    assertEquals("丁寧な施術で、二週間たっても欠けずにきれいなままです。", server.store.reviews[701]!!.comment)

    // The review is reopened through the same link, and its form shows a delete button.
    val again = openLink("/nail-salon/1/review/edit/701", SalonPostReviewActivity::class.java)
    val edit = fragment(again, SalonReviewFragment::class.java).requireView()
    assertEquals(View.VISIBLE, edit.requireViewById<View>(R.id.btn_delete).visibility)
    edit.requireViewById<View>(R.id.btn_delete).performClick()
    // The delete only happens after the confirmation dialog's positive answer.
    fragment(again, ConfirmationDialog::class.java).requireView().requireViewById<View>(R.id.btn_positive).performClick()
    fragment(again, ActionFinishedDialog::class.java)
    // The review is removed from the store.
    assertFalse(701 in server.store.reviews)
  }

  /** Job 14: the review form opened for a visit date the member has already reviewed loads that review, and posting updates it instead of creating another. */
  @Test
  fun formForReviewedDateUpdatesThatReview() {
    login(1)
    // The form link carries the visit date of the existing review 701.
    val activity = openLink("/nail-salon/1/review/form/?visited_date=2025-01-10", SalonPostReviewActivity::class.java)
    val form = fragment(activity, SalonReviewFragment::class.java).requireView()
    val input = comment(form).requireViewById<EditText>(R.id.input)
    until("review loaded") { input.text.toString() == "丁寧な施術でした" }
    input.setText("丁寧な施術で、持ちもよかったです。")
    row(form, "ガイドラインに同意して更新する").requireViewById<View>(R.id.btn_post).performClick()
    fragment(activity, SalonReviewCompletedDialog::class.java)
    // Posting rewrites review 701 itself.
    assertEquals("丁寧な施術で、持ちもよかったです。", server.store.reviews[701]!!.comment)
    // Member 1 still has just one review of salon 1.
    assertEquals(1, server.store.reviews.values.count { it.userId == 1 && it.salonId == 1 })
  }

  /** Job 14: the review form whose member info can't be loaded (its connection lost) ends loading on the empty state with its retry. */
  @Test
  fun formShowsEmptyStateWhenMemberInfoFails() {
    login(1)
    // The home screen is opened with the form link, and it starts the review activity.
    openHome("/nail-salon/1/review/form/")
    val intent = nextStarted(SalonPostReviewActivity::class.java)
    // the member's account info not loaded yet, as in a new process
    LoginUser.instance().clear()
    // The app is pointed at `relayDropping("account/me")`, so the member info request does not
    // succeed.
    pointAt(relayDropping("account/me"), server.siteBase)
    val activity = Robolectric.buildActivity(SalonPostReviewActivity::class.java, intent).setup().get()
    val review = fragment(activity, SalonReviewFragment::class.java)
    // Loading has to end even when the member info request fails.
    until("loading ended") { review.requireView().requireViewById<View>(R.id.include_layout_loading).visibility == View.GONE }
    assertEquals(View.VISIBLE, review.getLayoutEmptyState()!!.visibility)
    // The form shows the empty state and no input rows.
    assertTrue(rows(review.requireView()).isEmpty())
  }
}
