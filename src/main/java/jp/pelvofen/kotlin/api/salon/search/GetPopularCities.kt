/*
 * Builds a request to the popular-area cities endpoint and parses its JSON array reply into a list
 * of City objects. The constructor arguments act as optional filters.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.model.salon.master.City
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONArray

/**
 * 人気のエリアを取得します
 * @property prefectureId Int 都道府県ID
 * @property limit Int 取得数
 */
class GetPopularCities (
    prefectureId:Int? = null,
    majorCityId:Int? = null,
    nearCityId:String? = null,
    limit:Int? = null):
    ResponseIsJsonArray<List<City>>("salon/popular_area/get_cities") {
    /**
     * Each null argument is skipped rather than sent, so a call with no arguments sends no
     * parameters at all.
     */
    init {
        prefectureId?.let {putParam("prefecture_id", it)}
        majorCityId?.let {putParam("major_city_id", it)}
        nearCityId?.let {putParam("near_city_id", it)}
        limit?.let {putParam("limit", it)}
    }

    /**
     * Delegates element conversion to JsonUtils.parseArray, which fills a fresh mutable list using
     * City as the element factory.
     */
    override fun onResponse(ob: JSONArray): List<City>
        = JsonUtils.parseArray(mutableListOf(), ob, City)
}
