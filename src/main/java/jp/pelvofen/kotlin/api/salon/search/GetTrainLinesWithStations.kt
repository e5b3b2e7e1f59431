/*
 * Retrieves the stations on each of the given train lines. The line ids are sent as an array
 * parameter, and each object in the JSON array reply becomes a TrainLine key mapped to the Station
 * objects in its stations array.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.model.salon.master.Station
import jp.pelvofen.kotlin.model.salon.master.TrainLine
import org.json.JSONArray

/**
 * 路線毎の駅一覧を取得します
 * @constructor 路線毎の駅一覧を取得します
 * @property lineIds 路線IDの配列
 */
class GetTrainLinesWithStations(lineIds: List<String>):
    ResponseIsJsonArray<Map<TrainLine, List<Station>>>(
        "salon/search/get_lines") {
    init {
        // The ids are sent under line_ids, each passed through unchanged by the identity lambda.
        putArrayParams(lineIds, "line_ids") { it }
    }

    override fun onResponse(ob: JSONArray): Map<TrainLine, List<Station>> {
        val result = mutableMapOf<TrainLine, List<Station>>()
        for (i in 0 until ob.length()) {
            val c = ob.getJSONObject(i)
            val line = TrainLine.generate(c)
            val stations = mutableListOf<Station>()
            // A line without a stations array still appears, mapped to an empty list.
            val array = c.optJSONArray("stations")
            if (array != null) {
                for (j in 0 until array.length()) {
                    stations.add(Station.generate(array.getJSONObject(j)))
                }
            }
            // If two elements generate equal TrainLine keys, the later element's stations win.
            result[line] = stations
        }
        return result
    }
}
