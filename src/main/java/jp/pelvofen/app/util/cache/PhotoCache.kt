/*
 * Caches Photo models by photo id and fills misses with one PhotoByids request for all of the
 * missing ids. The set-based get looks up each id and fetches only the absent ones. It writes the
 * results back into the cache and answers with a map that holds every requested id. The single-id
 * get wraps it. removeDictionary clears the logged-in user's session, user and design timeline
 * caches together with one photo.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.PhotoByids
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.NBPrefs

class PhotoCache : ItemCache<Int, Photo>() {
    companion object {
        private var instance: PhotoCache? = null
        fun instance() = instance ?: PhotoCache().also { instance = it }
    }

    override fun put(model: Photo) = this.put(model.value.id, model)

    fun get(refreshEnabled: Boolean = false, ids: Set<Int>, cancelable: RequestCancelable? = null, callback: ResultCallback<Map<Int, Photo?>>) {

        val items = mutableMapOf<Int, Photo?>()

        // Evicting these ids first makes every requested id look missing below, so all of them are
        // refetched.
        if (refreshEnabled) {
            ids.forEach {
                this.remove(it)
            }
        }

        ids.forEach { photoId ->
            items[photoId] = this[photoId]
        }

        // These are the ids with no cached photo: ids {1,2,3} with only 1 cached gives {2,3}. An
        // empty id set also ends here and answers with an empty map without a request.
        val fetchTargetKeys = items.filter { it.value == null }.keys.toSet()
        if (fetchTargetKeys.isEmpty()) {
            callback.notifySuccess(items)
            return
        }

        PhotoByids.api.call(PhotoByids.Request(fetchTargetKeys), cancelable = cancelable)
            .success { response ->
                response.data.forEach {
                    // A null value in the response removes any stale cached entry and leaves null
                    // for that id. Ids the response leaves out also stay null in the answer.
                    val photo = it.value?.let { p -> Photo(p) }

                    if (photo != null) {
                        this.put(photo)
                    }
                    else {
                        this.remove(it.key)
                    }

                    items[it.key] = photo
                }
                callback.notifySuccess(items)
            }
            .error { error ->
                callback.notifyFailure(error)
            }
    }

    /**
     * Answers with the single photo, or null when the server returned none.
     */
    fun get(refreshEnabled: Boolean = false, photoId: Int, cancelable: RequestCancelable? = null, callback: ResultCallback<Photo?>) {
        get(refreshEnabled, setOf(photoId), cancelable, object: ResultCallback<Map<Int, Photo?>>() {
            override fun success(response: Map<Int, Photo?>) {
                callback.notifySuccess(response[photoId])
            }

            override fun failure(error: ResponseError) {
                callback.notifyFailure(error)
            }
        })
    }

    // Drops the logged-in user's cached data along with the photo itself
    fun removeDictionary(id: Int) {
        val userId = NBPrefs.instance().loggedUserId

        PelvofenSession.instance {
            it.loginUser.clear()
        }

        UserCache.instance().remove(userId)
        DesignTimelineDictionary.instance().clear()

        this.remove(id)
    }
}
