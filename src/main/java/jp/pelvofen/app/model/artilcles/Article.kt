/*
 * Holds one article's fields, built either from a JSON object by the companion factory or by
 * copying another Article. Missing JSON keys take the opt defaults: 0, false or an empty string.
 */
package jp.pelvofen.app.model.artilcles

import java.util.Date

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.Factory
import jp.pelvofen.app.util.ItemFactory

import org.json.JSONObject

/**
 * 記事
 */
open class Article(
    val id: Int,
    val title: String,
    val eyecatch: NBImage?,
    val openDatetime: Date?,
    val updateDatetime: Date?,
    val prFlag: Boolean,
    val pvCount: Int
) : Record() {

    /**
     * The factory never sets this, so it stays empty until a caller assigns it. The copy
     * constructor carries it over.
     */
    var listModelIdentify: String = ""

    // 別の記事の内容をそのまま複製します
    constructor(item: Article) : this(
        item.id,
        item.title,
        item.eyecatch,
        item.openDatetime,
        item.updateDatetime,
        item.prFlag,
        item.pvCount
    ) {
        listModelIdentify = item.listModelIdentify
    }

    companion object : ItemFactory<Article> {
        override fun generate(data: JSONObject): Article {
            // A missing eyecatch object gives optLoadFrom a null argument. A missing date key
            // passes 0 to Dates.parse.
            return Article(
                id = data.optInt("id"),
                title = data.optString("title"),
                eyecatch = NBImage.CREATOR.optLoadFrom(data.optJSONObject("eyecatch")),
                openDatetime = Dates.parse(data.optLong("open_datetime")),
                updateDatetime = Dates.parse(data.optLong("update_datetime")),
                prFlag = data.optBoolean("pr_flag"),
                pvCount = data.optInt("pv_count")
            )
        }
    }
}
