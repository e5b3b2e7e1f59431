/*
 * Drives the member's booking flow in `SalonReservationActivity` one step at a time, moving
 * between pages with the footer button. `chooseTime` plays the part of the calendar web widget,
 * because Robolectric's WebView runs no page script. `agree` fills in the confirmation page. The
 * first test checks the stored reservation's fields, and that a rebooking alarm is scheduled once
 * a time is chosen and removed after booking. The remaining tests cover a failed image load on the
 * calendar page, an online payment whose Stripe step fails (leaving the intent abandoned), and
 * card deletion behind a confirmation dialog.
 */
package jp.pelvofen.app.jobs.reserve

import android.app.AlarmManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.view.PaymentRelayActivity
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.dialog.SalonReservationCompletedDialog
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectCalendarFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectManicuristFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectMenuFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectOptionFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectPaymentMethodFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 12: reservation (menu, option, practitioner, calendar, payment, confirm) against the stand-in. */
class ReservationTest : MemberTest() {

  /**
   * This keeps only the scheduled alarms whose saved `PendingIntent` intent carries the rebooking
   * scheme for salon 1.
   */
  private fun rebookingAlarms() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    .filter { shadowOf(it.operation).savedIntent.getStringExtra("pelvofen_scheme") == "/rebooking/1" }

  /** Runs the calendar page as the widget would: page loaded, render answered, then a time chosen through the Pelvofen bridge. */
  private fun chooseTime(activity: SalonReservationActivity, time: Long) {
    // The calendar page lives in this fragment's WebView, which the activity must already be
    // showing.
    val web = fragment(activity, ReservationSelectCalendarFragment::class.java).requireView().requireViewById<WebView>(R.id.webview)
    // The calendar widget is loaded from `siteBase` plus its fixed path, and nothing else.
    assertEquals(server.siteBase + "app2/widgets/reservation_calendar", shadowOf(web).lastLoadedUrl)
    // The shadow WebView fires no client callbacks, so page-finished is sent by hand. The app only
    // starts rendering after this call.
    shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
    // The wait ends once the app has evaluated its render script. The `"null"` answer then
    // completes that `evaluateJavascript` round trip.
    until("render") { shadowOf(web).lastEvaluatedJavascript?.startsWith("javascript:wp.render") == true }
    shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("null")
    val bridge = shadowOf(web).getJavascriptInterface("Pelvofen")
    // The bridge's `selected(long[])` is called by reflection, because the bridge object's type is
    // not known here. `isAccessible` lets the call through even when the declaring class is not
    // public.
    bridge.javaClass.getMethod("selected", LongArray::class.java).apply { isAccessible = true }.invoke(bridge, longArrayOf(time))
    // The chosen time must come back quoted inside the rendered `selected` array. For example, a
    // time of 1700000000 must appear as `selected: ["1700000000"]`.
    until("chosen time rendered") { shadowOf(web).lastEvaluatedJavascript?.contains("selected: [\"$time\"]") == true }
    // This second `"null"` answers the callback of the re-render.
    shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("null")
  }

  /** Answers the confirmation's visit question (a returning member) and ticks its agreements: the salon's notes and cancel policy. */
  private fun agree(confirm: View) {
    // The visit-count row is answered with its returning-member option.
    texts(row(confirm, "来店回数")).first { it.text.toString() == "2回目以降" }.performClick()
    // These two lookups only assert that the salon's cancel note and the cancel policy rows are
    // shown.
    row(confirm, "キャンセルは前日までにご連絡ください")
    row(confirm, "キャンセルポリシー")
    // Each checkbox found in the rows is clicked once. Boxes that start unchecked therefore end
    // checked, while one that starts checked would end unchecked.
    rows(confirm).mapNotNull { it.findViewById<CompoundButton>(R.id.checkbox) }.forEach { it.performClick() }
  }

  /** Job 12: a member books a menu with an option and a named nailist at salon 1, paying there; an emptied phone number is refused first. */
  @Test
  fun memberBooksAtSalonPayingThere() {
    login(1)
    // The deep link opens the booking flow for salon 1 on its menu page.
    val activity = openLink("/nail-salon/1/reservation", SalonReservationActivity::class.java)
    val menus = fragment(activity, ReservationSelectMenuFragment::class.java).requireView()
    // This lookup only asserts that a second menu is listed.
    row(menus, "フレンチ", R.id.txt_name)
    row(menus, "ワンカラー", R.id.txt_name).requireViewById<View>(R.id.btn_chose).performClick()
    // The footer turns into the next-step button only after a menu is chosen.
    until("menu chosen") { footerButton(activity).text.startsWith("次へ進む") }
    footerButton(activity).performClick()

    val options = fragment(activity, ReservationSelectOptionFragment::class.java).requireView()
    // Choosing the option moves the flow on to the practitioner page without a footer tap.
    row(options, "他店オフ", R.id.txt_name).requireViewById<View>(R.id.btn_choice).performClick()

    val staff = fragment(activity, ReservationSelectManicuristFragment::class.java).requireView()
    row(staff, "まい", R.id.txt_user_name)
    // This practitioner is number 11 in the store, the id that the slot below and the stored
    // reservation use.
    row(staff, "あや", R.id.txt_user_name).requireViewById<View>(R.id.btn_select).performClick()

    // The first open slot of salon 1 for practitioner 11 is the time that the booking must later
    // be stored under.
    val time = server.store.openSlots(server.store.salons[1]!!, 11).first()
    chooseTime(activity, time)
    // Choosing a time schedules exactly one rebooking alarm. After the booking, the test expects
    // none.
    assertEquals(1, rebookingAlarms().size)
    until("calendar next") { footerButton(activity).isEnabled }
    footerButton(activity).performClick()

    val payment = fragment(activity, ReservationSelectPaymentMethodFragment::class.java).requireView()
    // `rowWith` finds the payment row holding the first radio button, which is pay-at-salon in
    // this flow.
    rowWith(payment, R.id.btn_radio_1).requireViewById<View>(R.id.btn_radio_1).performClick()
    until("payment chosen") { footerButton(activity).isEnabled }
    footerButton(activity).performClick()

    val confirm = fragment(activity, ReservationConfirmFragment::class.java).requireView()
    // The phone input is found through its prefilled number and emptied, so that the first booking
    // attempt is refused.
    row(confirm, "09000000001").requireViewById<EditText>(R.id.input).setText("")
    // The phone row is the third input row, after name and kana. It is looked up again on each
    // call, because the rows can be rebuilt.
    fun tel() = rows(confirm).filter { it.findViewById<View>(R.id.input) != null }[2] // name, kana, tel
    until("tel refused") { tel().requireViewById<TextInputLayout>(R.id.layout_input).error?.isNotEmpty() == true }
    // The refusal must leave nothing stored for member 1 at the chosen time.
    assertTrue(server.store.reservations.values.none { it.userId == 1 && it.datetime == time })
    tel().requireViewById<EditText>(R.id.input).setText("09011112222")
    until("tel accepted") { tel().requireViewById<TextInputLayout>(R.id.layout_input).error == null }
    agree(confirm)
    // The footer must both read as the booking button and be enabled. Either condition alone can
    // be true before the agreements are ticked.
    until("ready to book") { footerButton(activity).text == "予約する" && footerButton(activity).isEnabled }
    footerButton(activity).performClick()

    until("completed") { activity.supportFragmentManager.fragments.any { it is SalonReservationCompletedDialog } }
    // `single` fails if the booking was stored twice or not at all.
    val made = server.store.reservations.values.single { it.userId == 1 && it.datetime == time }
    assertEquals(listOf(101), made.menuIds)
    assertEquals(11, made.practitionerId)
    assertEquals("09011112222", made.tel)
    // The new reservation is stored with status 3.
    assertEquals(3, made.status)
    // A completed booking removes the rebooking alarm that was scheduled while choosing a time.
    assertTrue(rebookingAlarms().isEmpty())
  }

  /** Job 12: a picture of the calendar page that fails to load leaves the loaded calendar as it is, without the retry prompt. */
  @Test
  fun calendarKeepsItsPageWhenAPictureFails() {
    login(1)
    // Because menus and a practitioner are passed, the flow for salon 3 opens on the calendar
    // page.
    SalonReservationActivity.startActivity(openHome(), 3, menuIds = arrayListOf(301), practitionerId = 31)
    // The activity is built from the intent that home started, so the extras passed above reach
    // it.
    val activity = Robolectric.buildActivity(SalonReservationActivity::class.java, nextStarted(SalonReservationActivity::class.java)).setup().get()
    val web = fragment(activity, ReservationSelectCalendarFragment::class.java).requireView().requireViewById<WebView>(R.id.webview)
    // The failed request is for an image on the page and not for the page itself. Its
    // `isForMainFrame` of false is what should keep the calendar shown.
    val picture = object : WebResourceRequest {
      override fun getUrl(): Uri = Uri.parse(server.siteBase + "img/calendar/missing.png")
      override fun isForMainFrame() = false
      override fun isRedirect() = false
      override fun hasGesture() = false
      override fun getMethod() = "GET"
      override fun getRequestHeaders() = emptyMap<String, String>()
    }
    shadowOf(web).webViewClient.onReceivedError(web, picture, object : WebResourceError() {
      override fun getErrorCode() = WebViewClient.ERROR_FILE_NOT_FOUND
      override fun getDescription(): CharSequence = "not found"
    })
    // The main looper is run 10 times for 100 ms, one simulated second, so that any delayed retry
    // prompt would have appeared.
    repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    // The retry prompt's text must appear nowhere in the window.
    assertTrue(texts(activity.window.decorView).none { it.text.toString() == "カレンダーの表示に失敗しました" })
  }

  /** Job 12 (online payment): at a salon that takes only online payment the saved card is charged through a payment intent handed to Stripe, which can't be reached here: nothing is booked and leaving abandons the unpaid intent. */
  @Test
  fun onlinePaymentRunsToStripeUnpaid() {
    login(1)
    SalonReservationActivity.startActivity(openHome(), 3, menuIds = arrayListOf(301), practitionerId = 31)
    // The controller is kept so that the activity's lifecycle can be ended at the end of the test.
    val controller = Robolectric.buildActivity(SalonReservationActivity::class.java, nextStarted(SalonReservationActivity::class.java)).setup()
    val activity = controller.get()
    chooseTime(activity, server.store.openSlots(server.store.salons[3]!!, 31).first())
    until("calendar next") { footerButton(activity).isEnabled }
    footerButton(activity).performClick()

    val payment = fragment(activity, ReservationSelectPaymentMethodFragment::class.java).requireView()
    // Salon 3 offers only online payment: the saved-card radio becomes visible, while the
    // pay-at-salon radio stays gone.
    until("online only") { rowWith(payment, R.id.btn_radio_2).requireViewById<View>(R.id.btn_radio_2).visibility == View.VISIBLE }
    val methods = rowWith(payment, R.id.btn_radio_2)
    assertEquals(View.GONE, methods.requireViewById<View>(R.id.btn_radio_1).visibility)
    methods.requireViewById<View>(R.id.btn_radio_2).performClick()
    until("saved card chosen") { footerButton(activity).isEnabled }
    footerButton(activity).performClick()

    val confirm = fragment(activity, ReservationConfirmFragment::class.java).requireView()
    // The confirmation page must show online payment as the chosen method.
    row(confirm, "オンライン決済")
    agree(confirm)
    until("ready to book") { footerButton(activity).text == "予約する" && footerButton(activity).isEnabled }
    footerButton(activity).performClick()

    // Booking creates a payment intent on the server before Stripe's SDK is started.
    until("payment intent", 60) { server.store.intents.isNotEmpty() }
    val intent = server.store.intents.values.single()
    // The intent must charge the member's saved card method.
    assertEquals("pm_card_visa", intent.methodId)
    // Stripe's SDK takes the intent's client secret, can't reach Stripe, and hands its failure back through its relay screen
    val relayIntent = nextStarted(PaymentRelayActivity::class.java)
    val relay = Robolectric.buildActivity(PaymentRelayActivity::class.java, relayIntent).setup().get()
    // The relay activity's result is fed back to the booking activity, as Stripe's SDK would
    // return it.
    shadowOf(activity).receiveResult(relayIntent, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
    val refused = fragment(activity, MessageDialog::class.java).requireView()
    // The failed payment is reported in a message dialog whose text starts with the
    // card-authentication failure.
    assertTrue(texts(refused).any { it.text.startsWith("カードの認証に失敗しました") })
    // No reservation of member 1 at salon 3 may remain in any status other than 6.
    assertTrue(server.store.reservations.values.none { it.salonId == 3 && it.userId == 1 && it.status != 6 })
    // Ending the activity's lifecycle is what must lead the app to abandon the unpaid intent.
    controller.pause().stop().destroy()
    until("intent abandoned") { intent.abandoned }
  }

  /** Job 12 (online payment): the saved card's delete asks first; answering 削除しない keeps the card, 削除する detaches it. */
  @Test
  @Config(qualifiers = "h2000dp")
  fun savedCardKeptUnlessDeleteConfirmed() {
    login(1)
    SalonReservationActivity.startActivity(openHome(), 3, menuIds = arrayListOf(301), practitionerId = 31)
    val activity = Robolectric.buildActivity(SalonReservationActivity::class.java, nextStarted(SalonReservationActivity::class.java)).setup().get()
    chooseTime(activity, server.store.openSlots(server.store.salons[3]!!, 31).first())
    until("calendar next") { footerButton(activity).isEnabled }
    footerButton(activity).performClick()

    val payment = fragment(activity, ReservationSelectPaymentMethodFragment::class.java).requireView()
    until("online only") { rowWith(payment, R.id.btn_radio_2).requireViewById<View>(R.id.btn_radio_2).visibility == View.VISIBLE }
    rowWith(payment, R.id.btn_radio_2).requireViewById<View>(R.id.btn_radio_2).performClick()
    // Each answer first taps the card's delete button again, then picks the dialog's button whose
    // text matches exactly. Each of the ten steps advances the looper 100 ms and also lets 20 ms
    // of real time pass.
    fun answer(text: String) {
      rowWith(payment, R.id.btn_delete).requireViewById<View>(R.id.btn_delete).performClick()
      texts(fragment(activity, ConfirmationDialog::class.java).requireView()).single { it.text == text }.performClick()
      repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
    }
    answer("削除しない")
    // Declining must leave the member's single card in place.
    assertEquals(1, server.store.users[1]!!.cards.size)
    answer("削除する")
    // Confirming detaches the card, which the test waits to see in the store.
    until("card detached") { server.store.users[1]!!.cards.isEmpty() }
  }
}
