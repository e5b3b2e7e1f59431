/*
 * Requests popular stations, optionally filtered by prefecture, major city, city, nearby station
 * or train line, and turns the JSON array reply into a list of Station objects.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.model.salon.master.Station
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONArray

/**
 * 人気の駅を取得します
 * @property prefectureId Int 都道府県ID
 * @property limit Int 取得数
 */
class GetPopularStations (
    prefectureId:Int? = null,
    majorCityId:Int? = null,
    cityId:String? = null,
    nearStationId:Int? = null,
    trainLineId:String? = null,
    limit:Int? = null):
    ResponseIsJsonArray<List<Station>>("salon/popular_area/get_stations") {
    /**
     * Parameters are added only for non-null arguments; cityId and trainLineId are passed as
     * strings, the other filters as integers.
     */
    init {
        prefectureId?.let {putParam("prefecture_id", it)}
        majorCityId?.let {putParam("major_city_id", it)}
        cityId?.let {putParam("city_id", it)}
        nearStationId?.let {putParam("near_station_id", it)}
        trainLineId?.let {putParam("train_line_id", it)}
        limit?.let {putParam("limit", it)}
    }

    /**
     * Each array element becomes a Station through JsonUtils.parseArray, which collects them into
     * a new mutable list.
     */
    override fun onResponse(ob: JSONArray): List<Station>
        = JsonUtils.parseArray(mutableListOf(), ob, Station)
}
