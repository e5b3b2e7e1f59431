/*
 * Loads one owner's design albums and makes sure a default album leads the list. Paging first runs
 * the inherited paging. It then asks DefaultAlbumDictionary for the default album and, when
 * needed, inserts it at the front before reporting success. A failure at either step reports
 * failure to the caller. Clearing the list clears that dictionary too.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.cache.DefaultAlbumDictionary

class MyDesignAlbums(ownerId: Long) : DesignAlbums(ownerId) {

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        super.onPaging(object : ResultCallback<MyDesignAlbums>() {
            override fun success(response: MyDesignAlbums) {
                // The caller's heartbeatSensible setting is passed on to the lookup callback.
                DefaultAlbumDictionary.instance().get(object : ResultCallback<DesignAlbum?>(callback.heartbeatSensible) {
                    override fun success(response: DesignAlbum?) {
                        // Put the default album first when the loaded list doesn't start with it
                        if (response != null && this@MyDesignAlbums.size > 0 && !this@MyDesignAlbums.first().isDefault) {
                            // Insert and notify happen under this list's lock. Example: a load of
                            // [A, B] where A isn't default becomes [D, A, B]. An empty load stays
                            // empty, and a list already headed by a default album is left as is.
                            synchronized(this@MyDesignAlbums) {
                                this@MyDesignAlbums.add(0, response)

                                this@MyDesignAlbums.notifyUpdate()
                            }
                        }

                        // Success is reported whether or not a default album was found; a null
                        // result leaves the list unchanged.
                        callback.notifySuccess(this@MyDesignAlbums)
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    override fun clear() {
        DefaultAlbumDictionary.instance().clear()

        super.clear()
    }
}
