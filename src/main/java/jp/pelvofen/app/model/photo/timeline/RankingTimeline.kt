/*
 * Ranking timeline with paging turned off; asking it for a page is treated as an error.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo

class RankingTimeline : DesignTimeline {

    companion object {
        val TIMELINE_ID = "ranking_timeline"
    }

    constructor(bundle: Bundle) : super(bundle)

    override val pagingEnabled: Boolean
        get() = false

    override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        // Any call to onPaging throws, so it must not be reached while pagingEnabled is false.
        throw AssertionError("illegal operation.")
    }
}
