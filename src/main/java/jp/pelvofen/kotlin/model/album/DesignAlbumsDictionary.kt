/*
 * A shared cache of DesignAlbums lists keyed by their identify string, which is the owner id as
 * text unless set otherwise. Lookups by user id convert the id to a string first. loggedUserAlbums
 * creates and stores a MyDesignAlbums for the logged-in user when none is cached.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.ListDesignAlbums
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.NBPrefs

class DesignAlbumsDictionary : ItemCache<String, DesignAlbums>() {

    override fun put(item: DesignAlbums) {
        // Lists owned by the logged-in user have their key recorded in priority as well.
        if (item.ownerId == NBPrefs.instance().loggedUserId) priority.add(item.identify)
        put(item.identify, item)
    }

    operator fun get(userId: Long): DesignAlbums? = get(userId.toString())

    val loggedUserAlbums: MyDesignAlbums
        get() {
            val userId = NBPrefs.instance().loggedUserId
            // If nothing is cached, or the cached entry is not a MyDesignAlbums, a new
            // MyDesignAlbums is created, stored through put and returned.
            return get(userId) as? MyDesignAlbums ?:
                    MyDesignAlbums(userId).apply { put(this) }
        }

    fun remove(userId: Long) {
        remove(userId.toString())
    }

    operator fun get(refresh: Boolean = false, ownerId: Long,
                     identify: String = ownerId.toString(),
                     callback: ResultCallback<DesignAlbums>) {
        // With refresh set, the cache is bypassed; a cache miss also leads to a fetch.
        val cached = if (refresh) null else this
        if (cached != null) {
            val item = get(identify)
            if (item != null) {
                callback.notifySuccess(item)
                return
            }
        }

        // The fetched list is built from ownerId alone and is passed to the callback without being
        // stored, so a custom identify only affects the cache lookup.
        ListDesignAlbums(DesignAlbums(ownerId))
                .success { result -> callback.notifySuccess(result) }
                .failure { callback.notifyFailure() }
                .execute()
    }

    companion object {
        private var instance: DesignAlbumsDictionary? = null

        fun instance(): DesignAlbumsDictionary {
            if (instance == null) instance = DesignAlbumsDictionary()
            return instance!!
        }
    }
}
