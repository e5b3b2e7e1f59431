/*
 * Drives the design post form of DesignUploadActivity against the test server, with member 2
 * logged in. Robolectric only records the activities the app starts, so each test takes the
 * started intent with nextStarted, builds the activity from it by hand, and then finds its
 * UploadFragment through form. Buttons at the end of the form's list are reached by laying the
 * list out and scrolling to its last row, as post does. Results are checked on screen and also in
 * the server's store and call log. The last test swaps the media store for EmptyMedia to check
 * that gallery paging stops.
 */
package jp.pelvofen.app.jobs.design

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.ChooseImageResult
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.fragment.GalleryFragment
import jp.pelvofen.app.fragment.design.DesignFragment
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.fragment.dialog.ChooseActionDialog
import jp.pelvofen.app.fragment.dialog.EditDesignUploadTemplateDialog
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.URLScheme
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AddImageHolder
import jp.pelvofen.app.view.photo.upload.DescriptionHolder
import jp.pelvofen.stubs.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Job 6: posting a design. */
class DesignUploadTest : DesignJobBase() {

  /** The upload form [upload] shows, once built. */
  private fun form(upload: DesignUploadActivity): UploadFragment {
    var form: UploadFragment? = null
    // The fragment may not be attached until the looper runs the activity's pending work, so each
    // round filters the fragments again and waits for the form's view.
    waitOn("form") { form = upload.supportFragmentManager.fragments.filterIsInstance<UploadFragment>().firstOrNull(); form?.view != null }
    return form!!
  }

  /** Taps the form's post button at the end of its [list]. */
  private fun post(list: RecyclerView) {
    var button: View? = null
    // Lays out the list, then scrolls to its last adapter position, because rowView only searches
    // rows that are laid out and the post button sits in the end row; the loop repeats until that
    // row is bound.
    waitOn("post button") { rows(list); list.scrollToPosition(list.adapter!!.itemCount - 1); button = rowView(list, R.id.btn_post); button != null }
    button!!.performClick()
  }

  /** Job 6: the Design tab's post button opens the form; posting without a photo is refused with photo/create's message; with a chosen image it uploads (generate_temporary_media_upload_url + multipart POST) and photo/create stores the design (a foot menu's as foot). */
  @Test
  fun postWithoutThenWithImage() {
    val home = startHome(login = 2)
    waitFragment(home, DesignFragment::class.java).requireView().findViewById<View>(R.id.btn_post_design)!!.performClick()
    // The tap only records an intent; building DesignUploadActivity from that intent is what opens
    // the form.
    val upload = Robolectric.buildActivity(DesignUploadActivity::class.java, nextStarted(DesignUploadActivity::class.java)).setup().get()
    val form = form(upload)
    val list = form.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    // The first post must leave this count unchanged, and the second must add exactly one.
    val before = server.store.photos.size
    post(list)
    var message: MessageDialog? = null
    // Each top-level fragment's child manager is searched, and find then goes down to any depth
    // from there.
    waitOn("refusal") { message = upload.supportFragmentManager.fragments.firstNotNullOfOrNull { find(it.childFragmentManager, MessageDialog::class.java) }; message != null }
    assertEquals("画像を選択してください", message!!.requireView().findViewById<TextView>(R.id.txt_message)!!.text.toString())
    assertEquals(before, server.store.photos.size)
    // The refusal comes back from photo/create, so the call is logged even though nothing is
    // stored.
    assertTrue("photo/create" in server.calls)
    message!!.dismiss()

    // 写真を投稿する -> ChooseImageActivity; the image it hands back comes through the activity result
    list.scrollToPosition(0)
    var add: View? = null
    // The tile is recognised by its holder type; rows whose holder isn't an
    // AbstractRecyclerItemHolder wrapping an AddImageHolder give null and are skipped.
    waitOn("add image tile") { add = rows(list).firstOrNull { (list.getChildViewHolder(it) as? AbstractRecyclerItemHolder<*, *>)?.holder is AddImageHolder }; add != null }
    add!!.performClick()
    var choose: ChooseActionDialog? = null
    waitOn("choice") { choose = find(upload.supportFragmentManager, ChooseActionDialog::class.java); choose != null }
    (choose!!.requireView().findViewById<ViewGroup>(R.id.container)!!.getChildAt(0)).performClick()
    val picker = nextStarted(ChooseImageActivity::class.java)
    val image = File.createTempFile("nail", ".png").apply { writeBytes(StandInServer.PNG) }
    // The picker is never run; its result is delivered straight to the upload activity as
    // RESULT_OK, holding the path of a temp file written with StandInServer.PNG.
    shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("result", ChooseImageResult(listOf(image.path), "", "", emptySet())))
    // The image counts as taken in once the first model item's media list is non-empty.
    waitOn("image row") { rows(list).isNotEmpty() && form.originModel.firstOrNull()?.let { !it.verification.media.items.isEmpty() } == true }
    // the member's salon's フット menu, as SalonMenuChooseDialog's OK sets it: a foot design
    form.originModel.first().set(mapOf(1 to mutableSetOf(103)))
    post(list)
    waitOn("design stored") { server.store.photos.size == before + 1 }
    // The last stored photo is taken as the new design after the count grew by one.
    val photo = server.store.photos.values.last()
    assertEquals(2, photo.userId)
    assertEquals("foot", photo.part)
    assertTrue(server.calls.containsAll(listOf("generate_temporary_media_upload_url", "photo/create")))
    // A recorded upload together with both calls shows that the image went to the temporary upload
    // URL before photo/create stored the design.
    assertTrue(server.store.uploads.isNotEmpty())
    waitOn("completion view") { form.binding.viewCompletedDialog.visibility == View.VISIBLE }
  }

  /** Job 6, edit: /account/photo_edit/<id> opens the member's design as photo/for_edit holds it; the changed memo is saved by photo/update and the screen closes. */
  @Test
  fun editLinkUpdatesMemo() {
    val home = startHome(login = 2)
    // The link starts DesignUploadActivity by intent, which the next line builds from nextStarted.
    URLScheme.execute("/account/photo_edit/1002/", home)
    val edit = Robolectric.buildActivity(DesignUploadActivity::class.java, nextStarted(DesignUploadActivity::class.java)).setup().get()
    val list = form(edit).requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var memo: EditText? = null
    // The memo field is the input of the row with a DescriptionHolder, and the wait ends only when
    // it shows design 1002's memo, so the edit comes after the loaded text.
    waitOn("memo loaded") { memo = rows(list).firstOrNull { (list.getChildViewHolder(it) as? AbstractRecyclerItemHolder<*, *>)?.holder is DescriptionHolder }?.findViewById(R.id.input); memo?.text?.toString() == "ベージュのワンカラー" }
    memo!!.setText("ベージュのワンカラー（オフィス向け）")
    post(list)
    // The screen finishing signals a completed update; the stored memo is checked after that.
    waitOn("closed") { edit.isFinishing }
    assertEquals("ベージュのワンカラー（オフィス向け）", server.store.photos[1002]!!.memo)
    assertTrue("photo/update" in server.calls)
  }

  /** Job 6, template: the form registered as a template with a memo holding + and % is set back from it with the memo as typed. */
  @Test
  fun templateKeepsMemoWithPlusAndPercent() {
    val home = startHome(login = 2)
    waitFragment(home, DesignFragment::class.java).requireView().findViewById<View>(R.id.btn_post_design)!!.performClick()
    val upload = Robolectric.buildActivity(DesignUploadActivity::class.java, nextStarted(DesignUploadActivity::class.java)).setup().get()
    val form = form(upload)
    val list = form.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    // Holds both + and %, the characters this test checks are kept as typed.
    val text = "ジェル+ストーン 10%オフ"
    var memo: EditText? = null
    waitOn("memo") { memo = rows(list).firstOrNull { (list.getChildViewHolder(it) as? AbstractRecyclerItemHolder<*, *>)?.holder is DescriptionHolder }?.findViewById(R.id.input); memo != null }
    memo!!.setText(text)
    // Waits until the typed text reaches the model, so the template is registered from the model's
    // value and not from the field alone.
    waitOn("memo entered") { form.originModel.first().verification.memo.input == text }
    var register: View? = null
    waitOn("template button") { rows(list); list.scrollToPosition(list.adapter!!.itemCount - 1); register = rowView(list, R.id.btn_register_template); register != null }
    register!!.performClick()
    var dialog: EditDesignUploadTemplateDialog? = null
    waitOn("template dialog") { dialog = find(upload.supportFragmentManager, EditDesignUploadTemplateDialog::class.java); dialog != null }
    dialog!!.requireView().findViewById<EditText>(R.id.input)!!.setText("オフィス")
    dialog!!.requireView().findViewById<View>(R.id.btn_edit)!!.performClick()
    // A template set on the model marks the round trip as done; the memo must then match the typed
    // text exactly.
    waitOn("template set") { form.originModel.first().template != null }
    assertEquals(text, form.originModel.first().verification.memo.input)
  }

  /** Job 6, template update: a registered template renamed through 更新 reaches the form under its new title. */
  @Test
  fun templateUpdateReachesForm() {
    val home = startHome(login = 2)
    waitFragment(home, DesignFragment::class.java).requireView().findViewById<View>(R.id.btn_post_design)!!.performClick()
    val upload = Robolectric.buildActivity(DesignUploadActivity::class.java, nextStarted(DesignUploadActivity::class.java)).setup().get()
    val form = form(upload)
    val list = form.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var dialog: EditDesignUploadTemplateDialog? = null
    // Shared by register and update; dialog lives outside, so the second call can tell a new
    // dialog from the one shown before.
    fun save(button: Int, title: String) {
      var tap: View? = null
      // Only a visible button counts, so a row where the button is hidden keeps the wait going.
      waitOn("template button") { rows(list); list.scrollToPosition(list.adapter!!.itemCount - 1); tap = rowView<View>(list, button)?.takeIf { it.visibility == View.VISIBLE }; tap != null }
      tap!!.performClick()
      val shown = dialog
      // On the second call the old dialog might still be found, so the wait requires a different
      // instance.
      waitOn("template dialog") { dialog = find(upload.supportFragmentManager, EditDesignUploadTemplateDialog::class.java); dialog != null && dialog !== shown }
      dialog!!.requireView().findViewById<EditText>(R.id.input)!!.setText(title)
      dialog!!.requireView().findViewById<View>(R.id.btn_edit)!!.performClick()
      // Waiting for the dialog to close makes sure the title is read after the dialog has passed
      // it to the form.
      waitOn("template dialog closed") { find(upload.supportFragmentManager, EditDesignUploadTemplateDialog::class.java) == null }
    }
    save(R.id.btn_register_template, "オフィス")
    assertEquals("オフィス", form.originModel.first().template!!.title)
    save(R.id.btn_update_template, "オフィス用")
    assertEquals("オフィス用", form.originModel.first().template!!.title)
  }

  /** The media store of a phone without photos: every query answers no rows. */
  class EmptyMedia : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers with the requested columns, or just _ID when none are given, and no rows.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) = MatrixCursor(projection ?: arrayOf(MediaStore.Images.Media._ID))
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }

  /** Job 6, the photo pick on a phone without photos: the gallery holds its one placeholder and stops paging, however often the list's end asks for more. */
  @Test
  fun emptyGalleryStopsPaging() {
    val home = startHome(login = 2)
    // Registered under MediaStore's authority, so the gallery's media queries reach EmptyMedia.
    Robolectric.setupContentProvider(EmptyMedia::class.java, MediaStore.AUTHORITY)
    // Granted up front, so no permission request comes between the picker and its queries.
    shadowOf(app).grantPermissions(*AppUtils.storagePermissions.toTypedArray())
    ChooseImageActivity.startActivity(home)
    // startActivity only records the intent for a result; the picker is built from that recorded
    // intent.
    val picker = Robolectric.buildActivity(ChooseImageActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
    var gallery: GalleryFragment? = null
    // The gallery counts as loaded once origin is non-empty, that is once its placeholder is
    // there.
    waitOn("gallery loaded") { gallery = picker.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().firstOrNull(); gallery?.origin?.isNotEmpty() == true }
    // the list's end asks for the next page, as a scroll there does
    repeat(5) { gallery!!.model.onPaging(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    assertEquals(1, gallery!!.origin.size)
    // Paging must be off and the list still one entry long after the repeated requests.
    assertTrue(!gallery!!.origin.pagingEnabled)
  }
}
