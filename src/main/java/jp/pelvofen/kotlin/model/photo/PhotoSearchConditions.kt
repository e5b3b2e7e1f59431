/*
 * Holds the filters for a photo search and turns them into display text or a query string, or
 * rebuilds them from a search URI. The tag, salon, user and photo id collections are kept in place
 * and changed through the reset, add and set methods. `fromUri` starts from `instance()` and then
 * fills fields in a fixed order: path tags, `tags=` parameters, the path keyword, then query
 * parameters. `clone` copies the fields either into a new object or into an existing one. Because
 * assigning `defaultOrder` also overwrites `order`, a custom order must be set after any change of
 * default.
 */
package jp.pelvofen.kotlin.model.photo

import android.net.Uri
import android.text.TextUtils
import java.io.Serializable
import java.net.URLEncoder
import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.PhotoTagManager
import jp.pelvofen.util.Dates

class PhotoSearchConditions(
    defaultOrder: Order
) : Serializable {
    enum class Part(val id: Int, val value: String, val title: String) {
        All(1, "all", "すべて"),
        Hand(2, "hand", "ハンド"),
        Foot(3, "foot", "フット");
    }

    /**
     * Maps query parameter names to filter kinds. The first key is the one `formatUri` writes.
     * Further keys, such as "kind" for `Order`, are only recognised when reading. `lookup` returns
     * null for an unknown name, and `fromUri` then skips that parameter.
     */
    private enum class Conditions(val keys: List<String>) {
        Keyword(listOf("keyword")),
        FromDate(listOf("from_date")),
        ToDate(listOf("to_date")),
        Order(listOf("order", "kind")),
        OnlyLiked(listOf("only_liked")),
        Video(listOf("has_video")),
        Reservable(listOf("reservable")),
        PhotoId(listOf("photo_id"));

        val key: String = keys.first()

        companion object {
            @JvmStatic
            fun lookup(key: String): Conditions? = values().find { it.keys.contains(key) }
        }
    }


    /**
     * The setter calls `resetOrder`, so any order chosen earlier is replaced by the new default.
     */
    var defaultOrder: Order = defaultOrder
        set(value) {
            field = value
            resetOrder()
        }

    var order = defaultOrder
    var part: Part? = null
    /**
     * Written only inside this class, through `setFromDateValue` and `setToDateValue`, or directly
     * by `fromUri` and `clone`. Those two bypass the ordering check.
     */
    var fromDate: String = ""
        private set
    var toDate: String = ""
        private set
    // categoryId: tagId
    val tags = mutableMapOf<Int, ArrayList<Int>>()
    val salonIds = mutableListOf<Int>()
    var freeWord: String = ""
    val photoIds = mutableListOf<Long>()
    val userIds = mutableListOf<Long>()
    /**
     * Null means no video filter. True or false filters by whether a photo has a video.
     */
    var hasVideo: Boolean? = null
    var isLiked = false
    var isFollowed = false
        private set
    var withAds = false
        private set
    var reservable = false

    /**
     * Nothing in this class sets `isFollowed` back to false, and `resetConditions` leaves it as it
     * is.
     */
    fun enabledFollowed() {
        isFollowed = true
    }

    /**
     * Returns this, so it can be chained after construction.
     */
    fun enableAds(): PhotoSearchConditions {
        withAds = true
        return this
    }

    fun resetOrder() {
        order = defaultOrder
    }

    fun resetPhotoTags() {
        tags.clear()
    }

    fun resetSalonIds() {
        salonIds.clear()
    }

    fun resetUserIds() {
        userIds.clear()
    }

    fun resetFreeWord() {
        freeWord = ""
    }

    fun resetFromDate() {
        fromDate = ""
    }

    fun resetToDate() {
        toDate = ""
    }

    /**
     * Clears every collection and the dates and free word, and returns `order` to `defaultOrder`.
     * It leaves `part`, `isLiked`, `isFollowed` and `withAds` unchanged.
     */
    fun resetConditions() {
        resetPhotoTags()
        resetSalonIds()
        resetUserIds()
        resetFromDate()
        resetToDate()
        resetFreeWord()
        resetOrder()
        hasVideo = null
        reservable = false
        photoIds.clear()
    }

    /**
     * Keeps `fromDate` no later than `toDate`. When both are non-empty and the new value parses
     * later than the current `toDate`, the old `toDate` becomes `fromDate` and the new value
     * becomes `toDate`. An empty value simply clears `fromDate`.
     */
    fun setFromDateValue(value: String) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(toDate) &&
            Dates.parse("yyyy年MM月dd日", value) > Dates.parse("yyyy年MM月dd日", toDate)
        ) {
            // toDateとfromDateを逆転する
            val tmp = toDate

            toDate = value
            fromDate = tmp
        } else {
            fromDate = value
        }
    }

    /**
     * Mirror of `setFromDateValue`. When the current `fromDate` parses later than the new value,
     * the two are swapped so the range stays ascending.
     */
    fun setToDateValue(value: String) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(fromDate) &&
            Dates.parse("yyyy年MM月dd日", fromDate) > Dates.parse("yyyy年MM月dd日", value)
        ) {
            // toDateとfromDateを逆転する
            val tmp = fromDate

            fromDate = value
            toDate = tmp
        } else {
            toDate = value
        }
    }

    /**
     * Adds `id` to an existing category list only if it is absent, so duplicates are ignored. A
     * category seen for the first time gets a new single-element list.
     */
    fun addPhotoTagId(categoryId: Int, id: Int) {
        (tags[categoryId]?.let { if (!it.contains(id)) it.add(id) else false }
            ?: tags.put(categoryId, arrayListOf(id)))
    }

    /**
     * Replaces the list instead of appending to it.
     */
    fun setSalonIds(salonIds: List<Int>) {
        resetSalonIds()
        this.salonIds.addAll(salonIds)
    }

    /**
     * Ignores `order`, `part`, `photoIds` and `withAds`, so a search differing only in those still
     * counts as empty.
     */
    fun isEmpty() = tags.isEmpty() && TextUtils.isEmpty(freeWord) && TextUtils.isEmpty(fromDate) && TextUtils.isEmpty(toDate) && salonIds.isEmpty() && userIds.isEmpty() && !isFollowed && !isLiked && !reservable && null == hasVideo

    /**
     * Returns null when both ends are empty. Otherwise a missing end is left blank, so a range
     * with only a start yields "start ~ ".
     */
    fun toDisplayPostDate() : String? {
        val from = if (TextUtils.isEmpty(fromDate)) "" else fromDate
        val to = if (TextUtils.isEmpty(toDate)) "" else toDate
        return if (from.isEmpty() && to.isEmpty()) null else "$from ~ $to"
    }

    /**
     * Joins the tag names of one category with ", ". When that category has no tags, it falls back
     * to "指定なし".
     */
    fun toDisplayConditions(categoryId: Int): String {
        return StringBuilder(64).run {
            with(PhotoTagManager.instance()) {
                tags[categoryId]?.let { list ->
                    list.forEach {
                        // The builder starts empty, so a separator is added only between names,
                        // never before the first.
                        if (length > 0) {
                            append(", ")
                        }
                        append(tagName(categoryId, it))
                    }
                }
                if (0 == length)
                    append("指定なし")
                toString()
            }
        }
    }

    /**
     * Builds labels in a fixed sequence: one entry per tag category, date range, free word, order,
     * liked, video, then reservable. These are joined with ", ".
     */
    fun toDisplayConditions(disabledOrder: Boolean = false): String {
        val conds = mutableListOf<String>()

        with(PhotoTagManager.instance()) {
            tags.entries.forEach { item ->
                conds.add(
                    item.value
                        .joinToString(", ") { tagName(item.key, it) }
                )
            }
        }
        // 投稿日時
        toDisplayPostDate()?.let { conds.add(it) }
        // フリーワード
        if (!TextUtils.isEmpty(freeWord)) {
            conds.add("「$freeWord」を含む写真")
        }
        // When the order label is shown, the follow label takes precedence over the order name.
        if (!disabledOrder) {
            conds.add(
                if (isFollowed)
                    "フォロー順"
                else
                    order.name
            )
        }
        if (isLiked) {
            conds.add("いいね！した写真")
        }
        hasVideo?.let {
            conds.add(
                if (it)
                    "動画あり"
                else
                    "動画なし"
            )
        }
        if (reservable) {
            conds.add("ネット予約できるデザインのみ")
        }
        return conds.joinToString(", ")
    }

    /**
     * Query length is fixed at num=30, and the order parameter is always written. The dates are
     * appended as stored, and only the free word is URL-encoded. Tags from all categories are
     * flattened into repeated `tags` parameters, so category grouping is lost. `isFollowed` is not
     * written.
     */
    fun formatUri(queryOnly: Boolean = false): String {
        return StringBuilder(1280).run {
            append(if (queryOnly) "num=30" else "/photo/search?num=30")
            if (!TextUtils.isEmpty(fromDate))
                append("&${Conditions.FromDate.key}=$fromDate")
            if (!TextUtils.isEmpty(toDate))
                append("&${Conditions.ToDate.key}=$toDate")
            if (!TextUtils.isEmpty(freeWord))
                append("&${Conditions.Keyword.key}=" + URLEncoder.encode(freeWord, "utf-8"))
            append("&${Conditions.Order.key}=${order.value}")
            tags.values.forEach {
                it.forEach { append("&tags=$it") }
            }
            part?.let { append("&part=${it.value}") }
            salonIds.forEach { append("&salonIds=$it") }
            userIds.forEach { append("&userIds=$it") }
            if (isLiked)
                append("&only_liked=true")
            hasVideo?.let {
                append("&has_video=$it")
            }
            if (reservable) {
                append("&reservable=$reservable")
            }
            toString()
        }
    }

    /**
     * With a `target`, that object is overwritten in place and keeps its own `defaultOrder`.
     * `order` is assigned directly, so the `defaultOrder` setter is never triggered and the copied
     * order stands. `withAds` is not copied.
     */
    fun clone(target: PhotoSearchConditions? = null): PhotoSearchConditions {
        return (target ?: PhotoSearchConditions(defaultOrder)).apply {
            part = this@PhotoSearchConditions.part
            fromDate = this@PhotoSearchConditions.fromDate
            toDate = this@PhotoSearchConditions.toDate
            tags.clear()
            tags.putAll(this@PhotoSearchConditions.tags)
            salonIds.clear()
            salonIds.addAll(this@PhotoSearchConditions.salonIds)
            userIds.clear()
            userIds.addAll(this@PhotoSearchConditions.userIds)
            freeWord = this@PhotoSearchConditions.freeWord
            isLiked = this@PhotoSearchConditions.isLiked
            isFollowed = this@PhotoSearchConditions.isFollowed
            order = this@PhotoSearchConditions.order
            photoIds.clear()
            photoIds.addAll(this@PhotoSearchConditions.photoIds)
            hasVideo = this@PhotoSearchConditions.hasVideo
            reservable = this@PhotoSearchConditions.reservable
        }
    }

    companion object {
        @JvmStatic
        fun instance(kind: OrderManager.ListKind = OrderManager.ListKind.DesignDefault) = PhotoSearchConditions(OrderManager.instance().designDefaultOrder(kind))

        // Reads tags, keyword and query parameters from a search URI
        @JvmStatic
        fun fromUri(uriStr: String) : PhotoSearchConditions {
            // Matches "tag_" followed by digits and underscores. Only the first match is used, so
            // "tag_12_34" yields ids 12 and 34.
            val tags = Regex("tag_([_0-9]+)")
            val tagsParam = Regex("tags=([0-9]+)")
            // The greedy group runs to the last "/" after "keyword/".
            val keyword = Regex("keyword/(.+)/")
            val conditions = instance()
            val mng = PhotoTagManager.instance()

            // An empty string gives default conditions with no filters.
            if (TextUtils.isEmpty(uriStr))
                return conditions

            // tags
            tags.find(uriStr)?.groups?.get(1)?.value
                ?.split("_")
                ?.forEach {
                    // Ids that `PhotoTagManager` does not know (null result) are skipped. Known
                    // ids are filed under their own category.
                    mng.photoTag(it.toInt())
                        ?.let { tag ->
                            conditions.addPhotoTagId(tag.categoryId, tag.id)
                        }
                }
            // Scans the whole string, so every `tags=N` occurrence is added, not just the first.
            tagsParam.findAll(uriStr).forEach {
                it.groups[1]?.value?.let {
                    mng.photoTag(it.toInt())
                        ?.let { tag ->
                            conditions.addPhotoTagId(tag.categoryId, tag.id)
                        }
                }
            }
            // keyword
            keyword.find(uriStr)?.let {
                // A `keyword` query parameter handled further on overwrites this value.
                conditions.freeWord = it.groups[1]?.value.orEmpty()
            }
            // params
            val uri = Uri.parse(uriStr)
            // `getQueryParameter` returns only the first value for a name, so a repeated
            // `photo_id` contributes one id.
            uri.queryParameterNames.forEach { key: String ->
                uri.getQueryParameter(key)?.let { value: String ->
                    Conditions.lookup(key)?.let {
                        when (it) {
                            Conditions.PhotoId -> {
                                conditions.photoIds.add(value.toLong())
                            }
                            Conditions.Keyword -> {
                                conditions.freeWord = value
                            }
                            Conditions.FromDate -> {
                                // Assigned as given, without the swap done by `setFromDateValue`.
                                conditions.fromDate = value
                            }
                            Conditions.ToDate -> {
                                conditions.toDate = value
                            }
                            Conditions.Order -> {
                                val order = OrderManager.DesignOrder.lookup(value)
                                // A follow order only sets `isFollowed`. Any other order replaces
                                // `defaultOrder`, and through its setter also `order`.
                                if (order == OrderManager.DesignOrder.Follow) {
                                    conditions.enabledFollowed()
                                } else {
                                    conditions.defaultOrder = OrderManager.instance().designOrder(order)
                                }
                            }
                            Conditions.OnlyLiked -> {
                                // The parameter's presence alone sets this, whatever its value.
                                conditions.isLiked = true
                            }
                            Conditions.Video -> {
                                // Only exact lowercase "true" or "false" is accepted. Anything
                                // else leaves `hasVideo` null.
                                if (value == "true" || value == "false") {
                                    conditions.hasVideo = value.toBoolean()
                                }
                            }
                            Conditions.Reservable -> {
                                if (value == "true" || value == "false") {
                                    conditions.reservable = value.toBoolean()
                                }
                            }
                        }
                    }
                }
            }

            return conditions
        }
    }
}
