/*
 * Keeps one shared list of featured records. The first fetch loads it from the featured-photo
 * endpoint, and later fetches reuse it without another request. Each photo of a fetched record is
 * also stored in PhotoCache.
 */
package jp.pelvofen.app.model.photo

import jp.pelvofen.app.api.generated.ApiV6ServicesFeaturedFeaturedPhotosWithHistoriesRecord
import jp.pelvofen.app.api.generated.PhotoGetFeatured
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.cache.PhotoCache

class FeaturedDesign private constructor() : ArrayList<ApiV6ServicesFeaturedFeaturedPhotosWithHistoriesRecord>(), RequestCancelable by RequestCancelEntity() {

    companion object {
        private var instance: FeaturedDesign? = null
        /**
         * Created lazily on the first call; every later call returns that same object.
         */
        fun instance(): FeaturedDesign = instance ?: FeaturedDesign().also { instance = it }
    }

    fun fetch(callback: ResultCallback<FeaturedDesign>) {
        // A non-empty list counts as loaded, so the callback fires at once and no request is sent.
        if (isNotEmpty()) {
            callback.notifySuccess()
        } else {
            PhotoGetFeatured.api.call(PhotoGetFeatured.Request(), cancelable = this)
                    .success {
                        // Clear and add run under the object's lock, so afterwards the list holds
                        // at most this response's one record. A null data leaves the list empty,
                        // so the next fetch requests again.
                        synchronized(this@FeaturedDesign) {
                            this@FeaturedDesign.clear()
                            it.data?.let { featured ->
                                this@FeaturedDesign.add(featured)
                                featured.photos.forEach { photo ->
                                    PhotoCache.instance().put(Photo(photo))
                                }
                            }
                        }
                        callback.notifySuccess(this@FeaturedDesign)
                    }
                    .error {
                        callback.notifyFailure(it)
                    }
        }
    }
}
