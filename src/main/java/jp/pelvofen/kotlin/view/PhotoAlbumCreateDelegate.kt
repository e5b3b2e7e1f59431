/*
 * Gives a fragment album actions for one photo. A long click first checks login, then fetches the
 * logged-in user's albums and opens album creation if there are none, or the album list dialog
 * otherwise; a plain click only runs onClickCallback. addDefaultAlbum instead adds the photo to
 * the default album through an API call and, on success, clears cached album data before sending
 * an added event. The fragment is cast to HeartbeatSensible and DialogParent, and its activity to
 * HomeActivity, so these paths rely on those types.
 */
package jp.pelvofen.kotlin.view

import android.view.View

import jp.pelvofen.kotlin.activity.DesignAlbumEditActivity
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.api.album.AddItemsToDefaultAlbum
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.fragment.dialog.LoginDialogMessage
import jp.pelvofen.kotlin.fragment.dialog.album.MyDesignAlbumListDialog
import jp.pelvofen.kotlin.model.album.DesignAlbumAddedEvent
import jp.pelvofen.kotlin.model.album.DesignAlbumDictionary
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignAlbumTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.util.HeartbeatSensible

/**
 * PhotoAlbum機能を各Fragmentに提供する
 * @param fragment onLongClick時にDialogを表示させるFragment
 */
class PhotoAlbumCreateDelegate(
    val fragment: AbstractFragment,
    val onClickCallback: () -> Unit = {}
) {
    private fun showCreateDialog(photoId: Long) {
        // safeActivity is asserted non-null, so this must only run while the fragment is attached
        // to an activity.
        DesignAlbumEditActivity.startActivity(fragment.safeActivity!!, photoId)
    }

    private fun showAlbumListDialog(photoId: Long) {
        // The list dialog's create option leads to the same creation screen as the empty-album
        // path in showDialog.
        MyDesignAlbumListDialog.show(photoId, fragment.safeActivity as HomeActivity)
            .setDesignAlbumCreateCallback { showCreateDialog(photoId) }
    }

    fun addDefaultAlbum(photoId: Long) {
        AddItemsToDefaultAlbum(photoId)
            .setHeartbeatSensible(fragment as HeartbeatSensible)
            .success {
                // キュレーション・マイアルバムタイムラインのイベント&メモリーキャッシュをクリア
                val timelineModel: DesignTimelineModel? = DesignTimelineCache.instance().get(
                    DesignAlbumTimelineModel.bundle(it.album.id).getString("timeline_identify", "")
                )

                // The timeline is looked up by the identify key that
                // DesignAlbumTimelineModel.bundle builds for this album id. If none is cached,
                // nothing is cleared here, but the user's album list is still emptied.
                timelineModel?.clear()
                DesignAlbumsDictionary.instance().loggedUserAlbums.clear()
                // The event carries both the single photoId and the API's addedPhotoIds, and
                // requests the ShowAlbumList snackbar action.
                DesignAlbumDictionary.instance().sendAddedEvent(
                    it.album.id,
                    it.album.title,
                    photoId,
                    it.addedPhotoIds,
                    DesignAlbumAddedEvent.SnackbarAction.ShowAlbumList
                )
            }.execute()
    }

    fun showDialog(photoId: Long) {
        DesignAlbumsDictionary.instance().get(
            isOnlyLoggedUserAlbum = true,
            userId = NBPrefs.instance().loggedUserId,
            callback = object : ResultCallback<DesignAlbums>(fragment) {
                override fun success(response: DesignAlbums) {
                    // An empty result means the user has no albums yet, so creation is shown
                    // instead of an empty list.
                    if (response.isEmpty()) {
                        showCreateDialog(photoId)
                    } else {
                        showAlbumListDialog(photoId)
                    }
                }
            }
        )
    }

    fun init(view: View, photoId: Long) {
        view.setOnLongClickListener {
            if (AppUtils.requestLogin(
                    fragment as DialogParent,
                    LoginDialogMessage(message = "いいね！やアルバムを作るには\nネイルブック のログインが必要です")
                )
            ) {
                // When a login is requested, returning false leaves the long click unconsumed and
                // no album dialog opens; the true below marks it handled.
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
