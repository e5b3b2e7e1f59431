/*
 * Fetches an album's page-view total from the PhotoAlbumAnalysis API and keeps it for readers. The
 * result is reported through the AbstractCallback passed to fetch. Requests are tied to the
 * RequestCancelEntity delegate.
 */
package jp.pelvofen.app.view.photo.album

import jp.pelvofen.app.api.generated.PhotoAlbumAnalysis
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable

/**
 *
 *
 * デザインアルバム分析モデル
 *
 *
 */
class DesignAlbumAnalysisModel(private val albumId: Int): Observable(), RequestCancelable by RequestCancelEntity() {

    /**
     * Starts at 0 and changes only inside fetch. It is still 0 if no fetch has succeeded.
     */
    var totalPv: Int = 0
        private set

    fun fetch(callback: AbstractCallback) {
        // totalPv is assigned before notifySuccess, so code run by the callback reads the new
        // value.
        PhotoAlbumAnalysis.api.call(PhotoAlbumAnalysis.Request(albumId), cancelable = this)
            .success {
                this.totalPv = it.data.totalPv
                callback.notifySuccess()
            }
            .error { callback.notifyFailure() }
    }

}
