/*
 * Pages through popular photos, stamping each request with the current time. Each page's items are
 * wrapped in Photo and loaded with the returned scrolling key.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.NBDatetime
import jp.pelvofen.app.api.generated.PhotoPopularThen
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.Dates
import java.util.Date

class PopularThenTimeline : DesignTimeline {

    companion object {
        const val TIMELINE_ID = "popular_then_timeline"
    }

    constructor(bundle: Bundle) : super(bundle)

    override val applyFilter = true

    override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        // The same instant is sent both as an ISO string and as a Date. The !! throws if
        // formatting returns null.
        val now = Date()
        // The scrolling key is parsed as an Int: "20" becomes 20, while an empty or non-numeric
        // key becomes null.
        PhotoPopularThen.api.call(PhotoPopularThen.Request(NBDatetime(Dates.formatIsoDateTime(now)!!, now), this.scrollingKey.toIntOrNull(), true), cancelable = this).success {
            this.loadFrom(it.data.scrollingKey, it.data.items.map { Photo(it) })
            callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
