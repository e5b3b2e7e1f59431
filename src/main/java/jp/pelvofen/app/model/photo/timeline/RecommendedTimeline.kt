/*
 * Pages through recommended photos. The current scrolling key is sent to the API, and each
 * returned item is wrapped in Photo and loaded with the next key.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.PhotoTimelineRecommended
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo

class RecommendedTimeline : DesignTimeline {

    companion object {
        const val TIMELINE_ID = "recommended_timeline"
    }

    constructor(bundle: Bundle) : super(bundle)

    override val applyFilter = true

    override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        // An empty or non-numeric scrolling key is sent as null. This call passes no cancelable
        // argument.
        PhotoTimelineRecommended.api.call(PhotoTimelineRecommended.Request(true, this.scrollingKey.toIntOrNull())).success {
            this.loadFrom(it.data.scrollingKey, it.data.items.map { Photo(it) })
            callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
