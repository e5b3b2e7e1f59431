/*
 * Pages through the PhotoTimelineMine endpoint. The scrolling key goes to the API, loadFrom takes
 * the returned key and photos, and the callback gets this timeline or the failure.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.PhotoTimelineMine
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo

class MineTimeline(bundle: Bundle) : DesignTimeline(bundle) {
    companion object {
        const val TIMELINE_ID = "mine_timeline"
    }

    override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        PhotoTimelineMine.api.call(
            PhotoTimelineMine.Request(scrollingKey.toIntOrNull()),
            cancelable = this
        )
            .success {
                // The callback is told only after loadFrom has stored the page, so listeners see
                // the new items.
                loadFrom(it.data.scrollingKey, it.data.items.map { Photo(it) })
                @Suppress("UNCHECKED_CAST")
                callback.notifySuccess(this as Model)
            }
            .error {
                callback.notifyFailure(it)
            }
    }
}
