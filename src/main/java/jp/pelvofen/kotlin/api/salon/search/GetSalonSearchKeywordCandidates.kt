/*
 * Asks the server for salon search keyword candidates matching a typed string and converts each
 * returned JSON object into a Response carrying optional location or salon ids, a display label
 * and related keywords.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string
import org.json.JSONArray

/**
 * サロン検索キーワードの候補を取得します。
 * @property keyword String 検索文字列
 * @property limit Int 取得件数の上限
 */
class GetSalonSearchKeywordCandidates(
    keyword: String,
    limit: Int = 30):
    ResponseIsJsonArray<List<GetSalonSearchKeywordCandidates.Response>>(
        "salon/search/get_candidates") {

    /**
     * The search string is sent under the name text, and limit is always sent, defaulting to 30.
     */
    init {
        putParam("text", keyword)
        putParam("limit", limit)
    }

    /**
     * The id fields are null when the server gave no usable id, except prefId, which is nullable
     * in type only.
     */
    inner class Response(
        val prefId: Int?,
        val majorCityId: Int?,
        val cityId: String?,
        val stationId: Int?,
        val salonId: Int?,
        val label: String,
        @Suppress("ArrayInDataClass")
        val keyword: Array<String>)

    override fun onResponse(ob: JSONArray): List<Response> {
        val result = mutableListOf<Response>()
        for(i in 0 until ob.length()) {
            val json = ob.getJSONObject(i)
            // prefId keeps optInt's value as is, so a missing prefecture_id becomes 0 rather than
            // null, unlike the ids below.
            val prefId = json.optInt("prefecture_id")
            // A missing or non-positive id becomes null; for example major_city_id 0 yields null
            // while 12 yields 12.
            val majorCityId = json.optInt("major_city_id").let {if(it > 0) {it} else {null}}
            // An empty city_id string is turned into null.
            val cityId = json.string("city_id").let{if (it.isNotEmpty()) {it}else{null}}
            val stationId = json.optInt("station_id").let {if(it > 0) {it} else {null}}
            val salonId = json.optInt("salon_id").let {if(it > 0) {it} else {null}}
            // getString throws if label is absent, so every candidate object must carry a label.
            val label = json.getString("label")
            val array = JsonUtils.parseStringArray(json.optJSONArray("keywords"))
            result.add(Response(
                prefId, majorCityId, cityId, stationId, salonId, label, array))
        }
        return result
    }
}
