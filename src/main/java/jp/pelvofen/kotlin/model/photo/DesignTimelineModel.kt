/*
 * Paged photo timeline configured from a bundle: bundle() writes the kind, identifier and photo id
 * that init reads back, and the kind then picks the API path, filter default and paging mode.
 * onPaging sends Single through PhotoCache and every other kind through a PhotoTimelineRequest.
 * onLoadFrom stores the scrolling key and parses items into this list. The lookup and edit helpers
 * lock on the model itself, the same lock involveSingle holds while adding.
 */
package jp.pelvofen.kotlin.model.photo

import android.os.Bundle

import jp.pelvofen.kotlin.api.design.PhotoTimelineRequest
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string
import jp.pelvofen.kotlin.util.cache.PhotoCache

import org.json.JSONObject

open class DesignTimelineModel(parser: BundleParser) : TimelineModel<Long, Photo>() {

    private val singlePhotoId: Long
    val kind: DesignTimelineKind
    val timelineIdentify: String
    var filterEnabled: Boolean = false
    val timelineBundle: Bundle

    companion object {
        @JvmStatic
        fun bundle(kind: DesignTimelineKind, timelineIdentify: String = kind.name, singlePhotoId: Long = 0): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("timeline_kind", kind)
            bundle.putString("timeline_identify", timelineIdentify)
            bundle.putLong("photo_id", singlePhotoId)
            return bundle
        }

        @JvmStatic
        fun singleBundle(photoId: Long) = bundle(DesignTimelineKind.Single, java.lang.String.format("%s_%d", DesignTimelineKind.Single.name, photoId), photoId)
    }

    init {
        singlePhotoId = parser.getLong("photo_id")
        // Throws NullPointerException with this message when the kind is absent or is not a
        // DesignTimelineKind, because the safe cast then yields null.
        kind = java.util.Objects.requireNonNull<DesignTimelineKind>(parser.getSerializable("timeline_kind") as? DesignTimelineKind, "timeline kind is null.")
        timelineIdentify = java.util.Objects.requireNonNull<String>(parser.getString("timeline_identify"), "timeline identify is null.")
        timelineBundle = parser.bundle

        // Only Recommend, Popular, New and Neighboring start with filtering on; other kinds keep
        // false, though the var can be changed later.
        when (kind) {
            DesignTimelineKind.Recommend,
            DesignTimelineKind.Popular,
            DesignTimelineKind.New,
            DesignTimelineKind.Neighboring -> {
                filterEnabled = true
            }
            else -> {
            }
        }
    }

    override fun removeAt(index: Int): Photo = super.removeAt(index)

    /**
     * API path per kind; Single's path is never requested because onPaging sends Single to the
     * cache instead.
     */
    private val api: String
        get() {
            return when (kind) {
                DesignTimelineKind.Recommend -> "photo/timeline/recommended"
                DesignTimelineKind.Popular -> "photo/popular_then"
                DesignTimelineKind.New -> "photo/timeline/new"
                DesignTimelineKind.TopRecommend,
                DesignTimelineKind.TopPopular,
                DesignTimelineKind.TopNew,
                DesignTimelineKind.TopVideos -> ""
                DesignTimelineKind.Follow -> "photo/timeline/following"
                DesignTimelineKind.SearchResult,
                DesignTimelineKind.Like,
                DesignTimelineKind.SalonAll -> "photo/search"
                DesignTimelineKind.Ranking -> "ranking/photo"
                DesignTimelineKind.Posted -> "photo/timeline/user"
                DesignTimelineKind.Album -> "photo/album/list_items"
                DesignTimelineKind.Mine -> "photo/timeline/mine"
                DesignTimelineKind.Single,
                DesignTimelineKind.Neighboring -> ""
                DesignTimelineKind.Featured -> "photo/get_featured"
            }
        }

    /**
     * Ranking loads as one unpaged list; every other kind follows the base rule.
     */
    override fun getPagingEnabled(): Boolean = when (kind) {
        DesignTimelineKind.Ranking -> false
        else -> super.getPagingEnabled()
    }

    /**
     * Saves the response's scrolling key first, then parses the items array into this list with
     * Photo's factory.
     */
    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = ob.string("scrolling_key")

        JsonUtils.parseArray(this, ob.optJSONArray("items"), Photo.Companion)
    }

    override fun getElementId(element: Photo): Long = element.id

    /**
     * Hook for extra request parameters. The base adds min_kawaii_count 5 only for Recommend, and
     * an override replaces this unless it calls super.
     */
    protected open fun requestParameter(adder: (String, Any) -> Unit) {
        when (kind) {
            DesignTimelineKind.Recommend -> adder("min_kawaii_count", 5)
            else -> {
            }
        }
    }

    /**
     * Sends one request to the kind's API path with the parameters from requestParameter. On
     * success the callback receives this model; on failure it only gets a failure notice.
     */
    protected open fun <Model : PagingListModel<Photo>> involveTimeline(callback: ResultCallback<Model>) {
        val request = PhotoTimelineRequest(api, this)
        requestParameter { name, value ->
            request.putParam(name, value)
        }
        request.registerNotifyHandler(this)
                .success { callback.notifySuccess(this) }
                .failure { callback.notifyFailure() }
                .execute()
    }

    private fun <Model : PagingListModel<Photo>> involveSingle(callback: ResultCallback<Model>) {
        PhotoCache.instance().get(false, singlePhotoId, object : ResultCallback<Photo>() {
            override fun success(response: Photo?) {
                // The add and notifyUpdate run under the model lock, and the callback is notified
                // after the lock is released. A null photo still counts as success, with nothing
                // added.
                synchronized(this@DesignTimelineModel) {
                    response?.let { add(it) }
                    this@DesignTimelineModel.notifyUpdate()
                }
                callback.notifySuccess(this@DesignTimelineModel)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    override fun <Model : PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        when (kind) {
            DesignTimelineKind.Single -> involveSingle(callback)
            else -> involveTimeline(callback)
        }
    }

    /**
     * Removes only the first photo with the id, and calls notifyUpdate even when none matched.
     */
    fun remove(photoId: Long) = synchronized(this) {
        firstOrNull { it.id == photoId }?.let { target ->
            remove(target)
        }
        notifyUpdate()
    }

    /**
     * Returns null when no photo has the id; callers can write model[photoId].
     */
    @Synchronized
    operator fun get(photoId: Long): Photo? = firstOrNull { it.id == photoId }

    /**
     * Replaces the first photo with the same id in place; an unknown id is ignored, and no update
     * is notified.
     */
    fun set(newPhoto: Photo) {
        synchronized(this) {
            firstOrNull { it.id == newPhoto.id }?.let { target ->
                set(indexOf(target), newPhoto)
            }
        }
    }
}
