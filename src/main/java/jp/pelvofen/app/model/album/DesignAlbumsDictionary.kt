/*
 * Caches DesignAlbums lists by their identify string, and instance() hands out one shared
 * dictionary. When a list owned by the logged-in user is stored, its identify is also added to
 * priority. The callback form of get returns a cached list at once unless refresh is set.
 * Otherwise it caches a new empty list and then has Intermediary.ForAlbum fetch into it, so later
 * lookups find that same object while it loads.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.OrderManager

class DesignAlbumsDictionary : ItemCache<String, DesignAlbums>() {

    public override fun put(item: DesignAlbums) {
        if (item.ownerId == NBPrefs.instance().loggedUserId) priority.add(item.identify)
        put(item.identify, item)
    }

    fun get(userId: Int) = get(userId.toString())

    fun getLoggedUserAlbums(): MyDesignAlbums {
        val loggedUserId = NBPrefs.instance().loggedUserId
        // If nothing is cached under the logged user's id, or the entry is not a MyDesignAlbums, a
        // new one ordered Latest is created and cached.
        return (get(loggedUserId) as? MyDesignAlbums) ?: MyDesignAlbums(loggedUserId).run {
            setOrder(OrderManager.AlbumOrder.Latest)
            put(this)
            this
        }
    }

    fun remove(userId: Int) {
        remove(userId.toString())
    }

    fun get(
        refresh: Boolean = false,
        ownerId: Int,
        identify: String = ownerId.toString(),
        callback: ResultCallback<DesignAlbums>) {
        var albums: DesignAlbums? = if (refresh) null else get(identify)
        if (albums != null) {
            callback.notifySuccess(albums)
            return
        }
        albums = DesignAlbums(ownerId, identify)
        // The list is cached before the fetch starts, so a lookup without refresh that comes
        // during loading gets this list instead of creating another.
        put(albums)
        Intermediary.ForAlbum.fetch(albums, callback = callback)
    }

    companion object {

        private var instance: DesignAlbumsDictionary? = null

        fun instance(): DesignAlbumsDictionary {
            instance.let {
                if (it == null) {
                    DesignAlbumsDictionary()
                            .run {
                                instance = this
                                return this
                            }
                } else return it
            }
        }
    }

}
