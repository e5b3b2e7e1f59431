/*
 * Lets a photo view add its photo to the user's albums. A long press first checks login, then
 * loads the user's album list from the shared dictionary. If albums are already cached, the album
 * list dialog opens; otherwise the list is paged in first, and an empty result opens album
 * creation instead. addDefaultAlbum posts the photo to the default album and, on success, updates
 * the cached album timeline, the added-event stream and the album ids kept per photo. A plain
 * click only forwards to onClickCallback.
 */
package jp.pelvofen.app.view.photo

import android.view.View

import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.PhotoAlbumAddItemsToDefault
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.dialog.LoginDialogMessage
import jp.pelvofen.app.fragment.dialog.album.MyDesignAlbumListDialog
import jp.pelvofen.app.model.album.DesignAlbumAddedEvent
import jp.pelvofen.app.model.album.timeline.DesignAlbumDictionary
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.album.timeline.MyDesignAlbums
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.timeline.AlbumTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos

class PhotoAlbumCreateDelegate(
    val fragment: NBFragment<*>,
    val onClickCallback: () -> Unit = {}
){
    private fun showCreateDialog(photoId: Int) {
        DesignAlbumEditActivity.startActivity(fragment.safeActivity, photoId)
    }

    // The hosting fragment's activity must be a HomeActivity, or the cast throws. The create
    // callback lets the user go from the list straight to album creation for the same photo.
    private fun showAlbumListDialog(photoId: Int) {
        MyDesignAlbumListDialog.show(photoId, fragment.safeActivity as HomeActivity).setDesignAlbumCreateCallback {
            showCreateDialog(photoId)
        }
    }

    fun addDefaultAlbum(photoId: Int) {
        val photoIds = listOf(photoId)

        PhotoAlbumAddItemsToDefault.api.call(PhotoAlbumAddItemsToDefault.Request(photoIds))
                .success {
                    val album = it.data.album
                    // Drops any cached timeline entries for the target album, because they were
                    // built before this photo was added; a missing timeline is skipped through the
                    // null-safe call.
                    val albumTimeline = DesignTimelineDictionary.instance().get(AlbumTimeline.id(album.id))
                    albumTimeline?.clear()

                    DesignAlbumsDictionary.instance().get<MyDesignAlbums>(MyDesignAlbums.bundle())
                    // The added flag is true only when the response lists at least one added photo
                    // id, so an empty addedPhotoIds list sends false.
                    DesignAlbumDictionary.instance().sendAddedEvent(album.id, album.title, photoId, it.data.addedPhotoIds.isNotEmpty(), DesignAlbumAddedEvent.SnackbarAction.ShowAlbumList)

                    // Spreads the single-element id list as varargs to record that this photo now
                    // belongs to the album.
                    DesignAlbumIdsByPhotos.instance().add(album.id, *photoIds.toIntArray())
                }.setHeartbeatSensible(fragment)
    }

    fun showDialog(photoId: Int) {
        // マイアルバムの取得
        val myDesignAlbums = DesignAlbumsDictionary.instance().get(MyDesignAlbums.bundle()) as MyDesignAlbums
        // A non-empty cached list is reused without a network request.
        if (!myDesignAlbums.isEmpty()) {
            showAlbumListDialog(photoId)
            return
        }

        // Registered only for the paging request; finish unregisters it whether the page succeeds
        // or not.
        fragment.register(myDesignAlbums)
        myDesignAlbums.paging(object : ResultCallback<MyDesignAlbums>(fragment) {
            override fun success(response: MyDesignAlbums) {
                // Even after loading, no albums means there is nothing to list, so album creation
                // opens directly.
                if (response.isEmpty()) {
                    showCreateDialog(photoId)
                } else {
                    showAlbumListDialog(photoId)
                }
            }

            override fun finish() {
                fragment.unregister(myDesignAlbums)
            }
        })
    }

    fun init(view: View, photoId: Int) {
        view.setOnLongClickListener {
            // When requestLogin returns true, the long press is left unconsumed and no dialog
            // opens.
            if (AppUtils.requestLogin(fragment, LoginDialogMessage(message1 = "いいね！やアルバムを作るには\nネイルブック のログインが必要です"))) {
                return@setOnLongClickListener false
            }

            showDialog(photoId)
            true
        }

        view.setOnClickListener {
            onClickCallback()
        }
    }
}
