/*
 * Caches the analysis data for one photo and serves it through reload, which asks the server only
 * when nothing is cached.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.api.design.PhotoAnalysisRequest
import jp.pelvofen.kotlin.model.common.ResultCallback
import org.json.JSONObject

class DesignAnalysisModel(val photo: Photo) {
    var photoId: Long = photo.id
        private set
    private var data: DesignAnalysisData? = null

    /**
     * Drops the cache so the next reload goes back to the server for the new photo id.
     */
    fun refresh(photoId: Long) {
        synchronized(this) {
            data = null
            this.photoId = photoId
        }
    }

    fun loadFrom(ob: JSONObject?): DesignAnalysisModel {
        synchronized(this) {
            data = DesignAnalysisData(photo.createDate, ob ?: JSONObject())
        }
        return this
    }

    fun reload(callback: ResultCallback<DesignAnalysisData>) {
        synchronized(this) {
            // This return exits reload itself, so a cached value skips the request. The callback
            // runs while the lock is held.
            data?.also {
                callback.notifySuccess(it)
                return
            }
        }
        PhotoAnalysisRequest(this)
            .success {
                it.data?.also { callback.notifySuccess(it) } ?: callback.notifyFailure()
            }.failure {
                callback.notifyFailure()
            }.execute()
    }
}
