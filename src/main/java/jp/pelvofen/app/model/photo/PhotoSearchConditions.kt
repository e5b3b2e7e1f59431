/*
 * Holds the filters of a photo search and turns them into request URIs and display text, and
 * builds them back from a URI. fromUri reads the tag ids and keyword in the path with regexes,
 * then maps query parameters through the private Conditions enum. formatUri writes most fields
 * back as a query. order follows defaultOrder, because every assignment to defaultOrder resets
 * order. clone copies into a new or given instance, and set clears this instance and then clones a
 * target into it.
 */
package jp.pelvofen.app.model.photo

import android.net.Uri
import android.text.TextUtils

import java.io.Serializable
import java.net.URLEncoder

import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PhotoTagManager

class PhotoSearchConditions(defaultOrder: Order) : Serializable {
    var isFollowed = false
        private set
    var isLiked = false
    var withAds = false
        private set
    /**
     * The setter calls resetOrder, so any assignment to defaultOrder also overwrites the current
     * order, including the assignments made in init and fromUri.
     */
    var defaultOrder = OrderManager.instance().designDefaultOrder(OrderManager.ListKind.DesignDefault)
        set(value) {
            field = value
            resetOrder()
        }
    var fromDate = ""
        private set
    var toDate = ""
        private set
    /**
     * Maps a category id to the tag ids chosen in that category, in the order they were added.
     * addPhotoTagId keeps each list free of duplicates.
     */
    val tags = mutableMapOf<Int, ArrayList<Int>>()
    val salonIds = mutableListOf<Int>()
    val menuIds = mutableListOf<Int>()
    var freeWord = ""
    val photoIds = mutableListOf<Int>()
    val userIds = mutableListOf<Int>()
    var reservable = false
    val areaConditions = SalonSearchConditions()
    var part: Part? = null
    /**
     * Inside a property initializer the constructor parameter shadows the property, so this takes
     * the order passed in, not the DesignDefault value above.
     */
    var order: Order = defaultOrder
    var hasVideo: Boolean? = null
    var firstMediaIsVideo: Boolean? = null


    init {
        // Goes through the setter, which replaces the DesignDefault starting value and sets order
        // again.
        this.defaultOrder = defaultOrder
    }

    fun enabledFollowed() {
        this.isFollowed = true
    }

    fun enableAds(): PhotoSearchConditions {
        this.withAds = true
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
    fun resetMenuIds() {
        menuIds.clear()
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
     * Leaves isFollowed, isLiked, withAds, part and defaultOrder as they are, and puts order back
     * to defaultOrder. set clears the first four separately.
     */
    fun resetConditions() {
        resetPhotoTags()
        resetSalonIds()
        resetMenuIds()
        resetUserIds()
        resetFromDate()
        resetToDate()
        resetFreeWord()
        resetOrder()
        reservable = false
        photoIds.clear()
        hasVideo = null
        firstMediaIsVideo = null
    }

    /**
     * Applies only when both dates are non-empty. If the new from date parses as later than
     * toDate, the two are swapped: toDate takes the new value and fromDate takes the old toDate,
     * so the range never runs backwards.
     */
    fun setFromDateValue(value: String) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(toDate)) {
            val from = Dates.parse("yyyy年MM月dd日", value)
            val to = Dates.parse("yyyy年MM月dd日", toDate)
            if (from > to) {
                val saved = toDate
                toDate = value
                this.fromDate = saved
                return
            }
        }
        fromDate = value
    }

    /**
     * Mirrors setFromDateValue. A to date earlier than fromDate swaps the two values instead of
     * being stored as given.
     */
    fun setToDateValue(value: String) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(fromDate)) {
            val from = Dates.parse("yyyy年MM月dd日", fromDate)
            val to = Dates.parse("yyyy年MM月dd日", value)
            if (from > to) {
                val saved = fromDate
                fromDate = value
                this.toDate = saved
                return
            }
        }
        toDate = value
    }

    /**
     * The first tag in a category creates its list, and repeated ids are ignored. For example,
     * calls with (3,7), (3,7) and (3,9) leave tags[3] = [7, 9].
     */
    fun addPhotoTagId(categoryId: Int, id: Int) {
        val list = tags[categoryId]
        if (list == null) {
            tags[categoryId] = arrayListOf(id)
        } else if (!list.contains(id)) {
            list.add(id)
        }
    }

    fun setSalonIds(salonIds: List<Int>) {
        resetSalonIds()
        this.salonIds.addAll(salonIds)
    }

    /**
     * Does not look at order, part, photoIds, withAds or areaConditions, so a search that differs
     * only in those still counts as empty.
     */
    fun isEmpty(): Boolean {
        return tags.isEmpty()
                && TextUtils.isEmpty(freeWord)
                && TextUtils.isEmpty(fromDate)
                && TextUtils.isEmpty(toDate)
                && salonIds.isEmpty()
                && menuIds.isEmpty()
                && userIds.isEmpty()
                && !isFollowed
                && !isLiked
                && !reservable
                && hasVideo == null
                && firstMediaIsVideo == null
    }

    /**
     * Returns null only when both dates are empty. When one side is set, the other side is left
     * blank, giving text such as "from ~ ".
     */
    fun toDisplayPostDate(): String? {
        val fromStr = if (TextUtils.isEmpty(fromDate)) "" else fromDate
        val toStr = if (TextUtils.isEmpty(toDate)) "" else toDate

        if (fromStr.isEmpty() && toStr.isEmpty()) {
            return null
        }
        return "$fromStr ~ $toStr"
    }

    /**
     * Joins the tag names of one category with ", ". The fixed placeholder is used both when the
     * category is absent and when its list is empty.
     */
    fun toDisplayConditions(categoryId: Int): String {
        val sb = StringBuilder(64)
        val tm = PhotoTagManager.instance()
        tags[categoryId]?.let {
            it.forEach { id ->
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(tm.tagName(categoryId, id))
            }
        }
        if (sb.isEmpty()) {
            sb.append("指定なし")
        }
        return sb.toString()
    }

    /**
     * Builds the summary in this order: tags for each category, date range, keyword phrase, then
     * either the follow label or the order name (unless disabledOrder), the liked label, the video
     * label and the reservable label. When nothing applies, the result is an empty string.
     */
    fun toDisplayConditions(disabledOrder: Boolean = false): String {
        val result = mutableListOf<String>()
        val tm = PhotoTagManager.instance()

        tags.forEach { (category, list) ->
            result.add(list.joinToString(", ") { id ->
                "${tm.tagName(category, id)}"
            })
        }

        val postDateStr = toDisplayPostDate()
        if (postDateStr != null) {
            result.add(postDateStr)
        }

        if (!TextUtils.isEmpty(freeWord)) {
            result.add("「$freeWord」を含む写真")
        }
        if (!disabledOrder) {
            result.add(if (isFollowed) "フォロー順" else order.name)
        }

        if (isLiked) {
            result.add("いいね！した写真")
        }
        hasVideo?.let {
            result.add((if (it) "動画あり" else "動画なし"))
        }
        if (reservable) {
            result.add("ネット予約できるデザインのみ")
        }

        return result.joinToString(", ")
    }

    companion object {
        @JvmStatic
        fun instance(kind: OrderManager.ListKind = OrderManager.ListKind.DesignDefault): PhotoSearchConditions {
            return PhotoSearchConditions(OrderManager.instance().designDefaultOrder(kind))
        }

        /**
         * Path tags are read first, then repeated tags= values, then the path keyword, then the
         * query parameters. A keyword parameter found later replaces the path keyword. A non-empty
         * keyword switches the default order to Relevance at the very end.
         */
        @JvmStatic
        fun fromUri(uriStr: String): PhotoSearchConditions {
            val regexTag = "tag_([_0-9]+)".toRegex()
            val regexTags = "tags=([0-9]+)".toRegex()
            // The group is greedy and runs to the last slash, so "keyword/abc/def/" captures
            // "abc/def".
            val regexFree = "keyword/(.+)/".toRegex()

            val sc = instance()
            val tm = PhotoTagManager.instance()
            if (TextUtils.isEmpty(uriStr)) {
                return sc
            }
            regexTag.find(uriStr)?.groups?.get(1)?.value?.let {
                // Ids are separated by underscores. Ids that PhotoTagManager does not know are
                // skipped.
                it.split("_").forEach {
                    val tag = tm.photoTag(it.toInt())
                    tag?.let { pt ->
                        sc.addPhotoTagId(pt.categoryId, pt.id)
                    }
                }
            }
            regexTags.findAll(uriStr).forEach {
                it.groups[1]?.value?.let {
                    val tag = tm.photoTag(it.toInt())
                    tag?.let { pt ->
                        sc.addPhotoTagId(pt.categoryId, pt.id)
                    }
                }
            }

            regexFree.find(uriStr)?.let {
                sc.freeWord = Uri.decode(it.groups[1]?.value ?: "")
            }

            val uri = Uri.parse(uriStr)
            // queryParameterNames holds each name once and getQueryParameter returns the first
            // value, so a repeated photo_id adds only one id.
            uri.queryParameterNames.forEach {
                uri.getQueryParameter(it)?.let { value ->
                    Conditions.lookup(it)?.let { c ->
                        when (c) {
                            Conditions.FromDate -> sc.fromDate = value
                            Conditions.ToDate -> sc.toDate = value
                            Conditions.Keyword -> sc.freeWord = value
                            // Both "order" and "kind" map here. Follow only sets isFollowed and
                            // leaves defaultOrder unchanged. Any other value becomes the new
                            // defaultOrder, which also resets order.
                            Conditions.Order -> {
                                val od = OrderManager.DesignOrder.lookup(value)
                                if (od == OrderManager.DesignOrder.Follow) {
                                    sc.enabledFollowed()
                                } else {
                                    sc.defaultOrder = OrderManager.instance().designOrder(od)
                                }
                            }
                            Conditions.OnlyLiked -> sc.isLiked = true
                            Conditions.PhotoId -> sc.photoIds.add(value.toInt())
                            Conditions.Video -> {
                                if (value == "true" || value == "false") {
                                    sc.hasVideo = value.toBoolean()
                                }
                            }
                            // Shares hasVideo with has_video, so whichever of the two is read last
                            // wins. A media value other than photo or video clears hasVideo.
                            Conditions.Media -> {
                                if (value == "photo") {
                                    sc.hasVideo = false
                                } else if (value == "video") {
                                    sc.hasVideo = true
                                } else {
                                    sc.hasVideo = null
                                }
                            }
                            Conditions.Reservable -> {
                                if (value == "true" || value == "false") {
                                    sc.reservable = value.toBoolean()
                                }
                            }
                        }
                    }
                }
            }

            // Runs after the parameter loop, so a keyword overrides any order parameter, although
            // isFollowed stays set.
            if (sc.freeWord.count() > 0) {
                sc.defaultOrder = OrderManager.instance().designOrder(OrderManager.DesignOrder.Relevance)
            }

            return sc
        }
    }

    /**
     * Tag lists are copied one by one, so the copy and the source never share a list. salonIds and
     * menuIds are cleared first, but userIds and photoIds are appended to whatever the target
     * already holds. A given target keeps its own defaultOrder and areaConditions.
     */
    fun clone(target: PhotoSearchConditions? = null): PhotoSearchConditions {
        val sc = target ?: PhotoSearchConditions(this.defaultOrder)
        sc.part = part
        sc.fromDate = this.fromDate
        sc.toDate = this.toDate
        sc.tags.clear()
        this.tags.forEach {
            sc.tags[it.key] = ArrayList(it.value)
        }
        sc.salonIds.clear()
        sc.salonIds.addAll(this.salonIds)
        sc.menuIds.clear()
        sc.menuIds.addAll(this.menuIds)
        sc.userIds.addAll(this.userIds)
        sc.freeWord = this.freeWord
        sc.isLiked = this.isLiked
        sc.isFollowed = this.isFollowed
        sc.order = this.order
        sc.photoIds.addAll(this.photoIds)
        sc.hasVideo = this.hasVideo
        sc.firstMediaIsVideo = this.firstMediaIsVideo
        sc.reservable = this.reservable
        sc.withAds = this.withAds
        return sc
    }

    /**
     * resetConditions empties userIds and photoIds first, so the appending in clone ends with
     * exactly the target's ids. This instance keeps its defaultOrder but takes the target's order.
     */
    fun set(target: PhotoSearchConditions) : PhotoSearchConditions {
        resetConditions()
        part = null
        isLiked = false
        isFollowed = false
        withAds = false
        target.clone(this)
        return this
    }

    /**
     * The first key of each entry is the one formatUri writes, while lookup accepts any of the
     * keys.
     */
    private enum class Conditions(val keys: List<String>) {
        Keyword(listOf("keyword")),
        FromDate(listOf("from_date")),
        ToDate(listOf("to_date")),
        Order(listOf("order", "kind")),
        OnlyLiked(listOf("only_liked")),
        Video(listOf("has_video")),
        Media(listOf("media")),
        Reservable(listOf("reservable")),
        PhotoId(listOf("photo_id"));

        companion object {
            @JvmStatic
            fun lookup(key: String): Conditions? {
                Conditions.values().forEach {
                    if (key in it.keys) {
                        return it
                    }
                }
                return null
            }
        }

        val key = keys[0]
    }

    /**
     * value is what formatUri writes as the part parameter.
     */
    enum class Part(val id: Int, val value: String, val title: String) {
        All(1, "all", "すべて"),
        Hand(2, "hand", "ハンド"),
        Foot(3, "foot", "フット")
    }

    /**
     * Always starts with num=30 and always includes the order. Dates are written as they are,
     * while the keyword is URL-encoded. Tags from all categories are flattened into repeated tags=
     * values, which fromUri can read back. menuIds, photoIds and isFollowed are not written.
     */
    fun formatUri(queryOnly: Boolean = false): String {
        val uri = StringBuilder(1280)
        uri.append(if (queryOnly) "num=30" else "/photo/search?num=30")
        if (!TextUtils.isEmpty(fromDate)) {
            uri.append("&${Conditions.FromDate.key}=${fromDate}")
        }
        if (!TextUtils.isEmpty(toDate)) {
            uri.append("&${Conditions.ToDate.key}=${toDate}")
        }
        if (!TextUtils.isEmpty(freeWord)) {
            uri.append("&${Conditions.Keyword.key}=${URLEncoder.encode(freeWord, "UTF-8")}")
        }
        uri.append("&${Conditions.Order.key}=${order.value}")
        tags.forEach { (_, list) ->
            list.forEach {
                uri.append("&tags=${it}")
            }
        }
        part?.let {
            uri.append("&part=${it.value}")
        }
        salonIds.forEach {
            uri.append("&salonIds=${it}")
        }
        userIds.forEach {
            uri.append("&userIds=${it}")
        }
        if (isLiked) {
            uri.append("&only_liked=true")
        }
        // A false hasVideo is still written as has_video=false, whereas reservable is written only
        // when true.
        hasVideo?.let {
            uri.append("&has_video=${hasVideo}")
        }
        if (reservable) {
            uri.append("&reservable=${reservable}")
        }

        return uri.toString()
    }
}
