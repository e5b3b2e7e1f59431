/*
 * Tracks, for each photo id, the set of design album ids that photo is saved in, shared through
 * instance(). Lookups request only photos not yet in the map, merge the reply into it and answer
 * from the map. The add, remove and removeAll methods edit the map locally. Every reply and every
 * edit posts a DesignAlbumBookmarkEvent naming the touched photo ids. Both replies and edits
 * synchronize on this instance.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.album.GetAlbumIdsByPhotoIds
import jp.pelvofen.kotlin.model.common.Eventer
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.util.NBPrefs

class DesignAlbumIdsByPhotos private constructor() : Eventer()
{
    /**
     * Insertion-ordered; an empty set means the photo is known to be in no album, which isSaved
     * treats as not saved.
     */
    private val map: MutableMap<Long, MutableSet<Int>> = java.util.LinkedHashMap()
    operator fun get(photoIds: LongArray, callback: ResultCallback<Map<Long, List<Int>>>) {
        val requestPhotoIds: MutableList<Long> = java.util.ArrayList<Long>()
        for (photoId in photoIds) {
            // Photos already present, even with an empty set, are not requested again.
            if (!map.containsKey(photoId)) {
                requestPhotoIds.add(photoId)
            }
        }

        val request = GetAlbumIdsByPhotoIds(requestPhotoIds)
        // The request is scoped to the logged-in user's id from NBPrefs.
        request.putParam("owner_id", NBPrefs.instance().loggedUserId)
        request.success { response ->
            synchronized(this) {
                for (entry in response.entries) {
                    val photoId = entry.key
                    // Album ids merge into any existing set, so ids added locally by add are kept
                    // after a reply.
                    val albumIds = map[photoId] ?: java.util.LinkedHashSet()
                    albumIds.addAll(entry.value)
                    map.put(photoId, albumIds)
                }
                // The result is built from the cache, so it covers cached photos as well as requested ones.
                val result: MutableMap<Long, List<Int>> = java.util.LinkedHashMap()
                for (photoId in photoIds) {
                    // Photos that still have no map entry after the merge are left out of the
                    // result.
                    map[photoId]?.let { result[photoId] = it.toList() }
                }
                callback.notifySuccess(result)

                // The event lists every photo id passed in, including ones that were already
                // cached.
                postEvent(DesignAlbumBookmarkEvent(photoIds))
            }
        }
        request.failure { callback.notifyFailure(it) }
        request.execute()
    }

    fun get(photoId: Long, callback: ResultCallback<List<Int>>) {
        get(longArrayOf(photoId), object : ResultCallback<Map<Long, List<Int>>>(callback.heartbeatSensible) {
            override fun success(response: Map<Long, List<Int>>) {
                // A photo missing from the result is reported as a failure with no error attached.
                val albumIds = response[photoId]
                if (albumIds != null) {
                    callback.notifySuccess(albumIds)
                } else {
                    callback.notifyFailure()
                }
            }

            override fun failure(error: ResponseError) {
                callback.notifyFailure(error)
            }
        })
    }

    fun fetch(photoIds: LongArray) {
        // Fetches only to fill the map and post the event; the result goes to a bare
        // ResultCallback.
        this[photoIds, ResultCallback()]
    }

    fun fetch(model: DesignTimelineModel) {
        val photoIds = model.map { it.id }.toLongArray()

        this[photoIds, ResultCallback()]
    }

    fun isSaved(photoId: Long): Boolean {
        return synchronized(this) {
            val albumIds = map[photoId]
            albumIds != null && albumIds.isNotEmpty()
        }
    }

    fun add(albumId: Int, vararg photoIds: Long) {
        synchronized(this) {
            for (photoId in photoIds) {
                val albumIds = map[photoId] ?: java.util.LinkedHashSet()
                albumIds.add(albumId)
                map.put(photoId, albumIds)
            }

            postEvent(DesignAlbumBookmarkEvent(photoIds))
        }

    }

    fun remove(albumId: Int, vararg photoIds: Long) {
        synchronized(this) {
            for (photoId in photoIds) {
                val albumIds = map[photoId]
                if (albumIds != null) {
                    albumIds.remove(albumId)
                    map.put(photoId, albumIds)
                }
            }

            postEvent(DesignAlbumBookmarkEvent(photoIds))
        }
    }

    fun removeAll(vararg photoIds: Long) {
        synchronized(this) {
            for (photoId in photoIds) {
                val albumIds = map[photoId]
                if (albumIds != null) {
                    // The set is emptied, not removed, so the photo stays known and is not
                    // requested again.
                    albumIds.clear()
                    map.put(photoId, albumIds)
                }
            }

            postEvent(DesignAlbumBookmarkEvent(photoIds))
        }
    }

    inner class DesignAlbumBookmarkEvent(val modifiedPhotoIds: LongArray)

    companion object {
        private var instance: DesignAlbumIdsByPhotos? = null

        @JvmStatic
        fun instance() = instance ?: run { DesignAlbumIdsByPhotos().also { instance = it } }
    }
}
