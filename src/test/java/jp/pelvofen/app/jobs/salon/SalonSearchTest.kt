package jp.pelvofen.app.jobs.salon

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.app.fragment.salon.search.SalonSearchResultFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchResultTimelineFragment
import jp.pelvofen.app.util.OrderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 9: salon search by area link, then narrowed by the conditions dialog. */
class SalonSearchTest : SalonJobBase() {

  /** Job 9: /nail-salon/pre13 lists the Tokyo salons; the conditions dialog counts and narrows them to those with 個室あり. */
  @Test
  fun areaLinkThenConditionsNarrowTheResults() {
    val home = startHome("/nail-salon/pre13")
    val list = { awaitFragment<SalonSearchResultTimelineFragment>(home).recyclerView }
    val tokyo = shown(list, "Tokyo salons") { it.containsAll(listOf("ネイルサロン新宿", "渋谷ネイル")) }.takeWhile { it != "おすすめのサロン" }
    assertFalse("梅田ネイルルーム" in tokyo)

    awaitFragment<SalonSearchResultFragment>(home).requireView().findViewById<View>(R.id.btn_edit_conditions)!!.performClick()
    val dialog = awaitFragment<SalonSearchConditionsDialog>(home)
    click(dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.main_list)!!, "個室あり")
    val count = dialog.requireView().findViewById<TextView>(R.id.txt_count)!!
    until("count") { count.text == "条件に一致するサロンは 1件です" }
    dialog.requireView().findViewById<View>(R.id.btn_search)!!.performClick()

    // the results come before the stand-in's おすすめのサロン section
    val results = { all: List<String> -> all.takeWhile { it != "おすすめのサロン" } }
    val narrowed = results(shown(list, "narrowed results") { "ネイルサロン新宿" in results(it) && "渋谷ネイル" !in results(it) })
    assertTrue("梅田ネイルルーム" !in narrowed)
    assertTrue(server.calls.containsAll(listOf("salon/search/get_search_condition_master", "salon/search/ids", "salon/search/result")))

    // a third search in the session (the same conditions again): its recommended salons end after the last one paged
    awaitFragment<SalonSearchResultFragment>(home).requireView().findViewById<View>(R.id.btn_edit_conditions)!!.performClick()
    // the new dialog (not the one closed), once its count has answered: as the first time, its search waits for it
    var again: SalonSearchConditionsDialog? = null
    until("the conditions counted again") {
      again = fragments(home.supportFragmentManager).filterIsInstance<SalonSearchConditionsDialog>().firstOrNull { it !== dialog && it.view != null }
      again?.requireView()?.findViewById<TextView>(R.id.txt_count)?.text == "条件に一致するサロンは 1件です"
    }
    again!!.requireView().findViewById<View>(R.id.btn_search)!!.performClick()
    shown(list, "third results") { server.calls.count { it == "salon/recommendation" } == 3 && "ネイルサロン新宿" in results(it) }
    assertEquals(emptyList<Throwable>(), uncaught)
  }

  /** Job 9: the conditions dialog's area クリア (confirmed) counts again: with no conditions left, all salons. */
  @Test
  fun clearingTheAreaCountsAgain() {
    val home = startHome("/nail-salon/pre13")
    awaitFragment<SalonSearchResultFragment>(home).requireView().findViewById<View>(R.id.btn_edit_conditions)!!.performClick()
    val dialog = awaitFragment<SalonSearchConditionsDialog>(home)
    val count = dialog.requireView().findViewById<TextView>(R.id.txt_count)!!
    until("area count") { count.text.startsWith("条件に一致するサロンは ") }
    row<View>({ dialog.requireView().findViewById(R.id.main_list)!! }, R.id.txt_clear_area).performClick()
    var confirm: ConfirmationDialog? = null
    until("confirmation") { confirm = fragments(home.supportFragmentManager).filterIsInstance<ConfirmationDialog>().firstOrNull { it.view != null }; confirm != null }
    confirm!!.requireView().findViewById<View>(R.id.btn_positive)!!.performClick()
    until("count without area", detail = { count.text }) { count.text == "条件に一致するサロンは全件です" }
  }

  /** Job 9: the first-booking order picked with 新着サロン on falls back to おすすめ順 once the dialog turns 新着サロン off. */
  @Test
  fun firstBookingOrderFallsBackWithoutCheckIn() {
    val home = startHome("/nail-salon/pre13")
    val result = { awaitFragment<SalonSearchResultFragment>(home) }
    fun toggleCheckInAndSearch() {
      result().requireView().findViewById<View>(R.id.btn_edit_conditions)!!.performClick()
      var dialog: SalonSearchConditionsDialog? = null
      until("conditions dialog") { dialog = fragments(home.supportFragmentManager).filterIsInstance<SalonSearchConditionsDialog>().firstOrNull { it.view != null && !it.isRemoving }; dialog != null }
      row<View>({ dialog!!.requireView().findViewById(R.id.main_list)!! }, R.id.switch_check_in).performClick()
      // the search waits for the count the switch started
      until("searched") { if (dialog!!.isAdded) dialog!!.requireView().findViewById<View>(R.id.btn_search)!!.performClick(); !dialog!!.isAdded }
    }
    toggleCheckInAndSearch()
    // picked from the order spinner's drop-down: a touch on its row, then the selection handed to the listener
    until("first-booking order") {
      val order = row<AppCompatSpinner>({ awaitFragment<SalonSearchResultTimelineFragment>(home).recyclerView }, R.id.txt_order)
      (0 until order.count).firstOrNull { order.getItemAtPosition(it) == "新規掲載順" }?.let {
        order.adapter.getDropDownView(it, null, order).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        order.onItemSelectedListener!!.onItemSelected(order, null, it, it.toLong())
      }
      result().model.salonConditions.order.value == OrderManager.SalonOrder.FirstBooking.apiParam
    }
    toggleCheckInAndSearch()
    assertFalse(result().model.salonConditions.checkIn)
    assertEquals(OrderManager.SalonOrder.Recommend.apiParam, result().model.salonConditions.order.value)
  }
}
