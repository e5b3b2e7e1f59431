/*
 * Keeps a short, refreshable copy of the pickup albums for one owner and photo, taken from a
 * wrapped PickupDesignAlbums model. A reload goes through the loader, which pages the model and on
 * success replaces the albums list with at most its first ten entries, notifies observers of the
 * list and then calls the caller's callback; on failure only the caller is told.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback

class ExpandedPickupDesignAlbums(
        private val model: PickupDesignAlbums
) {
    companion object {
        @JvmStatic
        fun dictionaryKey(userId: Long, photoId: Long): String = "pickup.$userId.$photoId"
    }

    val userId: Long get() = model.ownerId

    val photoId: Long get() = model.photoId

    val albums = ListModel<DesignAlbum>()

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            model.paging(object : ResultCallback<PickupDesignAlbums>() {
                override fun success() {
                    // Clearing first makes each successful reload replace the contents instead of
                    // appending, so repeated reloads add no duplicates.
                    albums.clear()

                    // Only the first 10 albums are shown
                    albums.addAll(model
                            .filterIndexed { index, _ -> index < 10 })

                    // Observers of albums are told before the caller's callback runs.
                    albums.notifyUpdate()

                    callback.notifySuccess()
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }
    })

    fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
