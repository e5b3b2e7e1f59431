/*
 * Pages through the stored salon browsing history, newest first, in windows of at most ten ids.
 * Each onPaging call looks up the window's salons in SalonDictionary, then runs fetchCalendar for
 * those ids through launch. In the main-context block it either reports the error, or advances
 * pagingIndex, loads the non-null salons and notifies success. clear sends paging back to the
 * start of the history.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.BrowsingHistoryStorage
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.launch
import kotlin.math.min

class SalonBrowsingHistoryTimeline(bundle: Bundle) : SalonTimeline(bundle.getString("salon_timeline_id") ?: throw AssertionError("illegal operation.")) {

    private var pagingIndex: Int = 0

    private val pagingThreshold: Int = 10

    private val nextPage: Int
        get() {
            // This is the exclusive end of the window, capped at the history size. With 23 ids and
            // pagingIndex 20 it is 23, not 30.
            return min(pagingIndex + pagingThreshold, BrowsingHistoryStorage.instance().salon.ids.size)
        }

    override fun <Model : PagingListModel<Salon>> onPaging(callback: ResultCallback<Model>) {
        // Most recently browsed first, limited to the current page window
        val ids = BrowsingHistoryStorage.instance().salon.ids.reversed().filterIndexed { index, _ ->
            pagingIndex <= index && index < nextPage
        }
        SalonDictionary.instance().get(ids.toIntArray(), this@SalonBrowsingHistoryTimeline, object : ResultCallback<Map<Int, Salon?>>() {

            override fun success(response: Map<Int, Salon?>) {
                launch({
                    fetchCalendar(ids.toSet())
                }, contextMainBlock = {
                    it.error?.run {
                        callback.notifyFailure(this)
                        return@launch
                    }
                    val reload = pagingIndex != nextPage
                    pagingIndex = nextPage
                    loadFrom(when (reload && nextPage <= BrowsingHistoryStorage.instance().salon.ids.size) {
                        true -> "next"
                        else -> ""
                    }, response.values.filterNotNull())
                    callback.notifySuccess(this@SalonBrowsingHistoryTimeline as Model)
                })
            }

            override fun failure(error: ResponseError) {
                callback.notifyFailure(error)
            }
        })
    }

    override fun clear() {
        pagingIndex = 0
        super.clear()
    }

    companion object {

        const val TIMELINE_ID: String = "salon_browsing_history_timeline"

    }

}
