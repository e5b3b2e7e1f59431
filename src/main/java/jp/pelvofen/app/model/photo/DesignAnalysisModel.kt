/*
 * Loads the analysis record for one photo id and keeps it, so later reload calls answer from
 * memory. Under a lock on the model, reload first checks a not-found flag and then the cached
 * record. Only when neither is set does it run a SingleRequest whose reloader calls PhotoAnalysis
 * for the current photoId. A response with no data sets notFound instead of caching a record.
 * refresh swaps the id and clears both states, so it must come before the next reload for a new
 * photo.
 */
package jp.pelvofen.app.model.photo

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.PhotoAnalysis
import jp.pelvofen.app.api.generated.ServicesPhotosAnalysisPhotoAnalysisRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

/**
 * 施術写真解析用モデル
 */
class DesignAnalysisModel(val photo: ServicesPhotosRecordPhotoRecord) :
    RequestCancelable by RequestCancelEntity() {

    private var data: ServicesPhotosAnalysisPhotoAnalysisRecord? = null
    /**
     * Once set, reload fails at once with no request; refresh clears it.
     */
    var notFound = false
        private set
    var photoId = photo.id
        private set

    fun refresh(photoId: Int) {
        synchronized(this) {
            this.data = null
            this.notFound = false
            this.photoId = photoId
        }
    }

    /**
     * The reloader reads photoId when it runs, so the id in force at that moment is the one
     * requested; the task and the API call are both registered with this model as their
     * cancelable.
     */
    private val task = SingleRequest(
        reloadable = object : SingleRequestReloadable<ServicesPhotosAnalysisPhotoAnalysisRecord> {
            override fun reload(callback: ResultCallback<ServicesPhotosAnalysisPhotoAnalysisRecord>) {
                PhotoAnalysis.api.call(
                    PhotoAnalysis.Request(id = photoId),
                    cancelable = this@DesignAnalysisModel
                ).success { r ->
                    r.data?.let {
                        data = it
                        callback.notifySuccess(it)
                    } ?: run {
                        notFound = true
                        callback.notifyFailure(ResponseError.photoAnalysisNotFound())
                    }
                }.error {
                    callback.notifyFailure(it)
                }
            }
        },
        cancelable = this
    )

    fun reload(callback: ResultCallback<ServicesPhotosAnalysisPhotoAnalysisRecord>) {
        synchronized(this) {
            if (notFound) {
                callback.notifyFailure(ResponseError.photoAnalysisNotFound())
                return
            }
            data?.let {
                callback.notifySuccess(it)
                return
            }
        }
        // Task failures reach the caller without the error object.
        task.success { callback.notifySuccess(it) }
            .failure { callback.notifyFailure() }
            .execute()
    }
}
