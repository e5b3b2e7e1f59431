/*
 * Reacts to a screenshot notification on a design detail screen. It always logs two analytics
 * events. If the user is a member, the fragment is alive and the image holder is displayed, it
 * asks the server to add the current photo to an album, with one request at a time. On success it
 * drops the cached "my_design_album_timeline" entry, may offer a dialog that opens a newly created
 * album, and records the album id against the photo. Otherwise, a non-member sees a sign-up
 * suggestion.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.PhotoAlbumAddItemsForScreenshot
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.dialog.AdditionalNotifyForAlbumDialog
import jp.pelvofen.app.fragment.dialog.SignUpSuggestionDialog
import jp.pelvofen.app.model.album.timeline.DesignAlbumDictionary
import jp.pelvofen.app.model.album.timeline.DesignAlbumsDictionary
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos

class AutoAddToAlbumModel(private val parent: () -> DesignDetailFragment<*>) : Observer {

    /**
     * The owner sets this; while it is false, a member's screenshot adds nothing.
     */
    var designImageHolderDisplayed = false

    /**
     * True while an add request is running, so later screenshots are ignored until the finished
     * callback clears it.
     */
    private var apiRequesting = false

    override fun notifyUpdate() {
        FirebaseManager.Event.ScreenShot.send("DesignDetailFragment")
        FirebaseManager.Event.ScreenShotForDesignDetail.send()
        if (NBPrefs.instance().userIsMember && parent().isAlive && designImageHolderDisplayed) {
            val id = parent().currentPhoto?.value?.id ?: return
            val photoIds = listOf(id)
            // The check and the set happen in one synchronized block, so two quick screenshots
            // cannot both start a request; the second one returns here.
            synchronized(this) {
                if (apiRequesting) return
                apiRequesting = true
            }
            PhotoAlbumAddItemsForScreenshot.api.call(PhotoAlbumAddItemsForScreenshot.Request(photoIds), false).success { response ->
                DesignAlbumsDictionary.instance().remove("my_design_album_timeline")
                if (response.data.albumCreated) {
                    AdditionalNotifyForAlbumDialog.show(parent())?.showScreenShotAlbum = {
                        HomeActivity.postScheme(parent().homeActivity, "/design/album/${response.data.album.id}")
                    }
                }
                // The added event is sent only when the server reports this photo as added, so the
                // isAdded value passed here is always true.
                if (response.data.addedPhotoIds.contains(id)) {
                    DesignAlbumDictionary.instance().sendAddedEvent(
                        response.data.album.id,
                        response.data.album.title,
                        id,
                        response.data.addedPhotoIds.isNotEmpty(),
                        DesignAlbumAddedEvent.SnackbarAction.Non
                    )
                }
                DesignAlbumIdsByPhotos.instance().add(response.data.album.id, *photoIds.toIntArray())
            }.finished {
                synchronized(this@AutoAddToAlbumModel) {
                    apiRequesting = false
                }
            }.setHeartbeatSensible(parent())
        } else {
            synchronized(this) {
                // The flag lives in the companion and is never cleared here, so the dialog is
                // shown at most once across all instances.
                if (!NBPrefs.instance().userIsMember && !displayedSignUpDialog) {
                    displayedSignUpDialog = true
                    SignUpSuggestionDialog.show(parent())
                }
            }
        }
    }

    companion object {
        private var displayedSignUpDialog = false
    }
}
