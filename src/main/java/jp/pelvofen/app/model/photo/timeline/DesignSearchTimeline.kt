/*
 * Pages through photo search results built from a PhotoSearchConditions stored in the Bundle. The
 * companion writes the conditions and the filter flag, and the properties read them back. On the
 * first page, when photo ids are given, onPaging loads those photos from PhotoCache before
 * searching; otherwise it searches straight away. callApi turns the conditions into a PhotoSearch
 * request with the current scrolling key. It then appends the head photos followed by the returned
 * page.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.CoreSearchPhotoPart
import jp.pelvofen.app.api.generated.CoreSearchPhotoPhotoSearchOrder
import jp.pelvofen.app.api.generated.NBDatetime
import jp.pelvofen.app.api.generated.PhotoSearch
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.cache.PhotoCache
import java.util.Date

/**
 * Designのタイムラインモデルです。
 */

open class DesignSearchTimeline(bundle: Bundle): DesignTimeline(bundle) {

    /*
     * 定数
     */
    companion object {

        /* App Constant */

        const val TIMELINE_ID = "search_timeline"
        const val EXTRA_CONDITIONS = "search_conditions"
        const val EXTRA_FILTER_ENABLED = "timeline_filter"

        /* Function */

        fun id(conditions: PhotoSearchConditions) : String = "${TIMELINE_ID}_${conditions.formatUri(true)}"

        /**
         * Bundleのパッケージ関数です。
         * ユティリティ機能です。
         */

        fun bundle(conditions: PhotoSearchConditions, id: String = id(conditions), applyTimelineFilter: Boolean = false) : Bundle {
            val bundle = DesignTimeline.bundle(id)
            bundle.putSerializable(EXTRA_CONDITIONS, conditions)
            // The filter flag defaults to false both here and when it is read back in the property
            // below.
            bundle.putBoolean(EXTRA_FILTER_ENABLED, applyTimelineFilter)
            return bundle
        }
    }

    /*
     * プロパティ
     */

    override val applyFilter : Boolean = bundle.getBoolean(EXTRA_FILTER_ENABLED, false)

    /**
     * Construction throws AssertionError if the Bundle has no conditions or holds another type, so
     * every instance has conditions to search with.
     */
    val conditions = bundle.getSerializable(EXTRA_CONDITIONS) as? PhotoSearchConditions ?: throw AssertionError("illegal operation.")

    /**
     * Updated from each successful page response, and 0 until the first one arrives.
     */
    var totalCount : Int = 0 ; private set

    /*
     * プライベート関数
     */

    private fun callApi(callback: ResultCallback<DesignSearchTimeline>, headItems: List<Photo> = listOf()) {
        // Empty strings and false flags become null so they are left out, while hasVideo and
        // firstMediaIsVideo pass through unchanged. Order and part are matched by label and become
        // null when no label matches. Both dates are parsed from yyyy年MM月dd日 text. When toDate
        // equals fromDate, one day is added to the end, so a single-day search runs from that day
        // to the next. Tags from all groups are flattened into one set, dropping duplicates.
        PhotoSearch.api.call(PhotoSearch.Request(
                order = CoreSearchPhotoPhotoSearchOrder.values().toList().find { it.label == conditions.order.value },
                dateFrom = conditions.fromDate.takeIf { it.isNotEmpty() }?.let { fromDate -> Dates.parse("yyyy年MM月dd日", fromDate).let { NBDatetime(Dates.formatIsoDate(it), it) } },
                dateTo = conditions.toDate.takeIf { it.isNotEmpty() }?.let { toDate -> Dates.parse("yyyy年MM月dd日", toDate).let { if (toDate == conditions.fromDate) Date(DateModel(it.time, "yyyy-MM-dd HH:mm:ss").apply { addDay() }.time) else it }.let { NBDatetime(Dates.formatIsoDate(it), it) } },
                part = CoreSearchPhotoPart.values().toList().find { it.label == conditions.part?.value },
                tags = conditions.tags.values.toList().flatten().toSet(),
                salons = conditions.salonIds.toSet(),
                menus = conditions.menuIds.toSet(),
                reservable = conditions.reservable.takeIf { it },
                users = conditions.userIds.toSet(),
                keyword = conditions.freeWord.takeIf { it.isNotEmpty() },
                applyTimelineFilter = applyFilter,
                onlyLiked = conditions.isLiked.takeIf { it },
                onlyFollowing = conditions.isFollowed.takeIf { it },
                hasVideo = conditions.hasVideo,
                firstMediaIsVideo = conditions.firstMediaIsVideo,
                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() },
                withAds = conditions.withAds.takeIf { it }
        ), cancelable = this@DesignSearchTimeline).success {
            totalCount = it.data.totalCount
            val scrollingKey = it.data.scrollingKey
            val items = it.data.items.map { Photo(it) }
            // headItems is non-empty only on the first page, so cached photos come before the
            // first server page and later pages get an empty list.
            loadFrom(scrollingKey, headItems + items)
            callback.notifySuccess(this@DesignSearchTimeline)
        }.error {
            callback.notifyFailure(it)
        }
    }

    /*
     * パッケージ関数
     */

    /**
     * 検索条件に該当するデザインを取得します。
     * ページングに対応しています。
     *
     * @param    callback      コールバック
     */

    protected override fun <Model: PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        // isEmpty() means no page has loaded yet, so the cached head photos are prepended at most
        // once.
        when {

            /*
             * 写真IDが指定されているときは先頭に置くデザインをキャッシュから取得する。
             */

            isEmpty() && conditions.photoIds.isNotEmpty() -> PhotoCache.instance().get(ids = conditions.photoIds.toSet(), callback = object: ResultCallback<Map<Int, Photo?>>() {
                // Ids the cache could not resolve arrive as null values and are dropped. The head
                // order follows the map's values order.
                override fun success(response: Map<Int, Photo?>) = callApi(callback as ResultCallback<DesignSearchTimeline>, response.values.toList().filterNotNull())
                // A cache failure ends this page without calling the search API.
                override fun failure(error: ResponseError) = callback.notifyFailure(error)
            })

            else -> callApi(callback as ResultCallback<DesignSearchTimeline>)
        }
    }
}
