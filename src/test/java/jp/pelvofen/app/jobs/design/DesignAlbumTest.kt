package jp.pelvofen.app.jobs.design

import android.app.Activity
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.album.MyDesignAlbumFragment
import jp.pelvofen.app.fragment.album.MyDesignAlbumsFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.album.DesignAlbumChooseItemDialog
import jp.pelvofen.app.fragment.dialog.album.MyDesignAlbumListDialog
import jp.pelvofen.app.fragment.design.DesignFragment
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.profile.DesignAlbumBookmarkUsers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 7: design albums. */
class DesignAlbumTest : DesignJobBase() {

  private fun rowText(list: RecyclerView, text: String) = rows(list).firstOrNull { r ->
    generateSequence(listOf(r)) { vs -> vs.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
      .flatten().any { (it as? TextView)?.text?.toString() == text }
  }

  /** Job 7: the Other tab's ネイルアルバム row lists the member's albums; a new album with an empty title is refused, with a title it is created, and its 写真追加 opens the choice of designs for it. */
  @Test
  fun ownAlbumsListAndCreate() {
    val home = startHome(login = 1)
    home.switching(HomeActivity.Tab.Other)
    val menus = waitFragment(home, MenusFragment::class.java)
    val menuList = menus.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    var row: View? = null
    waitOn("ネイルアルバム row") { row = rowText(menuList, "ネイルアルバム"); row ?: menuList.scrollBy(0, 1200); row != null }
    row!!.performClick()

    val mine = waitFragment(home, MyDesignAlbumFragment::class.java)
    val albums = mine.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    waitOn("own album") { rowText(albums, "お気に入り") != null }

    val holder = waitFragment(home, MyDesignAlbumsFragment::class.java)
    holder.requireView().findViewById<Toolbar>(R.id.tool_bar)!!.menu.performIdentifierAction(R.id.menu_add_album, 0)
    val edit = Robolectric.buildActivity(DesignAlbumEditActivity::class.java, nextStarted(DesignAlbumEditActivity::class.java)).setup().get()
    val before = server.store.albums.size
    edit.findViewById<View>(R.id.btn_update)!!.performClick()
    val title = edit.binding.includeLayoutInputAlbum.includeRowEditInputTitle
    waitOn("title error shown") { title.layoutInput.error != null }
    assertEquals(before, server.store.albums.size)
    assertFalse(edit.isFinishing)

    title.input.setText("秋ネイル")
    edit.findViewById<View>(R.id.btn_update)!!.performClick()
    var created: ConfirmationDialog? = null
    waitOn("created dialog") { created = find(edit.supportFragmentManager, ConfirmationDialog::class.java); created != null }
    val album = server.store.albums.values.single { it.ownerId == 1 && it.title == "秋ネイル" }
    created!!.requireView().findViewById<View>(R.id.btn_positive)!!.performClick()
    waitOn("designs to add") { find(edit.supportFragmentManager, DesignAlbumChooseItemDialog::class.java)?.arguments?.getInt("album_id") == album.id }
  }

  /** Job 7: the cover's image pick (one image, as the album's cover button opens it): a cancelled camera leaves nothing chosen, so the camera opens again. */
  @Test
  fun coverCameraOpensAgainAfterCancel() {
    val home = startHome(login = 1)
    ChooseImageActivity.startActivity(home, selectableSize = 1, trimmingEnabled = true)
    val picker = Robolectric.buildActivity(ChooseImageActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
    picker.callCamera()
    val camera = shadowOf(picker).nextStartedActivityForResult.intent
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
    shadowOf(picker).receiveResult(camera, Activity.RESULT_CANCELED, null)
    picker.callCamera()
    // what the picker started since (its storage permission request may come first)
    val next = generateSequence { shadowOf(picker).nextStartedActivityForResult?.intent?.action }.toList()
    assertTrue(next.toString(), MediaStore.ACTION_IMAGE_CAPTURE in next)
  }

  /** Job 7: the detail's album menu lists the member's own albums (MyDesignAlbumListDialog); a tap adds the design (photo/album/add_items), a second tap removes it. */
  @Test
  fun detailAddsAndRemovesDesignInAlbum() {
    val home = startHome(login = 2)
    val detail = openDetail(home)
    val id = detail.currentPhoto!!.value.id
    val album = server.store.albums[501]!!
    assertFalse(id in album.photoIds)
    detail.requireView().findViewById<Toolbar>(R.id.tool_bar)!!.menu.performIdentifierAction(R.id.action_add_album, 0)

    var dialog: MyDesignAlbumListDialog? = null
    waitOn("album list") { dialog = find(home.supportFragmentManager, MyDesignAlbumListDialog::class.java); dialog != null }
    val list = dialog!!.requireView().findViewById<RecyclerView>(R.id.main_list)!!
    fun toggle() {
      var row: View? = null
      waitOn("album row") { row = rowText(list, album.title); row != null }
      row!!.findViewById<View>(R.id.btn_toggle)!!.performClick()
    }
    toggle()
    // the answer handled too: the dialog takes the second tap as a removal
    waitOn("added") { id in album.photoIds && album.id in dialog!!.model }
    toggle()
    waitOn("removed") { id !in album.photoIds }
  }

  /** Job 7: an album's bookmarked users reloaded for an album the server doesn't have report the failure to the caller. */
  @Test
  fun bookmarkUsersReportAFailedAlbumLookup() {
    startHome(login = 1)
    var failed = false
    DesignAlbumBookmarkUsers(9999).reload(ResultCallback<DesignAlbumBookmarkUsers>().apply { failureCallback = { failed = true } })
    waitOn("failure reported") { failed }
  }

  /** Job 7: the choice of designs pulled down loads its tab again from the start, so a design liked meanwhile shows up. */
  @Test
  fun chooseDesignsRefreshReloadsTheTab() {
    val home = startHome(login = 1)
    // the member's default album opens on their liked designs, as its 写真追加 does
    val dialog = DesignAlbumChooseItemDialog.show(502, true, null, waitFragment(home, DesignFragment::class.java))
    fun shown() = dialog.model.designTimeline.map { it.value.id }.toSet()
    waitOn("liked designs") { dialog.view != null && shown() == setOf(1001, 1003) }
    server.store.users[1]!!.likes += 1002
    val refresh = dialog.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)!!
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    waitOn("liked designs reloaded") { shown() == setOf(1001, 1002, 1003) }
  }
}
