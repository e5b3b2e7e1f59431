/*
 * Holds the summary fields of one article and builds them from a JSON object through the companion
 * factory. The copy constructor also carries over the list identifier, which the primary
 * constructor leaves empty.
 */
package jp.pelvofen.kotlin.model.artilcles

import java.util.Date

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.util.Dates

import org.json.JSONObject

open class Article(val id: Int,
                   val title: String,
                   val eyecatch: NBImage?,
                   val openDatetime: Date?,
                   val updateDatetime: Date?,
                   val prFlag: Boolean,
                   val pvCount: Int) : Record() {
    companion object : ItemFactory<Article> {
        /**
         * Missing keys fall back to the opt defaults: 0 for id and pv_count, false for pr_flag,
         * and an empty title. Absent dates reach Dates.parse as 0.
         */
        override fun generate(data: JSONObject): Article {
            val item = Article(
                    id = data.optInt("id"),
                    title = data.optString("title"),
                    prFlag = data.optBoolean("pr_flag"),
                    pvCount = data.optInt("pv_count"),
                    eyecatch = NBImage.CREATOR.optLoadFrom(data.optJSONObject("eyecatch")),
                    openDatetime = Dates.parse(data.optLong("open_datetime")),
                    updateDatetime = Dates.parse(data.optLong("update_datetime"))
            )
            return item
        }

    }

    /**
     * Not set by the primary constructor, so it stays empty until a caller assigns it or the copy
     * constructor copies it.
     */
    var listModelIdentify = ""

    constructor(item: Article): this(item.id, item.title, item.eyecatch, item.openDatetime, item.updateDatetime, item.prFlag, item.pvCount) {
        this.listModelIdentify = item.listModelIdentify
    }
}
