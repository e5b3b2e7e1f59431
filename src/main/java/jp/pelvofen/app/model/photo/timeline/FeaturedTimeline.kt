/*
 * Holds a featured design list that is filled once at construction and never fetches more pages.
 * onPaging only logs and hands the same timeline back to the callback.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.CrashlyticsLogger

class FeaturedTimeline(bundle: Bundle) : DesignTimeline(bundle) {
    companion object {
        /**
         * Ids look like featured_design_timeline_top_12, which the dictionary routes here by
         * prefix.
         */
        fun id(featuredId: Int, from: String): String = "${TIMELINE_ID}_${from}_$featuredId"
        fun bundle(featuredId: Int, from: String, id: String = id(featuredId, from)): Bundle =
            DesignTimeline.bundle(id).apply {
                putInt(EXTRA_FEATURED_ID, featuredId)
            }
        const val TIMELINE_ID = "featured_design_timeline"
        const val EXTRA_FEATURED_ID = "featured_id"

        const val FROM_TOP = "top"
        const val FROM_HISTORY = "history"
    }

    /**
     * Bundle.getInt yields 0 when the key is absent.
     */
    val featuredId: Int = bundle.getInt(EXTRA_FEATURED_ID)
    override val pagingEnabled: Boolean = false

    init {
        // Starts with no scrolling key and an empty list.
        loadFrom(null, listOf())
    }

    override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        CrashlyticsLogger.log("FeaturedTimeline.onPaging: featuredId=$featuredId")
        @Suppress("UNCHECKED_CAST")
        callback.notifySuccess(this as Model)
    }
}
