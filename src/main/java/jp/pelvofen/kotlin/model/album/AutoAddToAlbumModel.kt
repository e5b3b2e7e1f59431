/*
 * Observer that reacts to a screenshot notification for a design detail screen. It always sends
 * analytics events first. For a member whose fragment is alive and showing the design image, it
 * then asks the API to add the current photo to a screenshot album. The apiRequesting flag keeps
 * at most one such request in flight. On success it clears the cached album list, may offer to
 * open a newly created album, and sends an added event.
 */
package jp.pelvofen.kotlin.model.album

import android.app.Activity
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.api.album.AddItemsToPhotoAlbumScreenshot
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.fragment.dialog.AdditionalNotifyForAlbumDialog
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.fragment.dialog.SignUpSuggestionDialog
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.PelvofenScheme

class AutoAddToAlbumModel(private val parent: () -> DesignDetailFragment<*>) : Observer {
    private var apiRequesting: Boolean = false
    /**
     * Set from outside; no album request is made while this is false.
     */
    var designImageHolderDisplayed: Boolean = false

    override fun notifyUpdate() {
        FirebaseManager.Event.ScreenShot.send(DesignDetailFragment::class.java.simpleName)
        FirebaseManager.Event.ScreenShotForDesignDetail.send()

        // Non-members see the sign-up dialog once per process, because the flag lives in the
        // companion object and is shared by all instances.
        if (!NBPrefs.instance().userIsMember || !parent().isAlive || !designImageHolderDisplayed) {
            synchronized(this@AutoAddToAlbumModel) {
                if (!NBPrefs.instance().userIsMember && !displayedSignUpDialog) {
                    displayedSignUpDialog = true
                    SignUpSuggestionDialog.show(this.parent())
                }
            }

            return
        }

        // Returning here happens before apiRequesting is set, so the flag cannot be left stuck.
        val photoId = this.parent().currentPhoto?.id ?: return

        // The check and set happen under one lock, so a screenshot arriving during a request is
        // dropped, not queued.
        synchronized(this) {
            if (apiRequesting) {
                return
            }

            apiRequesting = true
        }

        val api = AddItemsToPhotoAlbumScreenshot(mutableListOf(photoId))
        api.heartbeatSensible = parent()
        api.success {
            // Drops the logged-in user's cached albums so the next read fetches them again.
            DesignAlbumsDictionary.instance().remove(api.prefs.loggedUserId)

            if (it.created) {
                AdditionalNotifyForAlbumDialog.show(this.parent() as DialogParent)?.also { dialog ->
                    dialog.showScreenShotAlbum = {
                        val activity = this.parent().homeActivity as Activity
                        val schemePath = String.format("%s/%d", PelvofenScheme.AppScheme.DesignAlbum.path, it.album.id)

                        HomeActivity.postScheme(activity, schemePath)
                    }
                }
            }

            // The event is sent only when the server reports this photo among those added.
            if (it.addedPhotoIds.contains(photoId)) {
                DesignAlbumDictionary.instance().sendAddedEvent(
                    it.album.id,
                    it.album.title,
                    photoId,
                    it.addedPhotoIds.isNotEmpty(),
                    DesignAlbumAddedEvent.SnackbarAction.Non
                )
            }
        }
        // Clears the flag so a later screenshot can start a new request.
        api.finish {
            synchronized(this) {
                apiRequesting = false
            }
        }
        api.execute()
    }

    companion object {
        private var displayedSignUpDialog = false
    }
}
