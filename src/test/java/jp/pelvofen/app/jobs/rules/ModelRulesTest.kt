package jp.pelvofen.app.jobs.rules

import android.view.View
import androidx.core.os.bundleOf
import jp.pelvofen.R
import jp.pelvofen.app.StandInTest
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.reservation.StripeIntermediary
import jp.pelvofen.app.model.salon.timeline.SalonBrowsingHistoryTimeline
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.BrowsingHistoryStorage
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Rules of app/model that the salon history and the online payment jobs rest on, against the stand-in. */
class ModelRulesTest : StandInTest() {

  /** The tutorial's Start opens a session; then, as AccountEditActivity's login does, the member logs in with a login token. */
  private fun session(member: Int? = null) {
    Robolectric.buildActivity(Tutorial2Activity::class.java).setup().get().requireViewById<View>(R.id.btn_start).performClick()
    waitFor("session") { NBPrefs.instance().tutorialIsDone && "start" in server.calls }
    member ?: return
    var user: LoginUser.UserData? = null
    val done = ResultCallback<LoginUser.UserData>().apply { successCallbackWithResponse = { user = it } }
    PelvofenSession.instance { it.login(server.store.issueLoginToken(member), done) }
    waitFor("login") { user != null }
  }

  /** Paging of the list models (SalonBrowsingHistoryTimeline over BrowsingHistoryStorage): newest first, 10 ids a page, each salon once, then the end, after which paging answers at once; clear starts over. */
  @Test
  fun historyTimelinePagesNewestFirstToTheEnd() {
    session()
    val history = BrowsingHistoryStorage.instance().salon
    (listOf(1, 2, 3) + (4..12) + 2).forEach { history.put(it) } // 4..12: salons the server no longer has
    val timeline = SalonBrowsingHistoryTimeline(bundleOf("salon_timeline_id" to SalonBrowsingHistoryTimeline.TIMELINE_ID))
    fun page(atOnce: Boolean = false): List<Int> {
      var done = false
      timeline.paging(ResultCallback<SalonBrowsingHistoryTimeline>().apply { successCallbackWithResponse = { done = true } })
      if (atOnce) assertTrue(done) else waitFor("page") { done }
      return timeline.map { it.value.id }
    }
    assertEquals(listOf(2), page())
    assertEquals(listOf(2, 3, 1), page())
    assertEquals(false, timeline.pageEnd)
    assertEquals(listOf(2, 3, 1), page())
    assertTrue(timeline.pageEnd)
    assertEquals(listOf(2, 3, 1), page(atOnce = true))
    timeline.clear()
    assertEquals(listOf(2), page())
  }

  /** StripeIntermediary as BookingModel calls it: the saved card, an intent made then updated, a confirm the server refuses (unpaid), the abandon, and no confirm after it. */
  @Test
  fun stripeIntentIsMadeUpdatedAndAbandonedUnpaid() {
    session(member = 1)
    var steps: List<Result<*>>? = null
    launch({
      val card = StripeIntermediary.getPaymentList().value!!.single().id
      val made = StripeIntermediary.createPaymentIntent(1500, 3, card, "pelvofen://stripe/", "花子", "hanako@example.jp", "0312345678")
      val id = made.value!!.id
      listOf(made, StripeIntermediary.updatePayment(card, 2000, id, "花子", "hanako@example.jp", "0312345678"),
        StripeIntermediary.confirmPayment(id), StripeIntermediary.abandonPayment(id), StripeIntermediary.confirmPayment(id))
    }) { steps = it }
    waitFor("stripe steps") { steps != null }
    assertEquals(listOf(true, true, false, true, false), steps!!.map { it.error == null })
    assertEquals(true, steps!![3].value)
    val intent = server.store.intents.values.single()
    assertEquals(listOf(2000, "pm_card_visa", true), listOf(intent.amount, intent.methodId, intent.abandoned))
    assertEquals(listOf("list", "create", "update", "confirm", "abandon", "confirm"),
      server.calls.filter { "stripe" in it }.map { it.removePrefix("account/").substringBefore('_') })
  }
}
