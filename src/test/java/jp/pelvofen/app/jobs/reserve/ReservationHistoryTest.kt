/*
 * Runs the member's reservation history screen and checks that each of its actions reaches its
 * target. The history list is opened from the home screen's menu as member 1. The first test walks
 * one fixed path over a single history view: pay the reservation awaiting payment, add a booking
 * to the calendar, cancel it, re-book a visit, then open its detail. The order matters, because
 * the cancel changes the stored reservation and its row before the later steps run. The second
 * test first adds a past two-menu reservation to `server.store` and then checks the label on the
 * bottom sheet's re-book button.
 */
package jp.pelvofen.app.jobs.reserve

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import jp.pelvofen.R
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.fragment.dialog.ActionFinishedDialog
import jp.pelvofen.app.fragment.dialog.AwaitingPaymentDialog
import jp.pelvofen.app.fragment.dialog.CancelReservationRequestDialog
import jp.pelvofen.app.fragment.dialog.SimpleDialog
import jp.pelvofen.app.fragment.salon.reservation.ReservationDetailFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationHistoryFragment
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.stubs.Reservation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 13: reservation history (list, awaiting payment, calendar, cancel, re-book, detail). */
class ReservationHistoryTest : MemberTest() {

  /** Job 13: the Other tab's 予約履歴 lists the member's three reservations; pay (the list reloads after the payment page), add to calendar, cancel, re-book and detail each reach their target. */
  @Test
  fun historyListsPaysCancelsRebooks() {
    // the system calendar (an outside app) takes the insert intent
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI),
      ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "calendar"; name = "calendar.Insert" } })
    // Login must come before `openHome`, so that the home screen and the history list load member
    // 1's reservations.
    login(1)
    val home = openHome()
    home.requireViewById<View>(R.id.btn_menu).performClick()
    // The history entry is found by its label inside the home view pager, which is reached after
    // the menu button is tapped.
    row(home.requireViewById<View>(R.id.viewpager_home), "予約履歴").performClick()
    val history = fragment(home, ReservationHistoryFragment::class.java).requireView()
    // These lookups only assert that both past salons have a row; their return values are not
    // used.
    row(history, "梅田ネイルルーム", R.id.txt_salon_name)
    row(history, "ネイルサロン新宿", R.id.txt_salon_name)

    // the reservation awaiting payment is offered for payment: the payment page opens (AccountEditActivity's web flow)
    val awaiting = fragment(home, AwaitingPaymentDialog::class.java)
    // The dialog offers the reservation that is still unpaid; tapping that row's link button
    // starts the payment flow.
    row(awaiting.requireView(), "ニュアンスアート").requireViewById<View>(R.id.btn_link).performClick()
    val pay = nextStarted(AccountEditActivity::class.java)
    // The started intent must name the payment context and reservation 803. `getIntExtra`'s
    // default of 0 makes a missing id fail the assertion.
    assertEquals(WebAppContext.EnterPaymentInformation, pay.getSerializableExtra("context"))
    assertEquals(803, pay.getIntExtra("reservation_id", 0))
    // the stand-in's payment page (it takes no payment) ends in its exit link; on that result the list reloads
    val account = Robolectric.buildActivity(AccountEditActivity::class.java, pay).setup().get()
    val web = account.requireViewById<WebView>(R.id.webview)
    // A null `lastLoadedUrl` compares as not equal to `true`, so the wait continues until a
    // payment page URL under `siteBase` has been loaded.
    until("payment page") { shadowOf(web).lastLoadedUrl?.startsWith(server.siteBase + "webview/reservation_payment_method/") == true }
    // Robolectric's WebView runs no page, so the submit navigation is handed straight to the app's
    // `WebViewClient`, as a real page would trigger it.
    shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, submitPage(shadowOf(web).lastLoadedUrl))
    // The continue button of the closing dialog finishes the payment activity and sets the result
    // that is fed back below.
    texts(fragment(account, SimpleDialog::class.java).requireView()).first { it.text.toString() == "アプリの利用を続ける" }.performClick()
    // The number of list calls is taken before the result is delivered. For example, with 2 calls
    // counted here, the wait below passes only on a third call.
    val lists = server.calls.count { it == "salon/reservation/list" }
    // The payment activity's result is delivered to the home activity, which started it, as if the
    // member had returned from the flow.
    shadowOf(home).receiveResult(pay, shadowOf(account).resultCode, shadowOf(account).resultIntent)
    until("list reloaded") { server.calls.count { it == "salon/reservation/list" } > lists }
    // The dialog is dismissed so that it does not cover the list rows used next.
    awaiting.dismiss()

    // The upcoming reservation's row carries the calendar and cancel buttons.
    val upcoming = row(history, "渋谷ネイル", R.id.txt_salon_name)
    upcoming.requireViewById<View>(R.id.btn_calender).performClick()
    // The insert intent only resolves because of the calendar `ResolveInfo` registered at the
    // start of the test.
    val event = shadowOf(app).nextStartedActivity
    assertEquals(Intent.ACTION_INSERT, event.action)
    assertEquals("渋谷ネイル", event.getStringExtra(CalendarContract.Events.TITLE))
    // The stored datetime is in seconds and the extra is in milliseconds. For example, 1700000000
    // s must arrive as 1700000000000.
    assertEquals(server.store.reservations[802]!!.datetime * 1000, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))

    upcoming.requireViewById<View>(R.id.view_cancel).performClick()
    val cancel = fragment(home, CancelReservationRequestDialog::class.java).requireView()
    // The reason text goes into the first `EditText` found under the dialog's input view.
    cancel.requireViewById<View>(R.id.view_input).let { texts(it).filterIsInstance<EditText>().first() }.setText("予定が入りました")
    cancel.requireViewById<View>(R.id.btn_cancel).performClick()
    fragment(home, ActionFinishedDialog::class.java)
    // The status is read right after the finished dialog appears, so the cancel must already have
    // reached the store, with status 4.
    assertEquals(4, server.store.reservations[802]!!.status)
    // The row is looked up again on each check, because the reloaded list rebinds its rows.
    until("cancelled shown") { texts(row(history, "渋谷ネイル", R.id.txt_salon_name)).any { it.text.toString() == "キャンセル" } }

    // The row's re-book button only opens the bottom sheet; the sheet's own button is the one that
    // starts the booking.
    row(history, "ネイルサロン新宿", R.id.txt_salon_name).requireViewById<View>(R.id.btn_reservation).performClick()
    history.requireViewById<View>(R.id.include_bottom_sheet_reservation).requireViewById<View>(R.id.btn_reservation).performClick()
    val rebook = nextStarted(SalonReservationActivity::class.java)
    // Re-booking carries the past visit's salon 1 and its single menu 101.
    assertEquals(1, rebook.getIntExtra(SalonReservationActivity.EXTRA_SALON_ID, 0))
    assertEquals(listOf(101), rebook.getIntegerArrayListExtra(SalonReservationActivity.EXTRA_MENU_IDS))

    // The detail fragment must show the visit's menu name.
    row(history, "ネイルサロン新宿", R.id.txt_salon_name).requireViewById<View>(R.id.btn_detail).performClick()
    val detail = fragment(home, ReservationDetailFragment::class.java).requireView()
    assertTrue(texts(detail).any { it.text.contains("ワンカラー") })
  }

  /** Job 13: re-booking a visit of two menus labels the sheet's button with the count; re-booking a one-menu visit next shows the plain label. */
  @Test
  fun rebookingLabelFollowsTheMenus() {
    // `past` is three days before the store's `now()`, at 86400 seconds a day. For example, a
    // `now()` of 1000000 gives 740800, and the created time passed one day earlier is 654400.
    val past = server.store.now() - 3 * 86400
    // This adds reservation 900, with menus 201 and 202, dated `past`, to the store before login
    // so that the history list includes it.
    server.store.reservations[900] = Reservation(900, 1, 2, listOf(201, 202), past, 5, 21, "", "", "", "", past - 86400)
    login(1)
    val home = openHome()
    home.requireViewById<View>(R.id.btn_menu).performClick()
    row(home.requireViewById<View>(R.id.viewpager_home), "予約履歴").performClick()
    val history = fragment(home, ReservationHistoryFragment::class.java).requireView()
    // Member 1 still has a reservation awaiting payment, so that dialog opens and must be closed
    // first.
    fragment(home, AwaitingPaymentDialog::class.java).dismiss()
    // The same sheet button is reused by both re-books, so its label must follow the most recently
    // chosen visit.
    val button = history.requireViewById<View>(R.id.include_bottom_sheet_reservation).requireViewById<NbButton>(R.id.btn_reservation)
    // The helper waits for a row that shows the salon's text and a visible re-book button. Rows of
    // that salon whose re-book button is absent or hidden are skipped.
    fun rebook(salon: String) {
      var found: View? = null
      until("re-book $salon") {
        found = rows(history).firstOrNull { r -> texts(r).any { it.text.toString() == salon } && r.findViewById<View>(R.id.btn_reservation)?.visibility == View.VISIBLE }
        found != null
      }
      // `found` is non-null here, because the wait only ends once a matching row is assigned to
      // it.
      found!!.requireViewById<View>(R.id.btn_reservation).performClick()
    }
    rebook("渋谷ネイル")
    // Two menus make the label carry the selection count.
    assertEquals("このメニューで予約する(2選択中)", button.text)
    button.performClick()
    // Both menu ids reach the booking intent in their stored order.
    assertEquals(listOf(201, 202), nextStarted(SalonReservationActivity::class.java).getIntegerArrayListExtra(SalonReservationActivity.EXTRA_MENU_IDS))
    rebook("ネイルサロン新宿")
    // A one-menu visit drops the count from the label.
    assertEquals("このメニューで予約する", button.text)
  }
}
