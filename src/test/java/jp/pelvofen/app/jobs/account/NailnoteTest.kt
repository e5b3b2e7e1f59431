/*
 * Drives the nailnote screens of a signed-in member end to end under Robolectric. Each test seeds
 * server.store.nailnotes, opens the list from the home menu, then builds EditNailnoteActivity
 * itself from the intent the home screen started, because Robolectric only records started
 * activities. The outcome travels back by handing that same intent to
 * shadowOf(home).receiveResult, after which the home list is checked again. Asynchronous steps are
 * awaited with waitClock conditions on the store, server.calls or view state. The toolbars helper
 * lets menu actions fire on whichever toolbar is on screen.
 */
package jp.pelvofen.app.jobs.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import jp.pelvofen.R
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.ChooseImageResult
import jp.pelvofen.app.activity.EditNailnoteActivity
import jp.pelvofen.app.activity.EditNailnoteFragment
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AddImageHolder
import jp.pelvofen.stubs.StandInServer
import jp.pelvofen.stubs.o
import jp.pelvofen.stubs.str
import jp.pelvofen.stubs.strs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 28: nailnote (the member's treatment diary). */
class NailnoteTest : MemberTest() {

  /**
   * Depth-first: a Toolbar returns itself without descending, a ViewGroup concatenates its
   * children's results in child order, and any other view gives an empty list, so a first { } on
   * the result throws when nothing matches.
   */
  private fun toolbars(v: View): List<Toolbar> = (v as? Toolbar)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { toolbars(g.getChildAt(it)) } }.orEmpty()

  /** Job 28: the menu's ネイルノート lists the member's notes (nailnote/list); a new note without a nail photo is refused, with one chosen (uploaded as in job 6) it is created (nailnote/create) and listed. */
  @Test
  fun listAndCreateNailnote() {
    // Each entry maps a note id to a pair whose second value holds the note's JSON fields;
    // visited_date is stored as year-month-day with dashes, while the list is checked in the slash
    // form without leading zeros.
    server.store.nailnotes[9001] = 1 to (o("visited_date" to "2025-01-10", "memo" to "ピンク"))
    server.store.nailnotes[9002] = 1 to (o("visited_date" to "2025-02-14", "memo" to "ベージュ"))
    val home = memberHome()
    home.findViewById<View>(R.id.btn_menu)!!.performClick()
    find(home, "ネイルノート").tap()
    find(home, "2025/1/10")
    find(home, "2025/2/14")
    // The isShown filter skips toolbars that carry the same add item but are not on screen.
    toolbars(home.window.decorView).first { it.isShown && it.menu.findItem(R.id.menu_add_album) != null }.menu.performIdentifierAction(R.id.menu_add_album, 0)
    val intent = started(EditNailnoteActivity::class.java)
    // The edit activity is built from the recorded intent so it gets exactly the extras the list
    // passed.
    val edit = Robolectric.buildActivity(EditNailnoteActivity::class.java, intent).setup().get()
    val create = find(edit, "ネイルノートを作成する")
    // With no photo chosen, create must show the photo error and leave the store at its two seeded
    // notes; the same button is tapped again once a photo is chosen.
    create.tap()
    find(edit, "ネイル写真を選択してください")
    assertEquals(2, server.store.nailnotes.size)

    // the add tile -> 写真を選択 -> ChooseImageActivity, whose chosen image comes back as the activity result
    val list = edit.supportFragmentManager.all().filterIsInstance<EditNailnoteFragment>().single().requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var add: View? = null
    // The add tile is recognised by the inner holder that AbstractRecyclerItemHolder wraps; layout
    // runs on every poll because RecyclerView only binds children after a layout pass.
    waitClock("add tile") { layout(edit); add = (0 until list.childCount).map(list::getChildAt).firstOrNull { (list.getChildViewHolder(it) as? AbstractRecyclerItemHolder<*, *>)?.holder is AddImageHolder }; add != null }
    add!!.performClick()
    find(edit, "写真を選択").tap()
    val picker = started(ChooseImageActivity::class.java)
    // A real file with PNG bytes is written so the path handed back points at an existing image.
    val image = File.createTempFile("nail", ".png").apply { writeBytes(StandInServer.PNG) }
    // The picker never runs; its result is delivered directly, with the one file path and empty
    // remaining fields.
    shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("result", ChooseImageResult(listOf(image.path), "", "", emptySet())))
    // The result is processed on the main looper, so it must be idled before create is tapped.
    shadowOf(android.os.Looper.getMainLooper()).idle()
    create.tap()
    // Both conditions must hold: a third note in the store and the edit screen finishing.
    waitClock("created") { server.store.nailnotes.size == 3 && edit.isFinishing }
    shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null)
    // The upload URL request shows the chosen photo went through the media upload path.
    assertTrue("generate_temporary_media_upload_url" in server.calls)
    // The new note is expected under today's date in the list's pattern, so this fails if the note
    // was dated otherwise.
    find(home, java.text.SimpleDateFormat("yyyy/M/d").format(java.util.Date()))
  }

  /** Job 28: a listed note opens its detail (NailnoteFragment); its edit saves the new memo and keeps its photo (nailnote/update), its delete removes it (nailnote/delete) from the stand-in and the list. */
  @Test
  fun editAndDeleteNailnote() {
    server.store.nailnotes[9001] = 1 to (o("visited_date" to "2025-01-10", "memo" to "ピンク"))
    // Only this note carries media, stored as a bare path; after the update it is expected back
    // expanded under server.siteBase.
    server.store.nailnotes[9002] = 1 to (o("visited_date" to "2025-02-14", "memo" to "ベージュ", "media" to listOf("nailnote/9002")))
    val home = memberHome()
    home.findViewById<View>(R.id.btn_menu)!!.performClick()
    find(home, "ネイルノート").tap()
    find(home, "2025/2/14").tap()
    find(home, "ベージュ")
    // Same toolbar search as the add action, parameterised by menu item id.
    fun menu(id: Int) = toolbars(home.window.decorView).first { it.isShown && it.menu.findItem(id) != null }.menu.performIdentifierAction(id, 0)
    menu(R.id.edit)
    val intent = started(EditNailnoteActivity::class.java)
    val edit = Robolectric.buildActivity(EditNailnoteActivity::class.java, intent).setup().get()
    val update = find(edit, "ネイルノートを更新する")
    val list = edit.supportFragmentManager.all().filterIsInstance<EditNailnoteFragment>().single().requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var memo: android.widget.EditText? = null
    // The memo field may sit below the fold, so each poll scrolls to the last item, lays out and
    // searches every root for an EditText holding the current memo.
    waitClock("memo") { list.scrollToPosition(list.adapter!!.itemCount - 1); layout(edit); memo = roots(edit).firstNotNullOfOrNull { it.withText("ベージュ") } as? android.widget.EditText; memo != null }
    memo!!.setText("ベージュ長持ち")
    update.tap()
    waitClock("updated") { server.store.nailnotes[9002]?.second?.str("memo") == "ベージュ長持ち" && edit.isFinishing }
    // the note's photo (sent as a plain string) stays
    assertEquals(listOf(server.siteBase + "img/nailnote/9002/"), server.store.nailnotes[9002]!!.second.strs("media"))
    shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null)
    find(home, "ベージュ長持ち")
    menu(R.id.delete)
    find(home, "削除する").tap()
    // The delete is confirmed only by the note leaving the store; the remaining note must still be
    // listed.
    waitClock("deleted") { 9002 !in server.store.nailnotes }
    find(home, "2025/1/10")
    layout(home)
    // A deleted row's view may linger, so only a shown view with the deleted date counts, after a
    // fresh layout.
    assertTrue(roots(home).none { it.withText("2025/2/14")?.isShown == true })
  }

  /** Job 28: the treatment date's picker takes its first allowed day, 2012/1/1 (a minimum kept at the time of day dropped that pick). */
  @Test
  fun treatmentDateTakesFirstAllowedDay() {
    server.store.nailnotes[9001] = 1 to (o("visited_date" to "2025-01-10", "memo" to "ピンク"))
    val home = memberHome()
    home.findViewById<View>(R.id.btn_menu)!!.performClick()
    find(home, "ネイルノート").tap()
    find(home, "2025/1/10")
    toolbars(home.window.decorView).first { it.isShown && it.menu.findItem(R.id.menu_add_album) != null }.menu.performIdentifierAction(R.id.menu_add_album, 0)
    val edit = Robolectric.buildActivity(EditNailnoteActivity::class.java, started(EditNailnoteActivity::class.java)).setup().get()
    // Returns the EditText of the first TextInputLayout hinted 施術日, searching depth-first.
    fun field(v: View): android.widget.EditText? = (v as? com.google.android.material.textfield.TextInputLayout)?.takeIf { it.hint == "施術日" }?.editText
      ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
    var date: android.widget.EditText? = null
    waitClock("施術日") { layout(edit); date = roots(edit).firstNotNullOfOrNull { field(it) }; date != null }
    // The field is opened by a touch-up event, not performClick; the event is sent at the origin.
    date!!.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
    val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
    // DatePicker months are zero-based, so 0 is January.
    picker.datePicker.updateDate(2012, 0, 1)
    picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    layout(edit)
    assertEquals("2012-01-01", roots(edit).firstNotNullOfOrNull { field(it) }!!.text.toString())
  }

  /** Job 28: editing a note the stand-in no longer has (nailnote/fetch answers an error) ends the loading instead of leaving it shown. */
  @Test
  fun editMissingNailnoteEndsLoading() {
    memberHome()
    // No note with id 9999 is seeded, so the fetch answers an error.
    val edit = Robolectric.buildActivity(EditNailnoteActivity::class.java, Intent(app, EditNailnoteActivity::class.java).putExtra("id", 9999)).setup().get()
    val loading = edit.supportFragmentManager.all().filterIsInstance<EditNailnoteFragment>().single().requireView().findViewById<View>(R.id.include_layout_loading)!!
    // Waiting for the request first keeps the GONE check from passing before loading ever began.
    waitClock("nailnote/fetch") { "nailnote/fetch" in server.calls }
    waitClock("loading hidden") { loading.visibility == View.GONE }
  }
}
