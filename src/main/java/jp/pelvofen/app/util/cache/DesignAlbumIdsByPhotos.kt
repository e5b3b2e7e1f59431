/*
 * Tracks, for each photo id, the set of album ids the photo is saved in, so isSaved can answer
 * without a request. fetch fills the map from the PhotoAlbumIdsByPhotos API, while add, remove and
 * removeAll change it locally. A successful fetch and each local change post a
 * DesignAlbumBookmarkEvent with the photo ids passed in. Writes and isSaved reads lock on the
 * singleton.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.api.generated.PhotoAlbumIdsByPhotos
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Eventer
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.util.NBPrefs

class DesignAlbumIdsByPhotos private constructor() : Eventer() {

    companion object {
        private var instance: DesignAlbumIdsByPhotos? = null

        @JvmStatic
        fun instance(): DesignAlbumIdsByPhotos {
            var inst = instance
            if (inst == null) {
                inst = DesignAlbumIdsByPhotos()
                instance = inst
            }
            return inst
        }
    }

    inner class DesignAlbumBookmarkEvent(val modifiedPhotoIds: IntArray)

    /**
     * Keys are photo ids; a key stays present even after its set is emptied.
     */
    private val map: MutableMap<Int, MutableSet<Int>> = mutableMapOf()

    private fun get(photoIds: IntArray, callback: ResultCallback<Map<Int, List<Int>>>) {
        /**
         * Non-members get no request, and the callback is never called.
         */
        if (!NBPrefs.instance().userIsMember) {
            return
        }
        /*Fetch non registered albumIds*/
        call(
                PhotoAlbumIdsByPhotos.api,
                PhotoAlbumIdsByPhotos.Request(photoIds
                        .filter { !map.containsKey(it) }
                        .toSet()
                )
        ).success {
            synchronized(this) {
                it.data.forEach {
                    // Merges the returned album ids into any existing set, or starts a new set for
                    // the photo.
                    map[it.key] = map[it.key]?.apply {
                        addAll(it.value)
                    } ?: it.value.toMutableSet()
                }
                callback.notifySuccess(it.data)
                // The event carries every id passed in, including ones skipped by the filter.
                postEvent(DesignAlbumBookmarkEvent(photoIds))
            }
        }.error { callback.notifyFailure(it) }
    }

    fun fetch(photoIds: IntArray) {
        get(photoIds, ResultCallback())
    }

    fun fetch(model: DesignTimeline) {
        get(model.map { it.value.id }.toIntArray(), ResultCallback())
    }

    fun isSaved(photoId: Int): Boolean {
        synchronized(this) {
            return map[photoId]?.isNotEmpty() ?: false
        }
    }

    fun add(albumId: Int, vararg photoIds: Int) {
        synchronized(this) {
            photoIds.forEach { id ->
                map[id] = map[id]?.apply { add(albumId) } ?: mutableSetOf(albumId)
            }
            postEvent(DesignAlbumBookmarkEvent(photoIds))
        }
    }

    fun remove(albumId: Int, vararg photoIds: Int) {
        synchronized(this) {
            photoIds.forEach { id ->
                map[id]?.let {
                    it.remove(albumId)
                    // The entry is kept even when its set becomes empty, so isSaved turns false
                    // but fetch still skips the id.
                    map[id] = it
                }
            }
            postEvent(DesignAlbumBookmarkEvent(photoIds))
        }
    }

    fun removeAll(vararg photoIds: Int) {
        synchronized(this) {
            photoIds.forEach { id ->
                map[id]?.let {
                    it.clear()
                    map[id] = it
                }
            }
            postEvent(DesignAlbumBookmarkEvent(photoIds))
        }
    }

}
